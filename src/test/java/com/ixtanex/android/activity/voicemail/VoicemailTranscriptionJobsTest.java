package com.ixtanex.android.activity.voicemail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;

import org.junit.Test;

public class VoicemailTranscriptionJobsTest extends VoicemailTestBase {

    /**
     * Nothing in the app starts this screen: no view, menu, long tap or action id of the voicemail
     * screen leads to it. It is opened here as its group implies: a child under TAG_TRANSCRIPTION
     * with the message's pid in the bundle keys MetaPID.getFromBundle reads.
     */
    @Test
    public void transcriptionScreenShowsTheTextFromTheTranscriptionFeed() {
        openVoicemail();
        Bundle pid = FeedIdFactory.createPID(4294967297L, 601).storeInBundle();
        group.startChildActivity(GroupVoicemailActivity.TAG_TRANSCRIPTION,
                new Intent(group, VoicemailTranscriptionActivity.class).putExtras(pid));
        VoicemailTranscriptionActivity transcription =
                (VoicemailTranscriptionActivity) group.getLocalActivityManager().getCurrentActivity();

        assertEquals("Hi Sam, it's Bob. Call me back about the demo, please.", text(transcription, R.voicemail_transcription.text));
        assertEquals("Bob Jones", text(transcription, R.voicemail_transcription.displayName));
        assertEquals("1002", text(transcription, R.voicemail_transcription.extNumber));
    }
}
