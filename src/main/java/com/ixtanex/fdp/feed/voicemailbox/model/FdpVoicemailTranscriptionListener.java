/*
 * Callback contract for transcription changes keyed by a voicemail id: one call removes an entry's
 * transcription, the other pushes a new one.
 */
package com.ixtanex.fdp.feed.voicemailbox.model;

import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.meta.MetaPID;

public interface FdpVoicemailTranscriptionListener {
    void onDeleteFdpVoicemailTranscription(MetaPID id);

    void onPushFdpVoicemailTranscription(MetaPID id, IFdpVoicemailTranscription fdpVoicemailTranscription);
}
