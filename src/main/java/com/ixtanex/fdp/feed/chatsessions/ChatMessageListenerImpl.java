/*
 * Keeps the message lists of sessions in ChatSessionModelSimple in step with chat messages: a push
 * goes to the session named by the message's session id, a delete goes to every visited session.
 */
package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;

public class ChatMessageListenerImpl implements ChatMessageListener {

	private final ChatSessionModelSimple chatSessionModelSimple;
	
	public ChatMessageListenerImpl(ChatSessionModelSimple chatSessionModelSimple) {
		this.chatSessionModelSimple = chatSessionModelSimple;
	}

	@Override
	public void onDeleteChatMessage(final MetaPID pid) {
		// A delete carries only the message pid, not its session, so each visited session is asked
		// to remove it.
		chatSessionModelSimple.visit(new EntryVisitor<IChatSession>() {
			@Override
			public boolean visit(IChatSession entry) {
				entry.removeChatMessage(pid);
				return false;
			}
		});
	}

	@Override
	public void onPushChatMessage(MetaPID pid, IChatMessage chatMessage) {
		MetaPID sessionId = chatMessage.getSessionId();
		IChatSession chatSession = chatSessionModelSimple.getEntry(sessionId);
		chatSession.addChatMessage(chatMessage);
	}
	
	
}
