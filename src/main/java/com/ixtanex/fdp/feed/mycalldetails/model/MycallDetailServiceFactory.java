/*
 * Builds the mycall detail service by registering the detail feed factory with the feed manager,
 * looking up the feed named "mycalldetails" and pairing it with a new model.
 */
package com.ixtanex.fdp.feed.mycalldetails.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetailFeed;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetailFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class MycallDetailServiceFactory extends ServiceFactory<MycallDetailService>
{
	@Override
	public MycallDetailService createService (FeedManager fm, ServiceManager sm)
	{
		fm.registerFeedFactory(new MycallDetailFeedFactory());
		// The cast assumes the feed under this name is a MycallDetailFeed.
		MycallDetailFeed feed = (MycallDetailFeed) fm.getFeed("mycalldetails");
		return new MycallDetailService(feed, new MycallDetailModel(feed), sm);
	}
}
