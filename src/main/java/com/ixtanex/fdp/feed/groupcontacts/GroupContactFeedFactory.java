/*
 * Feed factory that builds a GroupContactFeed under the name groupcontacts, the same name
 * GroupContactServiceSimple uses to fetch the feed after registering this factory.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class GroupContactFeedFactory implements FeedFactory<GroupContactFeed> {

	@Override
	public String getFeedName() {
		return "groupcontacts";
	}

	@Override
	public GroupContactFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new GroupContactFeed(feedManager, context, serviceManager);
	}

}
