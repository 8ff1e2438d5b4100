/*
 * Lets the FeedManager create the conference-permissions feed on demand by reporting the feed name
 * and building a new feed from the manager, context and service manager.
 */
package com.ixtanex.fdp.feed.conferencepermissions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpConferencePermissionsFeedFactory implements FeedFactory<FdpConferencePermissionsFeed> {
	@Override
	public String getFeedName() {
		// Matches the name the feed itself reports.
		return "conferencepermissions";
	}

	@Override
	public FdpConferencePermissionsFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpConferencePermissionsFeed(feedManager, context, serviceManager);
	}
}
