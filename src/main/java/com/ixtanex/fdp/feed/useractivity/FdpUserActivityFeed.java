/*
 * Defines the useractivity feed. It builds its DB helper and registers one binary reader per
 * field, each decoding a streamed value into an entry. It also exposes actions that send named
 * requests with parallel key and value arrays through doAction. Readers are put into dataReaders
 * before initReaders runs, and fields, defaultValues and the reader keys use the same names in the
 * same order.
 */
package com.ixtanex.fdp.feed.useractivity;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.NetworkConnectionType;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpUserActivityFeed extends BaseFeed<FdpUserActivityEntry, FdpUserActivityDBHelper> {

	public static final String PROTOCOL_VERSION = "1.2";
	
	public static final String[] fields = new String[] { "activityName", "activityValue" };
	/**
	 * Defaults line up by position with fields: an empty name and a zero value.
	 */
	public static final String[] defaultValues = new String[] { "", "0" };

	public FdpUserActivityFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new FdpUserActivityDBHelper(context, feedManager.getDatabaseName()), serviceManager);
		dataReaders.put("activityName",  new BinaryDataReader<FdpUserActivityEntry>() {
			@Override public void process(DataInputStream data, FdpUserActivityEntry entry) throws IOException {
		        // The string is decoded by readString using the outer feed's mBuffer rather than a
		        // new buffer per call.
		        String cActivityName = readString(data, FdpUserActivityFeed.this.mBuffer);
		        entry.setActivityName(cActivityName);
			}
		});
		dataReaders.put("activityValue",  new BinaryDataReader<FdpUserActivityEntry>() {
			@Override public void process(DataInputStream data, FdpUserActivityEntry entry) throws IOException {
				// The value arrives as an eight-byte big-endian long, as DataInputStream.readLong
				// reads it.
				entry.setActivityValue(data.readLong());
			}
		});
		initReaders();
	}
	
	@Override public String getName() {
		return "useractivity";
	}

	@Override protected FdpUserActivityEntry newInstance(MetaPID id) {
		return new FdpUserActivityEntry(id);
	}

	@Override public String[] getFields() {
		return fields;
	}

	@Override public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override public boolean isDataSourceRuntime(long dsId) { return false; }

	@Override public int getFeedStreamingOrder() {
        return Integer.MAX_VALUE;
    }
	
	@Override public String getFeedProtocolVersion() {
		// Falls back to PROTOCOL_VERSION when the database has none; a different stored version is
		// returned unchanged, so a stored "1.1" yields "1.1".
		String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
		if (dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion)) {
			dbProtocolVersion = PROTOCOL_VERSION;
		}
		return dbProtocolVersion;
	}

	// user actions
	
	public void doActionCallPlaced(String phone) {
		doAction("callPlaced", new String[]{ "phone" }, new String[]{ phone });
	}

	public void doActionReportActivity() {
		doAction("reportActivity", new String[]{}, new String[]{});
	}

	public void doActionReportCallQuality(MetaPID mycallId, double quality) {
		// Both arguments are sent as strings: the id through toString and the quality through
		// Double.toString, so 0.75 becomes "0.75".
		doAction("reportCallQuality", new String[]{ "mycallId", "quality" }, new String[]{ mycallId.toString(), Double.toString(quality) });
	}

	public void doActionReportConnectionType(NetworkConnectionType type) {
		doAction("reportConnectionType", new String[]{ "type" }, new String[]{ Integer.toString(type.getSerializedForm()) });
	}

	public void doActionUpdate(String name, long value) {
		doAction("update", new String[]{ "name", "value" }, new String[]{ name, Long.toString(value) });
	}

}
