/*
 * Creates GroupFeed instances for the feed manager under the name "groups", matching
 * GroupFeed.getName, and passes the manager, context and service manager through.
 */
package com.ixtanex.fdp.feed.groups;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class GroupFeedFactory implements FeedFactory<GroupFeed> {

	@Override
	public String getFeedName() {
	    return "groups";
	}

	@Override
	public GroupFeed newInstance(final FeedManager _feedManager, final Context ctx, final ServiceManager serviceManager) {
		return new GroupFeed(_feedManager, ctx, serviceManager);
	}

}
