/*
 * Service for time entries that reads them through TimeModel by MetaPID. It delegates the
 * per-source runtime check to TimeFeed, which answers true for every source, and reports itself as
 * runtime.
 */
package com.ixtanex.fdp.feed.time.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.time.ITime;
import com.ixtanex.fdp.feed.time.TimeEntry;
import com.ixtanex.fdp.feed.time.TimeFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class TimeService extends EntryServiceBase<TimeEntry, TimeModel, TimeFeed>
{
	public TimeService(TimeFeed feed, TimeModel model, ServiceManager serviceManager)
	{
		super(feed, model, serviceManager);
	}

	@Override
	public String getName()
	{
		return "time";
	}

	public ITime getTime(MetaPID pid)
	{

		return getModel().getEntry(pid);
	}

	public ITime getTime(long id, long srcId)
	{
		// createPID takes the source first, so the two arguments are swapped before the call.
		return getTime(FeedIdFactory.createPID(srcId, id));
	}

	@Override
	public boolean isDataSourceRuntime(long srcId)
	{
		return feed.isDataSourceRuntime(srcId);
	}

	@Override
	public boolean isRuntime()
	{
		return true;
	}
}
