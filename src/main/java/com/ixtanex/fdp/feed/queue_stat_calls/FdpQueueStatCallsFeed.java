/*
 * Defines the queue_stat_calls feed by binding the table helper, registering one binary reader per
 * field name, and reporting the name, protocol version and per-field defaults. Each reader takes
 * exactly one value from a DataInputStream and passes it to the matching entry setter, which fixes
 * the wire type of each field: resetTime is an 8-byte long and the rest are 4-byte ints, read
 * big-endian as DataInputStream does. The fields array, defaultValues and the reader keys share
 * index positions, so a new field needs all three extended along with the entry, interface and
 * table helper.
 */
package com.ixtanex.fdp.feed.queue_stat_calls;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueueStatCallsFeed extends BaseFeed<FdpQueueStatCallsEntry, FdpQueueStatCallsDBHelper> {
	public static final String NAME = "queue_stat_calls";
	/**
	 * Compared in getFeedProtocolVersion with the version that the helper has stored.
	 */
	public static final String PROTOCOL_VERSION = "1.2";
	/**
	 * The name at index i is the key of the reader registered under fields[i] and pairs with
	 * defaultValues[i].
	 */
	public static final String [] fields =
	{
		"tta",
		"resetTime",
		"waiting",
		"abandon",
		"abandonPercent",
		"completed",
		"completedPercent",
		"completedSla",
		"completedSlaPercent",
		"avgTalk",
		"esa",
		"active"
	};
	/**
	 * Holds twelve values, one per field, each "0", which matches the zero start of the entry
	 * fields.
	 */
	public static final String [] defaultValues = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

	public FdpQueueStatCallsFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new FdpQueueStatCallsDBHelper(context, null), serviceManager);
		// Each put keys a reader by field name, and all of them run before initReaders at the end
		// of the constructor.
		dataReaders.put(fields[0], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setTta(in.readInt());
			}
		});
		dataReaders.put(fields[1], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				// readLong takes eight bytes, where every other reader here takes four.
				entry.setResetTime(in.readLong());
			}
		});
		dataReaders.put(fields[2], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setWaiting(in.readInt());
			}
		});
		dataReaders.put(fields[3], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setAbandon(in.readInt());
			}
		});
		dataReaders.put(fields[4], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setAbandonPercent(in.readInt());
			}
		});
		dataReaders.put(fields[5], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setCompleted(in.readInt());
			}
		});
		dataReaders.put(fields[6], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setCompletedPercent(in.readInt());
			}
		});
		dataReaders.put(fields[7], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setCompletedSla(in.readInt());
			}
		});
		dataReaders.put(fields[8], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setCompletedSlaPercent(in.readInt());
			}
		});
		dataReaders.put(fields[9], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setAvgTalk(in.readInt());
			}
		});
		dataReaders.put(fields[10], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setEsa(in.readInt());
			}
		});
		dataReaders.put(fields[11], new BinaryDataReader<FdpQueueStatCallsEntry>(){
			@Override
			public void process(DataInputStream in, FdpQueueStatCallsEntry entry) throws IOException {
				entry.setActive(in.readInt());
			}
		});
		// Called only after all twelve readers are in the map.
		initReaders();
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// Returns true for any source id, so this feed is runtime for every source.
		return true;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 12013;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.Feed#getFeedProtocolVersion()
	 */
	@Override
	public String getFeedProtocolVersion() {
		String ver = dbHelper.getFeedProtocolVersion();
		// A stored version that is null or equal to "1.2" yields "1.2", and any other stored
		// string, such as "1.1", is returned as it is.
		if(ver == null || PROTOCOL_VERSION.equals(ver))
			ver = PROTOCOL_VERSION;
		return ver;
	}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.BaseFeed#newInstance(com.ixtanex.meta.MetaPID)
	 */
	@Override
	protected FdpQueueStatCallsEntry newInstance(MetaPID id) {
		// Calls the protected entry constructor, which this class can reach because it shares the
		// package.
		return new FdpQueueStatCallsEntry(id);
	}

	@Override
	public String[] getFields() {return fields;}

	/* (non-Javadoc)
	 * @see com.ixtanex.fdp.feed.Feed#getDefaultValues()
	 */
	@Override
	public String[] getDefaultValues() {return defaultValues;}
}
