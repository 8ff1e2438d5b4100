package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.meta.MetaPID;

/**
 * Placeholder outgoing chat message entry
 *
 */
public class FakeChatMessage extends ChatMessageEntry {
	
	/**
	 * Always outgoing, with empty XHTML text and the session it belongs to.
	 */
	public FakeChatMessage(MetaPID id, MetaPID sessionId, long clientId, long sent) {
		super(id);
		setClientId(clientId);
		setSent(sent);
		setIncoming(false);
		setTextXhtml("");
		setSessionId(sessionId);
		setIver(0L); // to mark fake item
	}
}
