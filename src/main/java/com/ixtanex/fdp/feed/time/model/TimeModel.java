/*
 * Model for time entries: it takes the feed as a generic Feed and casts it to TimeFeed, wraps each
 * TimeEntry in a Time view, and reports NullTime.VALUE for a missing entry.
 */
package com.ixtanex.fdp.feed.time.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.time.ITime;
import com.ixtanex.fdp.feed.time.NullTime;
import com.ixtanex.fdp.feed.time.Time;
import com.ixtanex.fdp.feed.time.TimeEntry;
import com.ixtanex.fdp.feed.time.TimeFeed;
import com.ixtanex.fdp.model.FeedModelBase;

public class TimeModel  extends FeedModelBase<TimeEntry, ITime>
{

	public TimeModel(Feed<?> feed)
	{
		super((TimeFeed)feed);
	}

	@Override
	public ITime createEntry(TimeEntry entry)
	{
		return new Time(entry);
	}

	@Override
	public ITime getNullEntry()
	{
		return NullTime.VALUE;
	}
}
