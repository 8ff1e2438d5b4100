/*
 * Decodes queue logout reasons from a binary stream by putting a string reader for each field name
 * into dataReaders. Each reader sets the matching entry property, and initReaders runs after both
 * are in place. Entries are created through newInstance, and the feed's name is the database table
 * name.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class QueueLogoutReasonFeed extends BaseFeed<QueueLogoutReasonEntry, QueueLogoutReasonDBHelper> {

	public static final String PROTOCOL_VERSION = "1.1";

	public static final String QUEUEKEY = "queueKey";
	public static final String NAME = "name";

	/**
	 * Matches defaultValues by index, so each field defaults to an empty string.
	 */
	public static final String[] fields = new String[] {
		QUEUEKEY,
		NAME
	};

	public static final String[] defaultValues = new String[] {
		"",
		""
	};

	public QueueLogoutReasonFeed(FeedManager feedManager, Context context, ServiceManager sm) {
		super(feedManager, new QueueLogoutReasonDBHelper(context, feedManager.getDatabaseName()), sm);

		dataReaders.put(QUEUEKEY, new BinaryDataReader<QueueLogoutReasonEntry>() {

			@Override
			public void process(DataInputStream data, QueueLogoutReasonEntry entry)
					throws IOException {
				// readString decodes one string from the stream using the reader's buffer.
				String cQueueKey = readString(data, mBuffer);
				entry.setQueueKey(cQueueKey);
			}
		});

		dataReaders.put(NAME, new BinaryDataReader<QueueLogoutReasonEntry>() {

			@Override
			public void process(DataInputStream data, QueueLogoutReasonEntry entry)
					throws IOException {
				String cName = readString(data, mBuffer);
				entry.setName(cName);
			}
		});

		// This runs only after both readers are in dataReaders.
		initReaders();
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion() {
		// Uses the version stored by the helper, or "1.1" when none is stored.
		String ver = dbHelper.getFeedProtocolVersion();
		if (ver == null) {
			ver = PROTOCOL_VERSION;
		}
		if (PROTOCOL_VERSION.equals(ver)) {
			ver = PROTOCOL_VERSION;
		}
		return ver;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 14;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return QueueLogoutReasonDBHelper.tableName;
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// No source is treated as runtime.
		return false;
	}

	@Override
	protected QueueLogoutReasonEntry newInstance(MetaPID pid) {
		return new QueueLogoutReasonEntry(pid);
	}

}
