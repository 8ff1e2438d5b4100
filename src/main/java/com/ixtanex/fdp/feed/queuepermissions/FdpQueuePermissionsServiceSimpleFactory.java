/*
 * Same steps as FdpQueuePermissionsServiceFactory, but the service built is
 * FdpQueuePermissionsServiceSimple, returned as the base service type. Each call registers the
 * feed factory, fetches the "queuepermissions" feed and builds a new model and service.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsModel;
import com.ixtanex.fdp.feed.queuepermissions.model.FdpQueuePermissionsService;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpQueuePermissionsServiceSimpleFactory extends ServiceFactory<FdpQueuePermissionsService> {

	@Override
	public FdpQueuePermissionsService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new FdpQueuePermissionsFeedFactory());
		
		FdpQueuePermissionsFeed feed = (FdpQueuePermissionsFeed) feedManager.getFeed("queuepermissions");
		
		return new FdpQueuePermissionsServiceSimple(
				feed, 
				new FdpQueuePermissionsModel(feed), 
				serviceManager);
	}

}
