/*
 * Provides a single shared chat message, VALUE, that reports isNull true, a null entry, zero
 * client id and sent time, empty texts and DEFAULT_PID for both id and session id;
 * ChatMessageModel returns it as its null entry and ChatSession.addMessage skips it. The private
 * constructor keeps VALUE the only instance.
 */
package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * Null-object for chat message
 *
 */
public class NullChatMessage extends IEntryBase<ChatMessageEntry> implements IChatMessage {

	public static final NullChatMessage VALUE = new NullChatMessage();

	private NullChatMessage() {
		
	}

	@Override
	public long getClientId() {
		return 0;
	}

	@Override
	public boolean getIncoming() {
		return false;
	}

	@Override
	public ChatMessageEntry getEntry() {
		return null;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public long getSent() {
		return 0;
	}

	@Override
	public MetaPID getSessionId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getTextPlain() {
		return "";
	}

	@Override
	public String getTextXhtml() {
		return "";
	}

	public boolean isIncoming() {
		return false;
	}

	@Override
	public boolean isNull() {
		return true;
	}
	
}
