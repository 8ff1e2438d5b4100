/*
 * Holds the five chat session fields, start, last read id, chat state, unread count and last
 * message time, filled by ChatSessionFeed's binary readers or ChatSessionDBHelper.innerRead and
 * written back by sqlPushItems_Params. Until set, the numbers are 0 and lastReadId and chatState
 * are null.
 */
package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * chat sessions feed entry
 *
 */
public class ChatSessionEntry extends FeedEntryBase {
	
	private long start;
	private MetaPID lastReadId;
	private String chatState;
	private int unreadCount;
	private long lastMessageTs;

	/**
	 * Instances are made through ChatSessionFeed.newInstance in this package.
	 */
	protected ChatSessionEntry(MetaPID pid) {
		super(pid);
	}

	public String getChatState() {
		return chatState;
	}

	public long getLastMessageTs() {
		return lastMessageTs;
	}

	public MetaPID getLastReadId() {
		return lastReadId;
	}
	
	public long getStart() {
		return start;
	}
	
	public int getUnreadCount() {
		return unreadCount;
	}

	public void setChatState(String chatState) {
		this.chatState = chatState;
	}
	
	public void setLastMessageTs(long lastMessageTs) {
		this.lastMessageTs = lastMessageTs;
	}

	public void setLastReadId(MetaPID lastReadId) {
		this.lastReadId = lastReadId;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	
}
