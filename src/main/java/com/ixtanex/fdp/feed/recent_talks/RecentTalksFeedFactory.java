/*
 * Lets the feed manager build the recent talks feed; the name here matches the one RecentTalksFeed
 * reports.
 */
package com.ixtanex.fdp.feed.recent_talks;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class RecentTalksFeedFactory implements FeedFactory<RecentTalksFeed> {

	@Override
	public String getFeedName() { return "recent_talks"; }

	@Override
	public RecentTalksFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new RecentTalksFeed(feedManager, context, serviceManager);
	}

}
