/*
 * Builds the transcription service by registering the feed factory and fetching the feed by name.
 * One feed instance is then wired into both the new model and the new service.
 */
package com.ixtanex.fdp.feed.voicemail_transcription.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.voicemail_transcription.FdpVoicemailTranscriptionFeed;
import com.ixtanex.fdp.feed.voicemail_transcription.FdpVoicemailTranscriptionFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpVoicemailTranscriptionServiceFactory extends ServiceFactory<FdpVoicemailTranscriptionService> {

    @Override
    public FdpVoicemailTranscriptionService createService(FeedManager feedManager, ServiceManager manager) {
        feedManager.registerFeedFactory(new FdpVoicemailTranscriptionFeedFactory());
        // The feed factory registered on the line above lets this lookup by name resolve. The name
        // is the same one the service returns from getName.
        final FdpVoicemailTranscriptionFeed feed = (FdpVoicemailTranscriptionFeed)(feedManager.getFeed("voicemail_transcription"));
        return new FdpVoicemailTranscriptionService(feed, new FdpVoicemailTranscriptionModel(feed), manager);
    }
}
