/*
 * Creates LocationFeed instances for the feed manager and reports "locations" as the feed name,
 * the same name LocationServiceSimple passes to getFeed after registering this factory.
 */
package com.ixtanex.fdp.feed.locations;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class LocationFeedFactory implements FeedFactory<LocationFeed> {

	@Override
	public LocationFeed newInstance(FeedManager feedManager, Context context,
			ServiceManager serviceManager) {
		return new LocationFeed(feedManager, context, serviceManager);
	}

	@Override
	public String getFeedName() {
		return "locations";
	}
}
