/*
 * Defines the queue_members feed. The constructor pairs the feed with its database helper and
 * registers one binary reader per field name; each reader decodes that field from a
 * DataInputStream into an entry. The feed also sends agent login, agent logout and broadcast
 * actions, and it reports the field list, defaults, name and protocol version that the base feed
 * uses.
 */
package com.ixtanex.fdp.feed.queue_members;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpQueueMemberFeed extends BaseFeed<FdpQueueMemberEntry, FdpQueueMemberDBHelper>{
 
	public final static String PROTOCOL_VERSION = "1.3";
	/**
	 * Parallel to defaultValues: index 3 pairs "permanent" with "false", and the other fields
	 * default to "".
	 */
	public final static String fields[] = {
		"contactId",
		"queueId",
		"displayName",
		"permanent",
		"extension"};
	public final static String defaultValues[] = {"", "", "", "false", ""};
	
    public FdpQueueMemberFeed(FeedManager parentManager, Context context, ServiceManager mServiceManager) {
    	super(parentManager, new FdpQueueMemberDBHelper(context, parentManager.getDatabaseName()), mServiceManager);
    	
		dataReaders.put("contactId", new BinaryDataReader<FdpQueueMemberEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueueMemberEntry entry) throws IOException {
				// Each id arrives as two consecutive longs. Java evaluates arguments left to
				// right, so the first long read becomes the first argument to createPID.
				entry.setContactId(FeedIdFactory.createPID(data.readLong(), data.readLong() ));
			}
		});

		dataReaders.put("queueId", new BinaryDataReader<FdpQueueMemberEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueueMemberEntry entry) throws IOException {
				entry.setQueueId(FeedIdFactory.createPID(data.readLong(), data.readLong() ));
			}
		});

		dataReaders.put("displayName", new BinaryDataReader<FdpQueueMemberEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueueMemberEntry entry) throws IOException {
				// Uses the feed's mBuffer as scratch space for decoding, so readString calls share
				// that buffer.
				String cDisplayName = readString(data, FdpQueueMemberFeed.this.mBuffer );
				entry.setDisplayName(cDisplayName);
			}
		});
		
		dataReaders.put("permanent", new BinaryDataReader<FdpQueueMemberEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueueMemberEntry entry) throws IOException {
				// One byte: only the value 1 means true; 0 or any other value means false.
				entry.setPermanent(data.readByte() == 1 );
			}
		});

		dataReaders.put("extension", new BinaryDataReader<FdpQueueMemberEntry>() {
			@Override
			public void process(DataInputStream data, FdpQueueMemberEntry entry) throws IOException {
				String cExtension= readString(data, FdpQueueMemberFeed.this.mBuffer );
				entry.setExtension(cExtension);
			}
		});
		
		initReaders();
    }
    
    public void doActionAgentLogin(MetaPID memberId) {
    	// Names and values go as parallel string arrays, with the id passed in its toString form.
    	doAction("agentLogin", new String[] {"memberId"}, new String[] {memberId.toString()});
    }
    
    public void doActionAgentLogout(MetaPID memberId, MetaPID reason) {
    	doAction("agentLogout", new String[] {"memberId", "reason"}, new String[] {
    		memberId.toString(), 
    		reason.toString()});
    }

    /**
     * status and clientId are sent as decimal strings; plain and xhtml are passed unchanged.
     */
    public void doActionBroadcastMessage(MetaPID queueId, String plain, String xhtml, int status, long clientId ) {
    	doAction(	"broadcastMessage",
    			new String[] {"queueId", "plain", "xhtml", "status", "clientId"}, 
    			new String[] {queueId.toString(), plain, xhtml, Integer.toString(status), Long.toString(clientId)} );
    }

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	public String getFeedProtocolVersion() {
		String dbProtocolVersion = this.dbHelper.getFeedProtocolVersion();
		// Prefers a version stored by the database helper. For example, a stored "1.2" returns
		// "1.2", while a stored null or "1.3" returns PROTOCOL_VERSION.
		return (dbProtocolVersion==null || PROTOCOL_VERSION.equals(dbProtocolVersion) )? PROTOCOL_VERSION : dbProtocolVersion;		
	}
	
	@Override
	public int getFeedStreamingOrder() {
		return 12;
	}

	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	public String getName() {
		return "queue_members";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) { return false; }

	@Override
	protected FdpQueueMemberEntry newInstance(MetaPID id) {
		return new FdpQueueMemberEntry(id);
	}

}
