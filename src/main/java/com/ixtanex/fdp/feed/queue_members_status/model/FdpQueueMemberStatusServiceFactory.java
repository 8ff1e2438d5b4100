/*
 * Builds the queue member status service by registering the status feed factory with the feed
 * manager, then fetching that feed by name and wrapping it in a new model and service. The factory
 * is registered before the lookup by name that follows.
 */
package com.ixtanex.fdp.feed.queue_members_status.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatusFeed;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatusFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueMemberStatusServiceFactory extends ServiceFactory<FdpQueueMemberStatusService> {


	@Override
	public FdpQueueMemberStatusService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new FdpQueueMemberStatusFeedFactory());
		// This name must match the one the service returns from getName.
		FdpQueueMemberStatusFeed feed = (FdpQueueMemberStatusFeed)feedManager.getFeed("queue_members_status");
		return new FdpQueueMemberStatusService(feed, new FdpQueueMemberStatusModel(feed), serviceManager);
	}
}
