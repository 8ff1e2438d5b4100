package com.ixtanex.fdp.feed.time;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Until it is set, tsKey is null and tsValue is 0.
 */
public class TimeEntry extends FeedEntryBase
{
	private long tsValue;
	private String tsKey;

	/**
	 * Создание нового TimeEntry. Класс-потомок !ДОЛЖЕН! содержать конструктор
	 * такого же вида и с такой же функциональностью
	 *
	 * @param id
	 *            идентификатор записи
	 */
	protected TimeEntry(MetaPID id)
	{
		super(id);
	}

	public String getTsKey()
	{
		return tsKey;
	}

	public long getTsValue()
	{
		return tsValue;
	}

	public void setTsKey(String s)
	{
		tsKey = s;
	}

	public void setTsValue(long l)
	{
		tsValue = l;
	}
}
