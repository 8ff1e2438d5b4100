/*
 * Defines the "locations" feed, which stores entries through a LocationDBHelper and decodes
 * incoming binary records one field at a time. The constructor registers one reader per field name
 * before calling initReaders. Each reader reads a string from the stream into the feed's mBuffer
 * and sets it on the entry. The feed also sends a "select" action for a location and reports the
 * protocol version of the stored data.
 */
package com.ixtanex.fdp.feed.locations;

import android.content.Context;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class LocationFeed extends BaseFeed<LocationEntry, LocationDBHelper> {
	public static final String PROTOCOL_VERSION = "1.2";

	public static final String[] fields = {"phone", "name", "shortName", "locationType"};
	/**
	 * Each default pairs with the field at the same index in fields, so locationType's default is
	 * "o" while the three text fields default to an empty string.
	 */
	public static final String[] defaultValues = new String[]{"", "", "", "o"};

	public LocationFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new LocationDBHelper(context, feedManager.getDatabaseName()), serviceManager);
		dataReaders.put("phone", new BinaryDataReader<LocationEntry>() {
			public void process(DataInputStream data, LocationEntry out) throws IOException {
				String cPhone = readString(data, LocationFeed.this.mBuffer);
				out.setPhone(cPhone);
			}
		});
		dataReaders.put("name", new BinaryDataReader<LocationEntry>() {
			public void process(DataInputStream data, LocationEntry out) throws IOException {
				String cName = readString(data, LocationFeed.this.mBuffer);
				out.setName(cName);
			}
		});
		dataReaders.put("shortName", new BinaryDataReader<LocationEntry>() {
			public void process(DataInputStream data, LocationEntry out) throws IOException {
				String cShortName = readString(data, LocationFeed.this.mBuffer);
				out.setShortName(cShortName);
			}
		});  
		dataReaders.put("locationType", new BinaryDataReader<LocationEntry>() {
			public void process(DataInputStream data, LocationEntry out) throws IOException {
				// The type string goes through FDPLocationType.parse, the same conversion
				// LocationDBHelper applies when it reads the stored column.
				out.setLocationType(FDPLocationType.parse(readString(data, LocationFeed.this.mBuffer)));
			}
		});
		initReaders();
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	protected LocationEntry newInstance(MetaPID entryPid) {
		return new LocationEntry(entryPid);
	}

	public void doActionSelect(MetaPID entryPid) {
		// The entry's PID is sent in its string form under the single parameter name locationId.
		doAction("select", new String[]{"locationId"}, new String[]{entryPid.toString()});
	}

	@Override
	public String getName() {
		return "locations";
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 13;
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return false;
	}
 
	@Override
	public String getFeedProtocolVersion() {
		String version = dbHelper.getFeedProtocolVersion();
		// A stored version other than PROTOCOL_VERSION is returned unchanged; only a missing one
		// (null) is replaced by "1.2".
		if (version == null || PROTOCOL_VERSION.equals(version)) {
			version = PROTOCOL_VERSION;
		}
		return version;
	}
}
