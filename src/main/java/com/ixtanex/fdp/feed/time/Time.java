/*
 * Non-null ITime that wraps a TimeEntry and forwards the id, key and value getters to it, with
 * isNull always false.
 */
package com.ixtanex.fdp.feed.time;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Описание модели Time
 *
 */
public class Time extends IEntryBase<TimeEntry> implements ITime
{
	/**
	 * The getters read the wrapped entry on each call, so a null entry makes them throw
	 * NullPointerException.
	 */
	public Time(TimeEntry entry)
	{
		this.entry = entry;
	}

	@Override
	public TimeEntry getEntry()
	{
		return entry;
	}

	@Override
	public MetaPID getId()
	{
		return entry.getId();
	}

	@Override
	public String getTsKey()
	{
		return entry.getTsKey();
	}

	@Override
	public long getTsValue()
	{
		return entry.getTsValue();
	}

	@Override
	public boolean isNull()
	{
		return false;
	}
}
