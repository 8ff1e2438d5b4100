/*
 * Lets the feed manager build the queue-permissions feed under the name "queuepermissions". Both
 * service factories register it before fetching the feed by that name, and each newInstance call
 * builds a new feed.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpQueuePermissionsFeedFactory implements FeedFactory<FdpQueuePermissionsFeed> {

	@Override
	public String getFeedName() {
		return "queuepermissions";
	}

	@Override
	public FdpQueuePermissionsFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpQueuePermissionsFeed(feedManager, context, serviceManager);
	}
}
