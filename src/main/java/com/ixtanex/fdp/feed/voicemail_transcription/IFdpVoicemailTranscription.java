/*
 * Read view shared by the real transcription wrapper and the null object.
 */
package com.ixtanex.fdp.feed.voicemail_transcription;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpVoicemailTranscription extends IEntry<FdpVoicemailTranscriptionEntry> {
    String getMessageText();

    String getVoicemailMessageKey();
}
