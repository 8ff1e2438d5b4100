/*
 * Stands in for a missing chat session as one shared, stateless instance: queries give empty, zero
 * or default-id answers and mutators do nothing.
 */
package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.List;

/**
 * Null-object for chat session
 *
 */
public class NullChatSession extends IEntryBase<ChatSessionEntry> implements IChatSession {

	/**
	 * The only instance, as the constructor is private; compare against it or call isNull.
	 */
	public static final NullChatSession VALUE = new NullChatSession();

	private NullChatSession() {

	}

	/**
	 * Messages are ignored: the null session holds none.
	 */
	@Override
	public void addChatMessage(IChatMessage chatMessage) {
	}

	@Override
	public List<IChatMessage> getChatMessages() {
		// An immutable empty list, so callers that add to the result get an
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public String getChatState() {
		return "";
	}

	@Override
	public ChatSessionEntry getEntry() {
		// Unlike the other getters this returns null, so code that reads the entry needs an isNull
		// check first.
		return null;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public MetaPID getLastReadId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public long getLastMessageTs() {
		return 0;
	}

	@Override
	public long getStart() {
		return 0;
	}

	@Override
	public int getUnreadCount() {
		return 0;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public void removeChatMessage(MetaPID pid) {
	}

	@Override
	public void setChatMessages(List<IChatMessage> msgs) {
	}

}
