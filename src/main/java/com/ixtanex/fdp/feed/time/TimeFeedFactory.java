/*
 * Creates TimeFeed instances for the feed manager under the name time, which is the name that
 * TimeService and TimeServiceSimple later pass to getFeed.
 */
package com.ixtanex.fdp.feed.time;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class TimeFeedFactory implements FeedFactory<TimeFeed>
{

	@Override
	public String getFeedName()
	{
		return "time";
	}

	@Override
	public TimeFeed newInstance(FeedManager feedManager, Context appContext, ServiceManager serviceManager)
	{
		return new TimeFeed(feedManager, appContext,
													  serviceManager);
	}

}
