/*
 * Lazily created single TimeService that adds lookup of a time entry by its string key.
 */
package com.ixtanex.fdp.feed.time;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.time.model.TimeModel;
import com.ixtanex.fdp.feed.time.model.TimeService;
import com.ixtanex.fdp.model.EntryVisitor;

public class TimeServiceSimple extends TimeService
{
	private static TimeServiceSimple instance;

	public static TimeServiceSimple getInstance()
	{
		// On the first call it registers the time feed factory with the application feed manager,
		// fetches the feed named time, and builds the model and the service. Later calls return
		// the cached instance.
		if (instance == null)
		{
			FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
			feedManager.registerFeedFactory(new TimeFeedFactory());
			TimeFeed feed = (TimeFeed) feedManager.getFeed("time");
			instance = new TimeServiceSimple(feed, new TimeModel(feed), HUDmApplication.getInstance().getServiceManager());
		}
		return instance;
	}
	
	private TimeServiceSimple(TimeFeed feed, TimeModel model, ServiceManager serviceManager)
	{
		super(feed, model, serviceManager);
	}
	
	public ITime getEntryByKey(final String key)
	{
		ITime time = getModel().find(new EntryVisitor<ITime>()
			{
				@Override
				public boolean visit(ITime time)
				{
					// Exact, case-sensitive comparison that calls getTsKey on each visited entry.
					return time.getTsKey().equals(key);
				}
			}
		);
		return time;
	}
}
