/*
 * Builds the queue member service: it registers the queue member feed factory, fetches the feed by
 * name, and wires that feed with a new model and the given service manager.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberFeed;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueMemberServiceFactory  extends ServiceFactory<FdpQueueMemberService> {

    @Override
    public FdpQueueMemberService createService(FeedManager feedManager, ServiceManager serviceManager) {
        // Registered before getFeed, so the name lookup below has a factory for queue_members.
        feedManager.registerFeedFactory(new FdpQueueMemberFeedFactory());
        FdpQueueMemberFeed feed = (FdpQueueMemberFeed) feedManager.getFeed("queue_members");
        return new FdpQueueMemberService(feed, new FdpQueueMemberModel(feed), serviceManager);
    }
}
