/*
 * Lets the feed manager build the huddies feed by name. The reported name matches
 * HuddyFeed.getName, and each newInstance call creates a new feed.
 */
package com.ixtanex.fdp.feed.huddies;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class HuddyFeedFactory implements FeedFactory<HuddyFeed> {

	public String getFeedName() {
		return "huddies";
	}

	public HuddyFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new HuddyFeed(feedManager, context, serviceManager);
	}
}
