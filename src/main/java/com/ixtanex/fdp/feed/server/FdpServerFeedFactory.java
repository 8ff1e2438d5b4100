/*
 * Creates FdpServerFeed instances under the name "server", the same name the server service
 * factories pass to FeedManager.getFeed after they register this factory.
 */
package com.ixtanex.fdp.feed.server;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpServerFeedFactory implements FeedFactory<FdpServerFeed> {

	@Override
	public String getFeedName() {
		return "server";
	}

	@Override
	public FdpServerFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new FdpServerFeed(feedManager, context, serviceManager);
	}
}
