/*
 * Placeholder time entry that wraps no TimeEntry and reports isNull as true, the default PID, an
 * empty key and a zero value.
 */
package com.ixtanex.fdp.feed.time;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullTime extends IEntryBase<TimeEntry> implements ITime
{

	public static final ITime VALUE = null;

	@Override
	public TimeEntry getEntry()
	{
		return null;
	}

	@Override
	public MetaPID getId()
	{
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getTsKey()
	{
		return "";
	}

	@Override
	public long getTsValue()
	{
		return 0;
	}

	@Override
	public boolean isNull()
	{
		return true;
	}
}
