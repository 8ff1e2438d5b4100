/*
 * Builds the base FdpQueuePermissionsService. It registers the feed factory, then fetches the
 * "queuepermissions" feed and pairs it with a new FdpQueuePermissionsModel.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsModel;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsService;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueuePermissionsServiceFactory extends ServiceFactory<FdpQueuePermissionsService>{

	@Override
	public FdpQueuePermissionsService createService(FeedManager feedManager, ServiceManager serviceManager) {

		feedManager.registerFeedFactory(new FdpQueuePermissionsFeedFactory());
		
		// Registration comes before this lookup. The cast means that a feed of another type under
		// this name fails with ClassCastException.
		FdpQueuePermissionsFeed feed = (FdpQueuePermissionsFeed) feedManager.getFeed("queuepermissions");
		return new FdpQueuePermissionsService(
				feed,
				new FdpQueuePermissionsModel(feed),
				serviceManager);
	}
}
