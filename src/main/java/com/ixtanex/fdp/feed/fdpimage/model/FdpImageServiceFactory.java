/*
 * Builds the fdp image service by registering the feed factory, fetching the feed by name and
 * building a model on that same feed.
 */
package com.ixtanex.fdp.feed.fdpimage.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.fdpimage.FdpImageFeed;
import com.ixtanex.fdp.feed.fdpimage.FdpImageFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpImageServiceFactory extends ServiceFactory<FdpImageService> {

	@Override
	public FdpImageService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new FdpImageFeedFactory());
		// The cast assumes the feed under the name fdpImage is an FdpImageFeed.
		FdpImageFeed feed = (FdpImageFeed) feedManager.getFeed("fdpImage");
		return new FdpImageService(feed, new FdpImageModel(feed), serviceManager);
	}
}
