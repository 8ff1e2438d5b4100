/*
 * Builds the standard queue call service: registers the queue_call feed factory, gets that feed by
 * the same name, wraps it in an FdpQueueCallModel and passes the given serviceManager through. The
 * cast throws ClassCastException if another feed type is registered under that name.
 */
package com.ixtanex.fdp.feed.queue_call.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallFeed;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueCallServiceFactory extends ServiceFactory<FdpQueueCallService> {
    @Override
    public FdpQueueCallService createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new FdpQueueCallFeedFactory());//don't forget to register
        FdpQueueCallFeed feed = (FdpQueueCallFeed) feedManager.getFeed("queue_call");
        FdpQueueCallModel model = new FdpQueueCallModel(feed);
        return new FdpQueueCallService(feed, model, serviceManager);
    }
}
