/*
 * Defines the queue member status feed: binary readers decode the status and message fields of
 * incoming data into entries, and a DB helper keeps them in local storage. The fields and
 * defaultValues arrays are parallel, giving one default per field. Each field name has a reader
 * registered under it before initReaders runs. Every source is treated as runtime.
 */
package com.ixtanex.fdp.feed.queue_members_status;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Feed for Fdp queue member status.
 */
public class FdpQueueMemberStatusFeed extends BaseFeed<FdpQueueMemberStatusEntry, FdpQueueMemberStatusDBHelper> {
	
	public static final String PROTOCOL_VERSION = "0.1";
    public static final String[] fields = new String[]{"status", "message"};
    public static final String[] defaultValues = new String[] { "", ""};
    
	public FdpQueueMemberStatusFeed (FeedManager fm, Context ctx, ServiceManager manager) {
		super(fm, new FdpQueueMemberStatusDBHelper(ctx, null), manager);
		
		dataReaders.put("status", new BinaryDataReader<FdpQueueMemberStatusEntry>() {
		    @Override
		    public void process (DataInputStream data, FdpQueueMemberStatusEntry entry) throws IOException {
		        String cStatus = readString (data, mBuffer);
		        entry.setStatus(cStatus);
		    }
		});
		
		dataReaders.put("message", new BinaryDataReader<FdpQueueMemberStatusEntry>() {
		    @Override
		    public void process (DataInputStream data, FdpQueueMemberStatusEntry entry) throws IOException {
		        String cMessage = readString (data, mBuffer);
		        entry.setMessage(cMessage);
		    }
		});
		
		// Called only after both readers have been added to dataReaders.
		initReaders ();
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}
	
	@Override
	public String getFeedProtocolVersion() {
		String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
		// A stored version that differs from PROTOCOL_VERSION is returned as is, and only a
		// missing one falls back. For example, null gives "0.1", and a stored "0.0" stays "0.0".
		if( dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion) ) {
			dbProtocolVersion = PROTOCOL_VERSION;
		}
		return dbProtocolVersion;
	}
	
	@Override
	public int getFeedStreamingOrder() {
		return 12012;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return "queue_members_status";
	}

	@Override
	protected FdpQueueMemberStatusEntry newInstance(MetaPID id) {
	    return new FdpQueueMemberStatusEntry(id);
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// Holds for any sourceId.
		return true;
	}
}
