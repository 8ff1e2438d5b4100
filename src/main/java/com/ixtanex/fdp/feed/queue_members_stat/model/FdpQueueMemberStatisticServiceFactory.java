/*
 * Builds the queue member statistic service by registering its feed factory and fetching the feed
 * by name. That one feed instance is then wired into both a new model and the service.
 */
package com.ixtanex.fdp.feed.queue_members_stat.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatisticFeed;
import com.ixtanex.fdp.feed.queue_members_stat.FdpQueueMemberStatisticFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

/**
 * Service factory for queue's Member Statistic entries.
 */
public class FdpQueueMemberStatisticServiceFactory extends ServiceFactory<FdpQueueMemberStatisticService> {
	@Override
	public FdpQueueMemberStatisticService createService(FeedManager feedManager, ServiceManager manager) {
		// Registration comes before getFeed asks for the same name.
		feedManager.registerFeedFactory(new FdpQueueMemberStatisticFeedFactory());
		// The result is cast, so a feed of another type under this name throws ClassCastException.
		FdpQueueMemberStatisticFeed queueMemberStatisticFeed = (FdpQueueMemberStatisticFeed)feedManager.getFeed("queue_members_stat");
    	return new FdpQueueMemberStatisticService(queueMemberStatisticFeed, new FdpQueueMemberStatisticModel(queueMemberStatisticFeed), manager);
	}
}
