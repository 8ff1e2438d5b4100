/*
 * Defines the call-log feed: its field list, text defaults, protocol version and name, the actions
 * it sends, and one binary reader per field that decodes a value from the stream into a
 * CallLogEntry. The constructor creates the database helper and registers each reader under its
 * field name. It then calls initReaders. newInstance supplies the empty entries that the readers
 * fill.
 */
package com.ixtanex.fdp.feed.calllog;

import android.content.Context;

import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class CallLogFeed extends BaseFeed<CallLogEntry, CallLogDBHelper> {
	//#region callLog API
	public void doActionCall(MetaPID callLogId) {
		// Each action sends parallel name and value arrays, which must keep the same length and
		// order.
		doAction("call", new String[]{"callLogId"}, new String[]{callLogId.toString()});
	}
	
	public void doActionClearAll() {
		doAction("clearAll", new String[]{}, new String[]{});
	}

	public void doActionSetAllVisited() {
		doAction("setAllVisited", new String[]{}, new String[]{});
	}

	public void doActionSetVisited(MetaPID callLogId, boolean visited) {
		// The flag is sent as "true" or "false" through Boolean.toString.
		doAction("setVisited", new String[]{"callLogId", "visited"}, new String[]{callLogId.toString(), Boolean.toString(visited)});
	}
	//#endregion callLog API

	//#region Constants
	public static final String PROTOCOL_VERSION = "1.5";

	/**
	 * These names key the reader map built in the constructor, and they match defaultValues one
	 * for one in the same order (11 each).
	 */
	public static final String[] fields = new String[] {
			"type","incoming","missed","visited", "startedAt",
			"duration", "contactId", "phone", "displayName",
			"conferenceId", "queueId" };

	/**
	 * Defaults are kept as text, one per field in the order of fields. Empty strings cover the id
	 * and text fields.
	 */
	public static final String[] defaultValues = {
				"4", //type
				"false", //incoming=false
				"false", //missed=false
				"false", //visited=false
				"0", //startedAt
				"0", //duration
				"",  //contactId
				"",  //phone
				"",  //displayName
				"",  //conferenceId
				""  //queueId
		};
	//#endregion Constants

	//#region Initialization
	public CallLogFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new CallLogDBHelper(context, feedManager.getDatabaseName()), serviceManager);
		
		dataReaders.put("type", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				callLogEntry.setType(FDPCallType.parse(data.readInt()));
			}
		});
		dataReaders.put("incoming", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				// Only a byte of exactly 1 means true; 0 or any other value gives false. The same
				// rule applies to missed and visited.
				callLogEntry.setIncoming(data.readByte() == 1);
			}
		});
		dataReaders.put("missed", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				callLogEntry.setMissed(data.readByte() == 1);
			}
		});
		dataReaders.put("visited", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				callLogEntry.setVisited(data.readByte() == 1);
			}
		});
		dataReaders.put("startedAt", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				callLogEntry.setStartedAt(data.readLong());
			}
		});
		dataReaders.put("duration", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				callLogEntry.setDuration(data.readLong());
			}
		});
		dataReaders.put("contactId", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				// An id is two consecutive longs: the first is passed as the source and the second
				// as the id. Java evaluates arguments left to right, which fixes the stream order.
				callLogEntry.setContactId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
			}
		});
		dataReaders.put("phone", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				// Both string readers pass this feed's mBuffer field to readString instead of
				// allocating a buffer per call.
				String cPhone = readString(data, CallLogFeed.this.mBuffer);
				callLogEntry.setPhone(cPhone);
			}
		});
		dataReaders.put("displayName", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				String cDisplayName = readString(data, CallLogFeed.this.mBuffer);
				callLogEntry.setDisplayName(cDisplayName);
			}
		});
		dataReaders.put("conferenceId", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				callLogEntry.setConferenceId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
			}
		});
		dataReaders.put("queueId", new BinaryDataReader<CallLogEntry>() {
			@Override
			public void process(DataInputStream data, CallLogEntry callLogEntry) throws IOException {
				callLogEntry.setQueueId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
			}
		});

		// This is called only after every field reader is in the map.
		initReaders();
	}

	@Override
	protected CallLogEntry newInstance(MetaPID id) {
		return new CallLogEntry(id);
	}
	//#endregion Initialization

	//#region CallLog Helpers
	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion() {
		String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
		// A stored version of null or "1.5" resolves to "1.5"; any other stored value is returned
		// as it is, so "1.4" stays "1.4".
		if(dbProtocolVersion == null || "1.5".equals(dbProtocolVersion))
			dbProtocolVersion = "1.5";

		return dbProtocolVersion;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 8;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return "calllog";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// No source of this feed counts as runtime, whatever the id.
		return false;
	}
	//#endregion CallLog Helpers
}
