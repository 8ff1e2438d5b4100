/*
 * Feed for time entries that registers one binary reader per field name, reading incoming tsKey
 * data as a string and tsValue data as a long. Entries are stored through a TimeDBHelper created
 * with a null qualifier, and every data source is treated as runtime.
 */
package com.ixtanex.fdp.feed.time;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class TimeFeed extends BaseFeed<TimeEntry, TimeDBHelper>
{
	/**
	 * fields and defaultValues are parallel arrays: tsKey defaults to an empty string and tsValue
	 * to "0".
	 */
	public static final String[] fields = new String[]
	{ "tsKey", "tsValue"};

	public final static String[] defaultValues = new String[]
	{ "", "0"};

	public TimeFeed(FeedManager feedManager, Context context, ServiceManager serviceManager)
	{
		super(feedManager, new TimeDBHelper(context, null), serviceManager);
		dataReaders.put("tsKey", new BinaryDataReader<TimeEntry>()
		{
			@Override
			public void process(DataInputStream data, TimeEntry entry) throws IOException
			{

				String cTsKey = readString(data, mBuffer);
				entry.setTsKey(cTsKey);
			}
		});
		dataReaders.put("tsValue", new BinaryDataReader<TimeEntry>()
		{
			@Override
			public void process(DataInputStream data, TimeEntry entry) throws IOException
			{
				// readLong consumes eight bytes in big-endian order.
				entry.setTsValue(data.readLong());
			}
		});
		initReaders();
	}

	@Override
	public String[] getDefaultValues()
	{
		return defaultValues;
	}

	public static final String PROTOCOL_VERSION = "1.2";

	@Override
	public String getFeedProtocolVersion()
	{
		// A stored version other than 1.2 is returned unchanged, so "1.1" stays "1.1"; only null
		// or "1.2" yields PROTOCOL_VERSION.
		String protoVer = dbHelper.getFeedProtocolVersion();
		// Если версия в БД пустая, то возвращает последнюю версию
		if (protoVer == null || PROTOCOL_VERSION.equals(protoVer))
			protoVer = PROTOCOL_VERSION;

		return protoVer;
	}

	@Override
	public int getFeedStreamingOrder()
	{
		return 10;
	}

	@Override
	public String[] getFields()
	{
		return fields;
	}

	@Override
	public String getName()
	{
		return "time";
	}

	@Override
	public boolean isDataSourceRuntime(long dataSourceId)
	{
		return true;
	}

	@Override
	protected TimeEntry newInstance(MetaPID id)
	{
		return new TimeEntry(id);
	}
}
