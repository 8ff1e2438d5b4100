/*
 * Defines the "chatsessions" feed: it decodes the binary form of each session field into a
 * ChatSessionEntry, describes the feed's fields and defaults, and issues session actions such as
 * open, send, typing and close through doAction. The constructor creates the DB helper on the feed
 * manager's database, registers one reader per field under that field's name in dataReaders and
 * only then calls initReaders. Each doAction call passes a name array and a value array that must
 * line up by index.
 */
package com.ixtanex.fdp.feed.chatsessions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Feed "Chat Sessions"
 *
 */
public class ChatSessionFeed extends BaseFeed<ChatSessionEntry, ChatSessionDBHelper> {

	public static final String PROTOCOL_VERSION = "1.11";
	
	public ChatSessionFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		super(feedManager, new ChatSessionDBHelper(context, feedManager.getDatabaseName()), serviceManager);
		
		// Each reader consumes only its field's bytes from the shared stream: start and
		// lastMessageTs as 8-byte big-endian longs, unreadCount as a 4-byte int.
		BinaryDataReader<ChatSessionEntry> readerStart = new BinaryDataReader<ChatSessionEntry>() {
			@Override
			public void process(DataInputStream dis, ChatSessionEntry entry) throws IOException {
				entry.setStart(dis.readLong());
			}
		};
		
		dataReaders.put("start", readerStart);
		
		BinaryDataReader<ChatSessionEntry> readerLastReadId = new BinaryDataReader<ChatSessionEntry>() {
			@Override
			public void process(DataInputStream dis, ChatSessionEntry entry) throws IOException {
				// The two longs are read left to right and go to createPID in that order, so the
				// first is the argument ChatMessageService.getChatMessage fills with the source
				// id.
				entry.setLastReadId(FeedIdFactory.createPID(dis.readLong(), dis.readLong()));
			}
		};
		
		dataReaders.put("lastReadId", readerLastReadId);
		
		BinaryDataReader<ChatSessionEntry> readerChatState = new BinaryDataReader<ChatSessionEntry>() {
			@Override
			public void process(DataInputStream dis, ChatSessionEntry entry) throws IOException {
				// readString is handed the feed's shared mBuffer, so this reader depends on state
				// held by the feed object.
				String chatState = readString(dis, ChatSessionFeed.this.mBuffer);
				entry.setChatState(chatState);
			}
		};
		
		dataReaders.put("chatState", readerChatState);
		
		BinaryDataReader<ChatSessionEntry> readerUnreadCount = new BinaryDataReader<ChatSessionEntry>() {
			@Override
			public void process(DataInputStream dis, ChatSessionEntry entry) throws IOException {
				entry.setUnreadCount(dis.readInt());
			}
		};
		
		dataReaders.put("unreadCount", readerUnreadCount);
		
		BinaryDataReader<ChatSessionEntry> readerLastMessageTs = new BinaryDataReader<ChatSessionEntry>() {
			@Override
			public void process(DataInputStream dis, ChatSessionEntry entry) throws IOException {
				entry.setLastMessageTs(dis.readLong());
			}
		};
		
		dataReaders.put("lastMessageTs", readerLastMessageTs);
		
		// Runs only after every reader is in dataReaders.
		initReaders();
	}
	
	public void doActionClose(MetaPID sessionId) {
		// MetaPID values are sent in their toString form.
		this.doAction("close", new String []{"sessionId"}, new String []{sessionId.toString()});
	}
	
	public void doActionCloseAll() {
		// No parameters, so both arrays are empty.
		this.doAction("closeAll", new String []{}, new String []{});
	}
	
	public void doActionInactive(MetaPID sessionId) {
		this.doAction("inactive", new String []{"sessionId"}, new String []{sessionId.toString()});
	}
	
	public void doActionMarkAsRead(MetaPID sessionId) {
		this.doAction("markAsRead", new String []{"sessionId"}, new String []{sessionId.toString()});
	}
	
	public void doActionOpen(MetaPID buddyId) {
		this.doAction("open", new String []{"buddyId"}, new String []{buddyId.toString()});
	}
	
	public void doActionSend(MetaPID sessionId, String message, boolean xhtml) {
		// xhtml travels as "true" or "false" via Boolean.toString, at the same index as its name
		// in the first array.
		this.doAction("send", new String []{"sessionId", "message", "xhtml"},
				new String []{sessionId.toString(), message, Boolean.toString(xhtml)}
		);
	}
	
	public void doActionSendWithClientId(MetaPID sessionId, long clientId, String message, boolean xhtml) {
		// The client id is sent as a decimal string in the slot matching "clientId".
		this.doAction("sendWithClientId", new String []{"sessionId", "clientId", "message", "xhtml"},
				new String []{sessionId.toString(), Long.toString(clientId), message, Boolean.toString(xhtml)}
		);
	}
	
	public void doActionSendTo(MetaPID buddyId, String message, boolean xhtml) {
		// sendTo addresses a contact rather than a session, so the key is contactId.
		this.doAction("sendTo", new String []{"contactId", "message", "xhtml"},
				new String []{buddyId.toString(), message, Boolean.toString(xhtml)}
		);
	}
	
	public void doActionSendToWithClientId(MetaPID buddyId, long clientId, String message, boolean xhtml) {
		this.doAction("sendToWithClientId", new String []{"contactId", "clientId", "message", "xhtml"},
				new String []{buddyId.toString(), Long.toString(clientId), message, Boolean.toString(xhtml)}
		);
	}
	
	public void doActionTyping(MetaPID sessionId) {
		this.doAction("typing", new String []{"sessionId"}, new String []{sessionId.toString()});
	}

	public static final String [] fields = {"start", "lastReadId", "chatState", "unreadCount", "lastMessageTs"};
	/**
	 * Index-aligned with fields: start "0", lastReadId "", chatState "inactive", unreadCount "0",
	 * lastMessageTs "0".
	 */
	public static final String [] defaultValues = {"0", "", "inactive", "0", "0"};

	@Override
	public String[] getDefaultValues() {
		return defaultValues;
	}
	
	@Override
	public String getFeedProtocolVersion() {
		String version = dbHelper.getFeedProtocolVersion();
		// A stored version other than PROTOCOL_VERSION is returned unchanged and only a null one
		// falls back, so "1.10" stays "1.10" while null becomes "1.11".
		if (version == null || PROTOCOL_VERSION.equals(version)) {
			version = PROTOCOL_VERSION;
		}
		return version;
	}
	
	@Override
	public int getFeedStreamingOrder() {
		return 4;
	}
	
	@Override
	public String[] getFields() {
		return fields;
	}

	@Override
	protected ChatSessionEntry newInstance(MetaPID pid) {
		return new ChatSessionEntry(pid);
	}
	
	@Override
	public String getName() {
		return "chatsessions";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// No source of this feed is treated as runtime, whatever the id.
		return false;
	}

}
