/*
 * Null object for a missing transcription: one shared VALUE with the default id and empty strings.
 * Its isNull returns true, so callers can test for it instead of checking for null.
 */
package com.ixtanex.fdp.feed.voicemail_transcription;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpVoicemailTranscription extends IEntryBase<FdpVoicemailTranscriptionEntry> implements IFdpVoicemailTranscription {

    /**
     * Private, so VALUE is the only instance.
     */
    private NullFdpVoicemailTranscription() {
    }

    @Override
    public FdpVoicemailTranscriptionEntry getEntry(){
        // Returns null, so callers must check isNull before using the entry.
        return null;
    }

    public static final NullFdpVoicemailTranscription VALUE = new NullFdpVoicemailTranscription();

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getMessageText() {
        return "";
    }

    @Override
    public String getVoicemailMessageKey() {
        return "";
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
