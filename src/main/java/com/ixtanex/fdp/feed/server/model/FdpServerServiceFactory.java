/*
 * Registers the server feed factory, fetches the "server" feed from the feed manager, and returns
 * a new service with a fresh model, so each call builds a separate service.
 */
package com.ixtanex.fdp.feed.server.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.server.FdpServerFeed;
import com.ixtanex.fdp.feed.server.FdpServerFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpServerServiceFactory extends ServiceFactory<FdpServerService> {

    @Override
    public FdpServerService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new FdpServerFeedFactory());

		FdpServerFeed feed = (FdpServerFeed) feedManager.getFeed("server");
		return new FdpServerService(feed, new FdpServerModel(feed), serviceManager);
	}
}
