/*
 * A real voicemail message. Every data accessor delegates to the wrapped VoicemailMessageEntry.
 * The only state kept here is the linked transcription, which starts unset and is supplied through
 * the setter.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class VoicemailMessage extends IEntryBase<VoicemailMessageEntry> implements IVoicemailMessage {

    /**
     * Not part of the entry data; it stays null until setFdpVoicemailTranscriptionEntry is called.
     */
    private IFdpVoicemailTranscription fdpVoicemailTranscriptionEntry;

    public VoicemailMessage(VoicemailMessageEntry entry) {
        // The entry field comes from IEntryBase. It is assigned once here and then read by every
        // delegating getter.
        this.entry = entry;
    }

    @Override
    public MetaPID getContactId() {
        return entry.getContactId();
    }

    @Override
    public long getDate() {
        return entry.getDate();
    }

    @Override
    public String getDisplayName() {
        return entry.getDisplayName();
    }

    @Override
    public long getDuration() {
        return entry.getDuration();
    }

    @Override
    public VoicemailMessageEntry getEntry() {
        return entry;
    }

    @Override
    public IFdpVoicemailTranscription getFdpVoicemailTranscriptionEntry() {
        return fdpVoicemailTranscriptionEntry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public String getPhone() {
        return entry.getPhone();
    }

    @Override
    public boolean getReadStatus() {
        return entry.getReadStatus();
    }

    @Override
    public String getVoicemailMessageKey() {
        return entry.getVoicemailMessageKey();
    }

    @Override
    public boolean hasFdpVoicemailTranscription() {
        // Relies on the linked transcription's own isNull, so a NullFdpVoicemailTranscription
        // counts as no transcription. It expects setFdpVoicemailTranscriptionEntry to have been
        // called first.
        return !fdpVoicemailTranscriptionEntry.isNull();
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public void setFdpVoicemailTranscriptionEntry(IFdpVoicemailTranscription fdpVoicemailTranscriptionEntry) {
        this.fdpVoicemailTranscriptionEntry = fdpVoicemailTranscriptionEntry;
    }

}
