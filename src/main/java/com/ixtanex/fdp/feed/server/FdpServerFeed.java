/*
 * Defines the "server" feed. Its binary reader for the "name" field decodes a string from the
 * stream and sets it on the entry. The database helper stores the entries, and newInstance creates
 * FdpServerEntry objects for given ids. Streaming order is 1, and no source id is treated as
 * runtime.
 */
package com.ixtanex.fdp.feed.server;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpServerFeed extends BaseFeed<FdpServerEntry, FdpServerDBHelper> {
	
	public static final String PROTOCOL_VERSION = "1.0";

	/**
	 * fields and defaultValues are parallel arrays, so "name" defaults to the empty string.
	 */
	public static final String[] fields = new String[] { 
	    "name" 
    };
	
	public static final String[] defaultValues = new String[] {
        ""
    };

    public FdpServerFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new FdpServerDBHelper(context, feedManager.getDatabaseName()), serviceManager);
		
		this.dataReaders.put("name",  new BinaryDataReader<FdpServerEntry>() {
			@Override
			public void process(DataInputStream is, FdpServerEntry entry) throws IOException {
				String cName = readString(is, mBuffer);
				entry.setName(cName);
			}
		});
		
		// This runs after the "name" reader is put into dataReaders, so that reader is already
		// present when initReaders executes.
		this.initReaders();
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	/**
	 * Get protocol version, should be used only after initialization.
	 * @return protocol version, or "1.0" if it is not known.
	 */
	@Override
	public String getFeedProtocolVersion() {
	    String version = dbHelper.getFeedProtocolVersion();
		// A null stored version maps to "1.0"; any other value, such as "2.0", is returned
		// unchanged.
		if ( null == version || "1.0".equals(version) ) {
			return PROTOCOL_VERSION;
		}
		return version;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 1;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return "server";
	}

	@Override
	protected FdpServerEntry newInstance(MetaPID pid) {
		return new FdpServerEntry(pid);
	}

	@Override
	public boolean isDataSourceRuntime(long srcId) {
	    return false;
	}
}
