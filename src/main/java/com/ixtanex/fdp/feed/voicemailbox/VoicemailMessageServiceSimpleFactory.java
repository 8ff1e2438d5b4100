package com.ixtanex.fdp.feed.voicemailbox;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageService;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageServiceFactory;

public class VoicemailMessageServiceSimpleFactory extends VoicemailMessageServiceFactory {

    /**
     * Initialization of voicemailbox service. Registers the voicemailbox feed
     * factory and takes the feed from the feed manager. After this the model
     * for the service is created with that feed. And finally the voicemail
     * message service is created with the feed, the model and the common
     * service manager.
     *
     * @param feedManager is common feedmanager in the system
     * @param manager is common service manager
     * @return voicemail service for current service manager and feed manager
     */
    @Override
    public VoicemailMessageService createService(FeedManager feedManager, ServiceManager manager) {
        feedManager.registerFeedFactory(new VoicemailMessageFeedFactory());
        final VoicemailMessageFeed feed = (VoicemailMessageFeed)(feedManager.getFeed("voicemailbox"));
        // VoicemailMessageModelSimple is used so that a remove listener can be attached. The
        // "voicemailbox" name above must match VoicemailMessageFeedFactory.getFeedName.
        return new VoicemailMessageService(feed, new VoicemailMessageModelSimple(feed), manager);
    }
}
