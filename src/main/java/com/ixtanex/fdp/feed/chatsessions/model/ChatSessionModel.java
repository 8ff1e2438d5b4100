/*
 * Adapts the generic feed model to chat sessions. The constructor casts the feed, createEntry
 * wraps each ChatSessionEntry in a new ChatSession, and getNullEntry supplies the shared
 * NullChatSession.
 */
package com.ixtanex.fdp.feed.chatsessions.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.chatsessions.ChatSession;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionEntry;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionFeed;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.feed.chatsessions.NullChatSession;
import com.ixtanex.fdp.model.FeedModelBase;

/**
 * Data model for chat sessions
 *
 */
public class ChatSessionModel extends FeedModelBase<ChatSessionEntry, IChatSession> {

	public ChatSessionModel(Feed<?> feed) {
		// The cast throws ClassCastException when the feed is not a ChatSessionFeed.
		super((ChatSessionFeed) feed);
	}

	@Override
	public IChatSession createEntry(ChatSessionEntry entry) {
		return new ChatSession(entry);
	}

	@Override
	public IChatSession getNullEntry() {
		return NullChatSession.VALUE;
	}

}
