/*
 * Creates the conference feed for the feed manager and reports the name that the feed is
 * registered and looked up by.
 */
package com.ixtanex.fdp.feed.conferences;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpConferenceFeedFactory implements FeedFactory<FdpConferenceFeed> {

	@Override
	public FdpConferenceFeed newInstance( final FeedManager feedMgr, final Context context, final ServiceManager serviceManager) {
		return new FdpConferenceFeed(feedMgr, context, serviceManager);
	}

	@Override
	public String getFeedName() {
		// Must equal the name passed to getFeed and the feed's own getName.
		return "conferences";
	}

}
