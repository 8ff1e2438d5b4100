/*
 * Builds the me service: it registers the me feed factory with the FeedManager, fetches the feed
 * by MeService.FEED_NAME, and pairs that feed with a new MeModel.
 */
package com.ixtanex.fdp.feed.me.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.me.MeFeed;
import com.ixtanex.fdp.feed.me.MeFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class MeServiceFactory extends ServiceFactory<MeService> {

	@Override
	public MeService createService(FeedManager feedManager, ServiceManager serviceManager) 
	{
		feedManager.registerFeedFactory(new MeFeedFactory());
		MeFeed feed = (MeFeed)feedManager.getFeed(MeService.FEED_NAME);
		return new MeService(feed, new MeModel(feed), serviceManager);
	}
}
