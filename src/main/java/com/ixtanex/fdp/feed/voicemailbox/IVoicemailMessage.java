/*
 * Read-only view of one voicemail message entry. It also holds a settable link to the message's
 * transcription, which is attached from outside the entry data, and hasFdpVoicemailTranscription
 * reports whether a real one is linked.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IVoicemailMessage extends IEntry<VoicemailMessageEntry> {
    public long getDate();
    public long getDuration();
    public boolean getReadStatus();
    public String getVoicemailMessageKey();
    public String getDisplayName();
    public MetaPID getContactId();
    public String getPhone();
    public IFdpVoicemailTranscription getFdpVoicemailTranscriptionEntry();
    public boolean hasFdpVoicemailTranscription();
    public void setFdpVoicemailTranscriptionEntry(IFdpVoicemailTranscription fdpVoicemailTranscription);
}
