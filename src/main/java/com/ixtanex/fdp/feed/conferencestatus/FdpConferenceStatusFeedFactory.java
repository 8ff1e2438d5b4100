/*
 * Lets FeedManager build the conference status feed on request. getFeedName supplies the lookup
 * key, and each newInstance call constructs a fresh feed.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpConferenceStatusFeedFactory implements FeedFactory<FdpConferenceStatusFeed> {
	@Override
	public String getFeedName() {
		// Kept equal to FdpConferenceStatusFeed.getName.
		return "conferencestatus";
	}
	
	@Override
	public FdpConferenceStatusFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpConferenceStatusFeed(feedManager, context, serviceManager);
	}
}
