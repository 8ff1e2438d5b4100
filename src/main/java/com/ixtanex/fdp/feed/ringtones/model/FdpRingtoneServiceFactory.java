/*
 * Builds the ringtone service: it registers the ringtone feed factory, fetches the "ringtones"
 * feed and wraps that feed in a new model and service.
 */
package com.ixtanex.fdp.feed.ringtones.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneFeed;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpRingtoneServiceFactory extends ServiceFactory<FdpRingtoneService> {

    @Override
    public FdpRingtoneService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new FdpRingtoneFeedFactory());

		// The cast fails with ClassCastException if the feed stored under this name is not an
		// FdpRingtoneFeed.
		FdpRingtoneFeed feed = (FdpRingtoneFeed) feedManager.getFeed("ringtones");
		return new FdpRingtoneService(feed, new FdpRingtoneModel(feed), serviceManager);
	}
}
