package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.chatsessions.model.ChatSessionModel;

/**
 * Session model that also hands out the listener through which the chat message model keeps each
 * session's message list up to date.
 */
public class ChatSessionModelSimple extends ChatSessionModel {

	private final ChatMessageListener chatMessageListener = new ChatMessageListenerImpl(this);

	public ChatSessionModelSimple(Feed<?> feed) {
		super(feed);
	}

	public ChatMessageListener getChatMessageListener() {
		return chatMessageListener;
	}

}
