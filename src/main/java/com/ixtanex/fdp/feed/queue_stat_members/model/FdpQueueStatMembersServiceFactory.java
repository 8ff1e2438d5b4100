/*
 * Builds the queue stat members service by registering its feed factory, fetching the feed and
 * pairing it with a new model.
 */
package com.ixtanex.fdp.feed.queue_stat_members.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembersFeed;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembersFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueueStatMembersServiceFactory extends ServiceFactory<FdpQueueStatMembersService> {

	@Override
	public FdpQueueStatMembersService createService(FeedManager feedManager, ServiceManager serviceManager) {
		// Registration comes before the lookup by name on the next line.
		feedManager.registerFeedFactory(new FdpQueueStatMembersFeedFactory());
		// The cast fails if the name resolves to a different feed type.
		FdpQueueStatMembersFeed feed = (FdpQueueStatMembersFeed) feedManager.getFeed("queue_stat_members");
		return new FdpQueueStatMembersService(feed, new FdpQueueStatMembersModel(feed), serviceManager);
	}
	
}
