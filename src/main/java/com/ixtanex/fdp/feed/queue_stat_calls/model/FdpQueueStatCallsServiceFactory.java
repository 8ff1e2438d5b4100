/*
 * Builds the call-statistics service by registering the feed factory, fetching the feed by name
 * and pairing it with a new model.
 */
package com.ixtanex.fdp.feed.queue_stat_calls.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCallsFeed;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCallsFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueStatCallsServiceFactory extends ServiceFactory<FdpQueueStatCallsService> {

	@Override
	public FdpQueueStatCallsService createService(FeedManager feedManager, ServiceManager serviceManager) {
        // The factory is registered before getFeed so that "queue_stat_calls" can be resolved; the
        // result is cast, so that name has to yield an FdpQueueStatCallsFeed.
        feedManager.registerFeedFactory(new FdpQueueStatCallsFeedFactory());
        FdpQueueStatCallsFeed feed = (FdpQueueStatCallsFeed) feedManager.getFeed("queue_stat_calls");
        return new FdpQueueStatCallsService(feed, new FdpQueueStatCallsModel(feed), serviceManager);
	}
}
