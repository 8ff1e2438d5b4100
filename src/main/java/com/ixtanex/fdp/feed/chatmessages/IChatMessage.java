/*
 * Read-only view of one chat message; ChatSession uses its client id, direction and id to decide
 * whether it is added, dropped or replaces an older copy.
 */
package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IChatMessage extends IEntry<ChatMessageEntry> {

	public abstract long getClientId();

	public abstract boolean getIncoming();

	public abstract long getSent();

	public abstract MetaPID getSessionId();

	public abstract String getTextPlain();

	public abstract String getTextXhtml();
}
