/*
 * Builds the conference status service. It registers the feed factory, looks the feed up by name,
 * then wraps that feed in a model and the simple service.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusModel;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusServiceFactory;

public class FdpConferenceStatusServiceSimpleFactory extends FdpConferenceStatusServiceFactory {
	@Override
	public FdpConferenceStatusServiceSimple createService(FeedManager feedManager, ServiceManager serviceManager) {
		// Registration happens before the lookup by the same name. The cast assumes the feed
		// stored under "conferencestatus" is an FdpConferenceStatusFeed.
		feedManager.registerFeedFactory(new FdpConferenceStatusFeedFactory());
		FdpConferenceStatusFeed feed = (FdpConferenceStatusFeed)feedManager.getFeed("conferencestatus");
		return new FdpConferenceStatusServiceSimple(feed, new FdpConferenceStatusModel(feed), serviceManager);
	}
}
