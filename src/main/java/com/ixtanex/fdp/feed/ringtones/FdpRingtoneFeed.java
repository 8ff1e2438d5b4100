/*
 * Feed named "ringtones" whose entries carry a single name field, read from the binary stream into
 * FdpRingtoneEntry objects and stored through FdpRingtoneDBHelper. The constructor builds the
 * database helper from the manager's database name, registers the name reader and then calls
 * initReaders.
 */
package com.ixtanex.fdp.feed.ringtones;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpRingtoneFeed extends BaseFeed<FdpRingtoneEntry, FdpRingtoneDBHelper> {
	
	public static final String PROTOCOL_VERSION = "1.1";
	/**
	 * Single field, paired with the single empty-string default in defaultValues.
	 */
	public static final String[] fields = new String[] {
		"name"
	};
	public static final String[] defaultValues = new String[] {
		""
	};

	public FdpRingtoneFeed(FeedManager manager, Context context, ServiceManager serviceManager) {
		super(manager, new FdpRingtoneDBHelper(context, manager.getDatabaseName()), serviceManager);
		// Registered before initReaders runs; decodes the string using the feed's shared mBuffer.
		dataReaders.put("name", new BinaryDataReader<FdpRingtoneEntry>() {
			@Override
			public void process(DataInputStream data, FdpRingtoneEntry currentEntry) throws IOException {
				String cName = readString(data, FdpRingtoneFeed.this.mBuffer);
				currentEntry.setName(cName);
			}
		});
		initReaders();
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	/**
	 * Returns the protocol version stored in the database, or PROTOCOL_VERSION
	 * when none is stored.
	 */
	@Override
	public String getFeedProtocolVersion() {
		String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
		if (dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion)) {
			dbProtocolVersion = PROTOCOL_VERSION;
		}
		return dbProtocolVersion;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 50;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return "ringtones";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// No ringtone source is treated as runtime.
		return false;
	}

	@Override
	protected FdpRingtoneEntry newInstance(MetaPID pid) {
		return new FdpRingtoneEntry(pid);
	}
}
