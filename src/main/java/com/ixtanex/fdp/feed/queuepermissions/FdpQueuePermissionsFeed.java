/*
 * Defines the queue-permissions feed. It wires in its database helper and registers one binary
 * reader per field name, each decoding that field from a DataInputStream into an entry. fields,
 * defaultValues and the reader map use the same three names in the same order, so a new field
 * needs a reader, a fields entry and a default. The feed reports no runtime data sources, and its
 * protocol version comes from the database when one is stored.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueuePermissionsFeed extends BaseFeed<FdpQueuePermissionsEntry, FdpQueuePermissionsDBHelper> {


	public static final String PROTOCOL_VERSION = "1.1";
	public static final String[] fields = { 
		"contactIdOriginator",
		"queueId",
		"permissions"
	};
	
	/**
	 * Defaults are positional: index 0 goes with contactIdOriginator, 1 with queueId, 2 with
	 * permissions.
	 */
	public static final String[] defaultValues = { 
		"", 
		"", 
		"0"};
	
	public FdpQueuePermissionsFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new FdpQueuePermissionsDBHelper(context, feedManager.getDatabaseName()), serviceManager);
		
		
		dataReaders.put("contactIdOriginator", new BinaryDataReader<FdpQueuePermissionsEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueuePermissionsEntry entry) throws IOException {
				// Each id is two longs read in stream order. The first becomes createPID's first
				// argument, which elsewhere receives the source id, and the second becomes the
				// item id.
				MetaPID id = FeedIdFactory.createPID(data.readLong(), data.readLong());
				entry.setContactIdOriginator(id);
			}
		});
		
		dataReaders.put("queueId", new BinaryDataReader<FdpQueuePermissionsEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueuePermissionsEntry entry) throws IOException {
				MetaPID id = FeedIdFactory.createPID(data.readLong(), data.readLong());
				entry.setQueueId(id);
			}
		});
		
		dataReaders.put("permissions", new BinaryDataReader<FdpQueuePermissionsEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueuePermissionsEntry entry) throws IOException {
				entry.setPermissions(data.readLong());
			}
		});
		
		// Called after all three readers are put, so the map is complete when initReaders runs.
		initReaders();		
	}
	
	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return false;
	}

	
	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion() {
		// A null (nothing stored) or a matching value yields "1.1"; any other stored value is
		// returned as is, so a stored "1.0" gives "1.0".
		String curVer = dbHelper.getFeedProtocolVersion();
		if (curVer == null || PROTOCOL_VERSION.equals(curVer)) {
			return PROTOCOL_VERSION;
		}

		return curVer;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 12015;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return "queuepermissions";
	}

	@Override
	protected FdpQueuePermissionsEntry newInstance(MetaPID id) {
		return new FdpQueuePermissionsEntry(id);
	}
}
