/*
 * Feeds contact-permission entries into BaseFeed. It creates its DB helper on the feed manager's
 * database and registers a binary reader that fills the permissions field. It also supplies the
 * field names, defaults, protocol version and streaming order to the base.
 */
package com.ixtanex.fdp.feed.contactpermissions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpContactPermissionsFeed extends BaseFeed<FdpContactPermissionsEntry, FdpContactPermissionsDBHelper>
{
	public static final String PROTOCOL_VERSION = "1.3";
	/**
	 * fields and defaultValues are parallel arrays, so permissions defaults to "0".
	 */
	public static final String[] fields = { "permissions" };
	public static final String[] defaultValues = { "0" };
	
	public FdpContactPermissionsFeed(FeedManager feedManager, Context context, ServiceManager serviceManager)
	{
		super(feedManager, new FdpContactPermissionsDBHelper(context, feedManager.getDatabaseName()), serviceManager);
		dataReaders.put("permissions", new BinaryDataReader<FdpContactPermissionsEntry>()
		{
			@Override
			public void process(DataInputStream inStream, FdpContactPermissionsEntry entry) throws IOException
			{
				// This reads one 8-byte big-endian long, as DataInputStream.readLong defines.
				entry.setPermissions(inStream.readLong());
			}
		});
		// initReaders runs only after the permissions reader has been added to dataReaders.
		initReaders();
	}

	@Override
	public String[] getDefaultValues()
	{
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion()
	{
		String result = dbHelper.getFeedProtocolVersion();
		// A null stored version, or one equal to 1.3, yields 1.3, and any other stored version is
		// returned unchanged.
		if (result == null || PROTOCOL_VERSION.equals(result))
			result = PROTOCOL_VERSION;

		return result;
	}

	@Override
	public int getFeedStreamingOrder()
	{
		return 2015;
	}

	@Override
	public String[] getFields()
	{
		return fields;
	}

	@Override
	public String getName()
	{
		return "contactpermissions";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId)
	{
		// No source of this feed counts as runtime, whereas the conference-status service defers
		// this check to its feed.
		return false;
	}

	@Override
	protected FdpContactPermissionsEntry newInstance(MetaPID id)
	{
		return new FdpContactPermissionsEntry(id);
	}
}
