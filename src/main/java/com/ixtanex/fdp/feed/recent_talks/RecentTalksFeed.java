/*
 * Defines the recent talks feed: its name, field list with defaults, protocol version and
 * streaming order, plus one binary reader per field that fills a RecentTalksEntry from the
 * incoming stream. The constructor points the database helper at the feed manager's database,
 * registers the readers by field name, then calls initReaders.
 */
package com.ixtanex.fdp.feed.recent_talks;

import android.content.Context;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class RecentTalksFeed extends BaseFeed<RecentTalksEntry, RecentTalksDBHelper> {

	public static final String PROTOCOL_VERSION = "1.2";
	
	public static final String[] fields = {"type", "target", "displayName", "phone", "timestamp"};
	/**
	 * Defaults line up by position with fields, so both arrays must keep the same length and
	 * order.
	 */
	public static final String[] defaultValues = {"", "", "", "", "0"};

	@Override	public String[] getDefaultValues() { return defaultValues; }

	@Override	public String[] getFields() { return fields; }

	/**
	 * Returns the version stored by the helper when one exists and PROTOCOL_VERSION when none is
	 * stored; a stored value equal to the constant gives the same result either way.
	 */
	@Override	public String getFeedProtocolVersion() {
		final String s = dbHelper.getFeedProtocolVersion();
		if (s == null || PROTOCOL_VERSION.equals(s)) {
			return PROTOCOL_VERSION;
		}
		return s;
	}

	@Override	public int getFeedStreamingOrder() { return 12; }

	@Override	public String getName() { return "recent_talks"; }

	@Override
	public boolean isDataSourceRuntime(long sourceId) { return false; }

	@Override
	protected RecentTalksEntry newInstance(MetaPID id) {
		return new RecentTalksEntry(id);
	}

	public RecentTalksFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new RecentTalksDBHelper(context, feedManager.getDatabaseName()), serviceManager);		
		dataReaders.put("type", new BinaryDataReader<RecentTalksEntry>() {
			@Override
			public void process(DataInputStream data, RecentTalksEntry e) throws IOException {
				// Reads a four-byte type code and converts it with the same parse used for the
				// database type column.
				e.setType(FDPRecentTalkType.parse(data.readInt()));
			}
		});
		dataReaders.put("target", new BinaryDataReader<RecentTalksEntry>() {
			@Override
			public void process(DataInputStream data, RecentTalksEntry e) throws IOException {
				final String s = readString(data, mBuffer);
				// The target arrives as a string and is parsed the same way as the database target
				// column.
				e.setTarget(JKeySimple.parse(s));
			}
		});
		dataReaders.put("displayName", new BinaryDataReader<RecentTalksEntry>() {
			@Override
			public void process(DataInputStream data, RecentTalksEntry e) throws IOException {
				final String s = readString(data, mBuffer);
				e.setDisplayName(s);
			}
		});
		dataReaders.put("phone", new BinaryDataReader<RecentTalksEntry>() {
			@Override
			public void process(DataInputStream data, RecentTalksEntry e) throws IOException {
				final String s = readString(data, mBuffer);
				e.setPhone(s);
			}
		});
		dataReaders.put("timestamp", new BinaryDataReader<RecentTalksEntry>() {
			@Override
			public void process(DataInputStream data, RecentTalksEntry e) throws IOException {
				// Reads an eight-byte long, the same width as the BIGINT timestamp column.
				e.setTimestamp(data.readLong());
			}
		});
		
		// Called only after all five readers are in dataReaders.
		initReaders();
	}

}
