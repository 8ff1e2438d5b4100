/*
 * Holds voicemail messages for the voicemailbox feed. The base class is given the feed,
 * createEntry wraps each raw VoicemailMessageEntry in a VoicemailMessage, and getNullEntry
 * supplies the NullVoicemailMessage placeholder. The model also hands out one transcription
 * listener bound to itself, so transcription updates land on the same entries it stores.
 */
package com.ixtanex.fdp.feed.voicemailbox.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.NullVoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageEntry;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageFeed;
import com.ixtanex.fdp.model.FeedModelBase;

public class VoicemailMessageModel extends FeedModelBase<VoicemailMessageEntry, IVoicemailMessage> {

    private FdpVoicemailTranscriptionListener fdpVoicemailTranscriptionListener;

    public VoicemailMessageModel( Feed<?> feed ) {
        // The cast fails with ClassCastException for any feed that is not a VoicemailMessageFeed.
        super( (VoicemailMessageFeed)feed);
    }

    @Override
    public IVoicemailMessage createEntry( VoicemailMessageEntry fillEntry ) {
        return new VoicemailMessage( fillEntry );
    }

    public FdpVoicemailTranscriptionListener getFdpVoicemailTranscriptionListener() {
        // Created on the first call and reused afterwards, so every caller updates this model
        // through the same listener.
        if(fdpVoicemailTranscriptionListener == null){
            fdpVoicemailTranscriptionListener = new FdpVoicemailTranscriptionListenerImpl(this);
        }
        return fdpVoicemailTranscriptionListener;
    }

    @Override
    public IVoicemailMessage getNullEntry() {
        return NullVoicemailMessage.VALUE;
    }

}
