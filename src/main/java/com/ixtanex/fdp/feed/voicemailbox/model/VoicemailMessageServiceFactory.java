/*
 * Builds the voicemail service: it registers the voicemail feed factory with the FeedManager,
 * fetches the feed under the key "voicemailbox", and pairs the feed with a fresh model.
 */
package com.ixtanex.fdp.feed.voicemailbox.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageFeed;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class VoicemailMessageServiceFactory extends ServiceFactory<VoicemailMessageService> {
    @Override
    public VoicemailMessageService createService(FeedManager feedManager, ServiceManager serviceManager) {
        // Done before getFeed so the manager already has this factory when the feed is looked up
        // by name.
        feedManager.registerFeedFactory(new VoicemailMessageFeedFactory());
        VoicemailMessageFeed feed = (VoicemailMessageFeed) feedManager.getFeed("voicemailbox");
        return new VoicemailMessageService(feed, new VoicemailMessageModel(feed), serviceManager);
    }
}
