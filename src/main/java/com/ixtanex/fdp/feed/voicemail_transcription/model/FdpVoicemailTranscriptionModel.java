/*
 * Connects the transcription feed to the voicemail model tree. Feed entries are wrapped as
 * IFdpVoicemailTranscription objects. Each delete or push is reported first to the transcription
 * listener of the parent VoicemailMessageModel, and only then handed to the base class. Both
 * callbacks cast parentModel, so the parent has to be a VoicemailMessageModel.
 */
package com.ixtanex.fdp.feed.voicemail_transcription.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.voicemail_transcription.FdpVoicemailTranscription;
import com.ixtanex.fdp.feed.voicemail_transcription.FdpVoicemailTranscriptionEntry;
import com.ixtanex.fdp.feed.voicemail_transcription.FdpVoicemailTranscriptionFeed;
import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.fdp.feed.voicemail_transcription.NullFdpVoicemailTranscription;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpVoicemailTranscriptionModel extends FeedModelBase<FdpVoicemailTranscriptionEntry, IFdpVoicemailTranscription> { 

    public FdpVoicemailTranscriptionModel(Feed<?> feed) {
        // Only a FdpVoicemailTranscriptionFeed is accepted here; any other Feed subtype makes this
        // cast throw ClassCastException.
        super(((FdpVoicemailTranscriptionFeed)(feed)));
    }

    @Override
    public IFdpVoicemailTranscription createEntry(FdpVoicemailTranscriptionEntry entry) {
        return new FdpVoicemailTranscription(entry);
    }

    @Override
    public IFdpVoicemailTranscription getNullEntry() {
        // Returns the single shared null object, not a new instance.
        return NullFdpVoicemailTranscription.VALUE;
    }

    @Override
    public void onDelete(MetaPID pid) {
        VoicemailMessageModel voicemailMessageModel = (VoicemailMessageModel)parentModel;
        voicemailMessageModel.getFdpVoicemailTranscriptionListener().onDeleteFdpVoicemailTranscription(pid);
        super.onDelete(pid);
    }

    @Override
    public void onPushItem(MetaPID pid, FdpVoicemailTranscriptionEntry entryPB) {
        VoicemailMessageModel voicemailMessageModel = (VoicemailMessageModel)parentModel;
        // The listener gets the wrapper that getOrCreateEntry builds from the pushed entry, and it
        // gets it before super.onPushItem runs.
        voicemailMessageModel.getFdpVoicemailTranscriptionListener().onPushFdpVoicemailTranscription(pid, getOrCreateEntry(entryPB));
        super.onPushItem(pid, entryPB);
    }
}
