/*
 * Gives a read-only view of a ChatMessageEntry: every getter delegates to the wrapped entry, and
 * the view always reports itself as non-null.
 */
package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class ChatMessage extends IEntryBase<ChatMessageEntry> implements IChatMessage {

	public ChatMessage(ChatMessageEntry entry) {
		this.entry = entry;
	}

	@Override
	public long getClientId() {
		return entry.getClientId();
	}

	@Override
	public ChatMessageEntry getEntry() {
		// Returns the wrapped entry itself, so changes made to it are seen through this view.
		return entry;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public boolean getIncoming() {
		return entry.getIncoming();
	}

	@Override
	public long getSent() {
		return entry.getSent();
	}

	@Override 
	public MetaPID getSessionId() {
		return entry.getSessionId();
	}

	@Override
	public String getTextPlain() {
		return entry.getTextPlain();
	}

	@Override
	public String getTextXhtml() {
		return entry.getTextXhtml();
	}
	
	/**
	 * Gives the same value as getIncoming, under the is-prefixed name.
	 */
	public boolean isIncoming() {
		return entry.getIncoming();
	}

	@Override
	public boolean isNull() {
		return false;
	}
	
}
