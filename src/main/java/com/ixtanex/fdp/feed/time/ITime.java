/*
 * Read-only view of a time entry, made of a string key and a long value.
 */
package com.ixtanex.fdp.feed.time;

import com.ixtanex.fdp.model.IEntry;

/**
 * Описание модели Time
 *
 */
public interface ITime extends IEntry<TimeEntry>
{
	public String getTsKey();

	public long getTsValue();

}
