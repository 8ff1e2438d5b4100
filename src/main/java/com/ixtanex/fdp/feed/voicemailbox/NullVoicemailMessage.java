/*
 * Null object for a voicemail message: one shared instance that reports isNull as true and answers
 * every accessor with a fixed default instead of real data.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullVoicemailMessage extends IEntryBase<VoicemailMessageEntry> implements IVoicemailMessage {

    /**
     * This is the only instance because the constructor is private.
     */
    public static final NullVoicemailMessage VALUE = new NullVoicemailMessage();

    private NullVoicemailMessage() {
    }

    @Override
    public MetaPID getContactId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public long getDate() {
        return 0;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public VoicemailMessageEntry getEntry() {
        // The raw entry, the message key and the transcription are all null on this object. By
        // contrast, both ids are DEFAULT_PID and the string fields are empty.
        return null;
    }

    @Override
    public IFdpVoicemailTranscription getFdpVoicemailTranscriptionEntry() {
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public boolean getReadStatus() {
        return false;
    }

    @Override
    public String getVoicemailMessageKey() {
        return null;
    }

    @Override
    public boolean hasFdpVoicemailTranscription() {
        return false;
    }

    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public void setFdpVoicemailTranscriptionEntry(IFdpVoicemailTranscription fdpVoicemailTranscriptionEntry) {
    }
}
