/*
 * Wraps a transcription entry as a non-null model object and passes id, message text and message
 * key straight through to it.
 */
package com.ixtanex.fdp.feed.voicemail_transcription;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpVoicemailTranscription extends IEntryBase<FdpVoicemailTranscriptionEntry> implements IFdpVoicemailTranscription {

    /**
     * Stores the entry as given; a null entry would make every getter throw NullPointerException.
     */
    public FdpVoicemailTranscription(FdpVoicemailTranscriptionEntry entry) {
        this.entry = entry;
    }

    @Override
    public FdpVoicemailTranscriptionEntry getEntry(){
        return entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public String getMessageText() {
        return entry.getMessageText();
    }

    @Override
    public String getVoicemailMessageKey() {
        return entry.getVoicemailMessageKey();
    }

    /**
     * Always false here, unlike the shared null object, so callers can tell the two apart.
     */
    @Override
    public boolean isNull() {
        return false;
    }
}
