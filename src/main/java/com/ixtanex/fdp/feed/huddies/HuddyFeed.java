/*
 * Defines the huddies feed: its name, its field list with defaults, the protocol version, the
 * streaming order, and the binary readers that decode each field into a HuddyEntry. The readers
 * are keyed by field name and registered before initReaders runs. Every source is treated as
 * runtime.
 */
package com.ixtanex.fdp.feed.huddies;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class HuddyFeed extends BaseFeed<HuddyEntry, HuddyDBHelper> {
	public static final String PROTOCOL_VERSION = "1.5";
	public static final String[] fields = new String[]{"contactId", "contactOrder"};

	/**
	 * Defaults line up by index with fields: contactId defaults to an empty string and
	 * contactOrder to 0.
	 */
	public static final String[] defaultValues = new String[]{"", "0"};

	public HuddyFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new HuddyDBHelper(context, null), serviceManager);

		dataReaders.put("contactId", new BinaryDataReader<HuddyEntry>() {
			public void process(DataInputStream dataInput, HuddyEntry entry) throws IOException {
				// A contact id arrives as two longs, which are read in order and passed to
				// createPID.
				entry.setContactId(FeedIdFactory.createPID(dataInput.readLong(), dataInput.readLong()));
			};
		});
		dataReaders.put("contactOrder", new BinaryDataReader<HuddyEntry>() {
			public void process(DataInputStream dataInput, HuddyEntry entry) throws IOException {
				entry.setContactOrder(dataInput.readInt());
			};
		});

		this.initReaders();
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	public String getFeedProtocolVersion() {
		String version = dbHelper.getFeedProtocolVersion();
		// A stored version that differs from PROTOCOL_VERSION is returned as is; only a missing
		// one falls back to the constant.
		if(version == null || PROTOCOL_VERSION.equals(version)) {
			version = PROTOCOL_VERSION;
		}

		return version;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 17;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return "huddies";
	}

	@Override
	public boolean isDataSourceRuntime(long source) {
		return true;
	}

	@Override
	protected HuddyEntry newInstance(MetaPID id) {
		return new HuddyEntry(id);
	}
}
