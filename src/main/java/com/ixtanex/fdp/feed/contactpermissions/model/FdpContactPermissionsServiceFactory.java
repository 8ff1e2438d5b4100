/*
 * Builds the contact-permissions service by first registering the feed factory with the feed
 * manager. It then fetches the "contactpermissions" feed and wraps it in a fresh model. Feed,
 * model and service manager are wired together into the service.
 */
package com.ixtanex.fdp.feed.contactpermissions.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsFeed;
import com.ixtanex.fdp.feed.contactpermissions.FdpContactPermissionsFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpContactPermissionsServiceFactory extends ServiceFactory<FdpContactPermissionsService>
{

	@Override
	public FdpContactPermissionsService createService(FeedManager feedManager, ServiceManager serviceManager)
	{
		feedManager.registerFeedFactory(new FdpContactPermissionsFeedFactory());
		// The registration above has to run first, or the manager has nothing to produce this feed
		// from. The cast assumes the feed found under this name is an FdpContactPermissionsFeed.
		FdpContactPermissionsFeed feed = (FdpContactPermissionsFeed) feedManager.getFeed("contactpermissions");
		return new FdpContactPermissionsService(feed, new FdpContactPermissionsModel(feed), serviceManager);
	}

}
