/*
 * Builds a TimeService for the service manager: it registers TimeFeedFactory, asks the feed
 * manager for the feed named time, casts it to TimeFeed, and wraps it in a new TimeModel.
 */
package com.ixtanex.fdp.feed.time.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.time.TimeFeed;
import com.ixtanex.fdp.feed.time.TimeFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

/**
 * Создание сервиса для взаимодействия со временем
 */
public class TimeServiceFactory extends ServiceFactory<TimeService>
{
	@Override
	public TimeService createService(FeedManager feedManager, ServiceManager serviceManager)
	{
		feedManager.registerFeedFactory(new TimeFeedFactory());
		TimeFeed feed = (TimeFeed) feedManager.getFeed("time");
		return new TimeService(feed, new TimeModel(feed), serviceManager);
	}
}
