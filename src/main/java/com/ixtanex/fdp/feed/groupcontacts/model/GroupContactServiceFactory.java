/*
 * Builds the group-contact service. It registers GroupContactFeedFactory with the feed manager
 * before asking it for the feed named "groupcontacts". It then hands that one feed instance to
 * both a new GroupContactModel and the service.
 */
package com.ixtanex.fdp.feed.groupcontacts.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactFeed;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class GroupContactServiceFactory extends ServiceFactory<GroupContactService> {
	
	@Override
	public GroupContactService createService(final FeedManager feedManager, final ServiceManager manager) {
		feedManager.registerFeedFactory(new GroupContactFeedFactory());
		// The cast assumes the feed registered under this name is a GroupContactFeed.
		final GroupContactFeed feed = (GroupContactFeed) feedManager.getFeed("groupcontacts");
		return new GroupContactService(feed, new GroupContactModel(feed), manager);
	}
	
}
