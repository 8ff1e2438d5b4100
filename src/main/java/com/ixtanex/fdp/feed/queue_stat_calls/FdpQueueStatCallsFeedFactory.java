/*
 * Lets the feed manager create the queue_stat_calls feed: getFeedName returns the lookup key
 * FdpQueueStatCallsFeed.NAME, and newInstance builds a new feed from the given manager, context
 * and services on each call.
 */
package com.ixtanex.fdp.feed.queue_stat_calls;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueueStatCallsFeedFactory implements FeedFactory<FdpQueueStatCallsFeed> {

	@Override
	public String getFeedName() {
		return FdpQueueStatCallsFeed.NAME;
	}

	@Override
	public FdpQueueStatCallsFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpQueueStatCallsFeed(feedManager, context, serviceManager);
	}
}
