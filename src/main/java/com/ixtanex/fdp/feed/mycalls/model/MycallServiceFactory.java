/*
 * Builds the call service. It registers the call feed factory first, so that the "mycalls" feed
 * can be fetched next. It then wraps that feed in a new model and hands both to the service.
 */
package com.ixtanex.fdp.feed.mycalls.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.mycalls.MycallFeed;
import com.ixtanex.fdp.feed.mycalls.MycallFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class MycallServiceFactory extends ServiceFactory<MycallService>
{

	@Override
	public MycallService createService(FeedManager feedManager, ServiceManager serviceManager)
	{
		feedManager.registerFeedFactory(new MycallFeedFactory());
		final MycallFeed feed = (MycallFeed) feedManager.getFeed("mycalls");
		final MycallModel model = new MycallModel(feed);

		return new MycallService(feed, model, serviceManager);
	}

}
