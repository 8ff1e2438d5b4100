/*
 * Service facade over the voicemail transcription model. Lookups go straight to the model's
 * getEntry, either with a MetaPID or with an id and source id pair that is first combined into
 * one. The service as a whole always reports itself as runtime, while runtime status for each
 * source is left to the feed.
 */
package com.ixtanex.fdp.feed.voicemail_transcription.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.voicemail_transcription.FdpVoicemailTranscriptionEntry;
import com.ixtanex.fdp.feed.voicemail_transcription.FdpVoicemailTranscriptionFeed;
import com.ixtanex.fdp.feed.voicemail_transcription.IFdpVoicemailTranscription;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpVoicemailTranscriptionService extends EntryServiceBase<FdpVoicemailTranscriptionEntry, FdpVoicemailTranscriptionModel, FdpVoicemailTranscriptionFeed> {

    public FdpVoicemailTranscriptionService(FdpVoicemailTranscriptionFeed feed, FdpVoicemailTranscriptionModel model, ServiceManager manager) {
        super(feed, model, manager);
    }

    public IFdpVoicemailTranscription getFdpVoicemailTranscription(MetaPID pid) {
        return getModel().getEntry(pid);
    }

    public IFdpVoicemailTranscription getFdpVoicemailTranscription(long id, long srcId) {
        // The argument order is swapped here because createPID takes the source id first, so
        // getFdpVoicemailTranscription(5, 2) looks up createPID(2, 5).
        return getFdpVoicemailTranscription(FeedIdFactory.createPID(srcId, id));
    }

    @Override
    public String getName() {
        return "voicemail_transcription";
    }

    @Override
    public boolean isDataSourceRuntime(long sourceId) {
        return feed.isDataSourceRuntime(sourceId);
    }

    @Override
    public boolean isRuntime() {
        return true;
    }

}
