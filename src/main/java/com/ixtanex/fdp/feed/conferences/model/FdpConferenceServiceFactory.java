/*
 * Builds the conference service by registering the conference feed factory, fetching the feed
 * named "conferences", and wrapping it in a new model. It then combines the feed, model and
 * service manager into the service.
 */
package com.ixtanex.fdp.feed.conferences.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferences.FdpConferenceFeed;
import com.ixtanex.fdp.feed.conferences.FdpConferenceFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpConferenceServiceFactory extends ServiceFactory<FdpConferenceService> {

	@Override
	public FdpConferenceService createService(final FeedManager feedManager, final ServiceManager serviceManager) {
		// Registration precedes the lookup below, which expects an FdpConferenceFeed under that
		// name; the cast fails for any other type.
		feedManager.registerFeedFactory(new FdpConferenceFeedFactory());
		final FdpConferenceFeed feed = (FdpConferenceFeed)feedManager.getFeed("conferences");
		final FdpConferenceModel model = new FdpConferenceModel(feed);
		return new FdpConferenceService(feed, model, serviceManager);
	}
}
