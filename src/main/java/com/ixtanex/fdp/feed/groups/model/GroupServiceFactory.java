/*
 * Builds a fresh GroupService on each call, using the feed manager passed in, not the application
 * singleton.
 */
package com.ixtanex.fdp.feed.groups.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.groups.GroupFeed;
import com.ixtanex.fdp.feed.groups.GroupFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class GroupServiceFactory extends ServiceFactory<GroupService> {

	@Override
	public GroupService createService(FeedManager feedManager, ServiceManager serviceManager) {

		// The group feed factory is registered first, then the "groups" feed is fetched and cast
		// to GroupFeed for the service and model.
		feedManager.registerFeedFactory(new GroupFeedFactory());
		GroupFeed feed = (GroupFeed) feedManager.getFeed("groups");
		return new GroupService(feed, new GroupModel(feed), serviceManager);
	}
}
