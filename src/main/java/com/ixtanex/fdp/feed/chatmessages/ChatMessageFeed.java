/*
 * Defines the chatmessages feed: the fields it carries, their defaults, and how each field is
 * decoded from the binary data stream. The constructor registers one BinaryDataReader per field
 * name in dataReaders, and each reader decodes one value onto the entry. initReaders runs only
 * after all six readers are in place. Entries come from newInstance and are stored through a
 * ChatMessageDBHelper built on the manager's database name.
 */
package com.ixtanex.fdp.feed.chatmessages;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class ChatMessageFeed extends BaseFeed<ChatMessageEntry, ChatMessageDBHelper> {
	
	public static final String PROTOCOL_VERSION = "1.2";
	
	/**
	 * The names must match the dataReaders keys, and defaultValues pairs with this array by index,
	 * e.g. "incoming" with "false".
	 */
	public static final String[] fields = new String[] {"sessionId" , "textPlain", "textXhtml", "sent", "clientId", "incoming"};
	
	public static final String[] defaultValues = new String[] {"", "", "", "0", "0", "false"};
	
	public ChatMessageFeed(FeedManager manager, Context context, ServiceManager serviceManager) {
		super(manager, new ChatMessageDBHelper(context, manager.getDatabaseName()), serviceManager);
		
		dataReaders.put("sessionId", new BinaryDataReader<ChatMessageEntry>() {
			@Override
			public void process(DataInputStream data, ChatMessageEntry entry) throws IOException {
				// Reads two consecutive longs and passes them to createPID in stream order.
				entry.setSessionId(FeedIdFactory.createPID(data.readLong(), data.readLong()));
			}			
		});
		
		dataReaders.put("textPlain", new BinaryDataReader<ChatMessageEntry>() {
			@Override
			public void process(DataInputStream data, ChatMessageEntry entry) throws IOException {
				// Shares the feed's mBuffer with the textXhtml reader.
				String cTextPlain = readString(data, mBuffer);
				entry.setTextPlain(cTextPlain);
			}			
		});
		
		dataReaders.put("textXhtml", new BinaryDataReader<ChatMessageEntry>() {
			@Override
			public void process(DataInputStream data, ChatMessageEntry entry) throws IOException {
				String cTextXhtml = readString(data, mBuffer);
				entry.setTextXhtml(cTextXhtml);
			}			
		});
		
		dataReaders.put("sent", new BinaryDataReader<ChatMessageEntry>() {
			@Override
			public void process(DataInputStream data, ChatMessageEntry entry) throws IOException {
				entry.setSent(data.readLong());
			}			
		});
		
		dataReaders.put("clientId", new BinaryDataReader<ChatMessageEntry>() {
			@Override
			public void process(DataInputStream data, ChatMessageEntry entry) throws IOException {
				entry.setClientId(data.readLong());
			}			
		});
		
		dataReaders.put("incoming", new BinaryDataReader<ChatMessageEntry>() {
			@Override
			public void process(DataInputStream data, ChatMessageEntry entry) throws IOException {
				// A byte of 1 means true; any other byte value means false.
				entry.setIncoming((data.readByte() == 1) ? true : false);
			}			
		});
		
		initReaders();
	}

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}

	@Override
	protected ChatMessageEntry newInstance(MetaPID id) {
		return new ChatMessageEntry(id);
	}

	@Override
	public String getFeedProtocolVersion() {
		String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
		// A stored version that differs from PROTOCOL_VERSION is returned as is, so "1.1" gives
		// "1.1"; a null or equal value gives "1.2".
		if(dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion)) {
			dbProtocolVersion = PROTOCOL_VERSION;
		}
		return dbProtocolVersion;
	}

	@Override
	public int getFeedStreamingOrder() {
		return 5;
	}

	@Override
	public String[] getFields() {
		return fields;
	}	

	@Override
	public String getName() {
		return "chatmessages";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// Always false for this feed, whatever sourceId is.
		return false;
	}



}
