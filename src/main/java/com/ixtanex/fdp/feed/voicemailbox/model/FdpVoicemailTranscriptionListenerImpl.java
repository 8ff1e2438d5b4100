/*
 * Applies transcription pushes and deletions to the voicemail messages held in a
 * VoicemailMessageModel. Each callback looks the message up by id in the model given at
 * construction and overwrites its transcription. A delete stores the NullFdpVoicemailTranscription
 * placeholder instead of null, so a deleted transcription is read back as that placeholder.
 */
package com.ixtanex.fdp.feed.voicemailbox.model;

import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.fdp.feed.voicemail_transcription.NullFdpVoicemailTranscription;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.meta.MetaPID;

public class FdpVoicemailTranscriptionListenerImpl implements FdpVoicemailTranscriptionListener {
    private final VoicemailMessageModel model;

    public FdpVoicemailTranscriptionListenerImpl(VoicemailMessageModel model) {
        this.model = model;
    }

    @Override
    public void onDeleteFdpVoicemailTranscription(MetaPID id) {
        IVoicemailMessage voicemailMessage = model.getEntry(id);
        voicemailMessage.setFdpVoicemailTranscriptionEntry(NullFdpVoicemailTranscription.VALUE);
    }

    @Override
    public void onPushFdpVoicemailTranscription(MetaPID id, IFdpVoicemailTranscription fdpVoicemailTranscription) {
        IVoicemailMessage voicemailMessage = model.getEntry(id);
        voicemailMessage.setFdpVoicemailTranscriptionEntry(fdpVoicemailTranscription);
    }
}
