/*
 * Defines the conference-permissions feed. It registers a binary reader that fills an entry's
 * permissions from the incoming stream, declares the one field and its default, and creates
 * entries and storage through the DB helper. It is not runtime for any source. It reports protocol
 * version 1.5 unless the database holds a different stored version.
 */
package com.ixtanex.fdp.feed.conferencepermissions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpConferencePermissionsFeed extends BaseFeed<FdpConferencePermissionsEntry, FdpConferencePermissionsDBHelper> {

	public FdpConferencePermissionsFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new FdpConferencePermissionsDBHelper(context, feedManager.getDatabaseName()), serviceManager);

		// The key matches the single entry in fields; for each entry the reader consumes one
		// 8-byte big-endian long.
		dataReaders.put(
				"permissions", new BinaryDataReader<FdpConferencePermissionsEntry>() {
					@Override
					public void process(DataInputStream data, FdpConferencePermissionsEntry entry) throws IOException {
						entry.setPermissions(data.readLong());
					}
				});
		
		// Runs after the reader is put into dataReaders, so the map is complete when initReaders
		// is called.
		initReaders();
	}
	
	@Override public boolean isDataSourceRuntime(long sourceId) {return false;}

	@Override public String getName() { return "conferencepermissions"; }
	@Override protected FdpConferencePermissionsEntry newInstance(MetaPID id) {
		return new FdpConferencePermissionsEntry(id);
	}
	@Override public String getFeedProtocolVersion() { 
		String version = dbHelper.getFeedProtocolVersion();
		// A stored value of null or "1.5" yields "1.5"; any other stored value, such as "1.4", is
		// returned unchanged.
		if(version == null || PROTOCOL_VERSION.equals(version)){ version = PROTOCOL_VERSION;}
		return version; 
	}
	
	public static final String PROTOCOL_VERSION = "1.5"; 
	public final static String[] fields = new String[] { "permissions" };
	
	@Override public String[] getFields() { return fields;}
	@Override public int getFeedStreamingOrder() { return 6015; }
	
	/**
	 * Parallel to fields, so the default for "permissions" is "0".
	 */
	public final static String[] defaultValues = new String[] {"0"};
	@Override public String[] getDefaultValues() {return defaultValues;}
}
