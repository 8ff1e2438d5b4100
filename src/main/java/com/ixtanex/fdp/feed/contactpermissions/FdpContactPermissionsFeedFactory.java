/*
 * Lets the feed manager create a contact-permissions feed by name. The name matches the feed's own
 * getName, and each newInstance call builds a new feed.
 */
package com.ixtanex.fdp.feed.contactpermissions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpContactPermissionsFeedFactory implements FeedFactory<FdpContactPermissionsFeed>
{
	@Override
	public String getFeedName()
	{
		return "contactpermissions";
	}

	@Override
	public FdpContactPermissionsFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager)
	{
		return new FdpContactPermissionsFeed(feedManager, context, serviceManager);
	}
}
