/*
 * Defines the mycalldetails feed. It builds its DB helper, registers a binary reader that fills
 * permissions from the stream, and reports the feed's name, fields, defaults and protocol version.
 * The fields and defaultValues arrays are parallel, so "permissions" defaults to "0".
 */
package com.ixtanex.fdp.feed.mycalldetails;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class MycallDetailFeed extends BaseFeed<MycallDetailEntry, MycallDetailDBHelper> {

	public static final String PROTOCOL_VERSION = "1.2";
	public static final String[] fields = { "permissions" };
	public static final String[] defaultValues = { "0" };
	
	public MycallDetailFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {

		// The helper gets null as its protocol version.
		super(feedManager, new MycallDetailDBHelper(context, null), serviceManager);

		// This reader consumes one 8-byte big-endian long per entry, which is what
		// DataInputStream.readLong reads.
		dataReaders.put("permissions", new BinaryDataReader<MycallDetailEntry>() {

					@Override
					public void process(DataInputStream data, MycallDetailEntry entry) throws IOException {
						entry.setPermissions(data.readLong());
					}

				});

		// initReaders is called only after dataReaders holds the permissions reader.
		initReaders();
	}

	@Override
	public String getName() {
		return "mycalldetails";
	}

	@Override
	protected MycallDetailEntry newInstance(MetaPID id) {
		return new MycallDetailEntry(id);
	}

	@Override
	public int getFeedStreamingOrder() {
		return 3015;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}
	
	@Override
	public String getFeedProtocolVersion() {

		String protocolVersion = dbHelper.getFeedProtocolVersion();
		// If the helper returns null or "1.2", the result is PROTOCOL_VERSION. Any other stored
		// value is returned as it is, so "1.1" stays "1.1".
		if (protocolVersion == null || PROTOCOL_VERSION.equals(protocolVersion)) {
			protocolVersion = PROTOCOL_VERSION;
		}

		return protocolVersion;
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// Every source id counts as runtime for this feed.
		return true;
	}
}
