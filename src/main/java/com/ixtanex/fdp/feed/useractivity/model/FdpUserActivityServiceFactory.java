/*
 * Registers the useractivity feed factory, looks up the feed it creates by name, wraps that feed
 * in a model and returns a service over both.
 */
package com.ixtanex.fdp.feed.useractivity.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivityFeed;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivityFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpUserActivityServiceFactory extends ServiceFactory<FdpUserActivityService> {

	@Override public FdpUserActivityService createService(FeedManager feedManager, ServiceManager serviceManager) {
		// Registration must come before getFeed so the manager can build the feed by name.
		feedManager.registerFeedFactory(new FdpUserActivityFeedFactory());
		FdpUserActivityFeed feed = (FdpUserActivityFeed) feedManager.getFeed("useractivity");
		FdpUserActivityModel model = new FdpUserActivityModel(feed);
		return new FdpUserActivityService(feed, model, serviceManager);
	}
}
