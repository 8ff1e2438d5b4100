/*
 * Registers under the name "useractivity" and builds a new FdpUserActivityFeed on each call; this
 * name is the key FdpUserActivityServiceFactory passes to getFeed.
 */
package com.ixtanex.fdp.feed.useractivity;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpUserActivityFeedFactory implements FeedFactory<FdpUserActivityFeed> {
	@Override public String getFeedName() {
		return "useractivity";
	}

	@Override public FdpUserActivityFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpUserActivityFeed(feedManager, context, serviceManager);
	}
}
