/*
 * Builds the queue-member-call service. It registers the feed factory with the feed manager,
 * fetches the feed by the name "queuemembercalls", and wraps that feed in a fresh model and
 * service.
 */
package com.ixtanex.fdp.feed.queuemembercalls.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCallFeed;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCallFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueMemberCallServiceFactory
        extends ServiceFactory<FdpQueueMemberCallService> {
    @Override
    public FdpQueueMemberCallService createService(FeedManager feedManager,
            ServiceManager serviceManager) {
        // Registration comes before the lookup below, which asks for the feed by the same name the
        // service reports from getName.
        feedManager.registerFeedFactory(new FdpQueueMemberCallFeedFactory());
        FdpQueueMemberCallFeed feed = (FdpQueueMemberCallFeed) feedManager
                .getFeed("queuemembercalls");
        return new FdpQueueMemberCallService(feed, new FdpQueueMemberCallModel(feed), serviceManager);
    }
}
