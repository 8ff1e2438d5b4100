/*
 * Gives callers one object for chat sessions. Actions go to the inherited ChatSessionFeed, and
 * lookups read the ChatSessionModel. The constructor hands both to EntryServiceBase together with
 * the service manager.
 */
package com.ixtanex.fdp.feed.chatsessions.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionEntry;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionFeed;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.MetaPID;

public class ChatSessionService extends EntryServiceBase<ChatSessionEntry, ChatSessionModel, ChatSessionFeed> {

	public ChatSessionService(ChatSessionFeed feed, ChatSessionModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	/**
	 * Action methods pass their arguments to the feed unchanged; this class adds no checks and
	 * does not update the model.
	 */
	public void doActionClose(MetaPID sessionId) {
		feed.doActionClose(sessionId);
	}

	public void doActionCloseAll() {
		feed.doActionCloseAll();
	}

	public void doActionInactive(MetaPID sessionId) {
		feed.doActionInactive(sessionId);
	}

	public void doActionMarkAsRead(MetaPID sessionId) {
		feed.doActionMarkAsRead(sessionId);
	}

	public void doActionOpen(MetaPID buddyId) {
		feed.doActionOpen(buddyId);
	}

	/**
	 * The caller supplies clientId, and it travels with the message to the feed unchanged; this
	 * class does not generate it.
	 */
	public void doActionSendToWithClientId(MetaPID buddyId, long clientId, String message, boolean xhtml) {
		feed.doActionSendToWithClientId(buddyId, clientId, message, xhtml);
	}

	public void doActionTyping(MetaPID sessionId) {
		feed.doActionTyping(sessionId);
	}

	public IChatSession getChatSession(MetaPID pid) {
		// The lookup is the model's getEntry. ChatSessionModel supplies NullChatSession as its
		// null entry.
		return getModel().getEntry(pid);
	}

	@Override
	public String getName() {
		// The same name the factories use to look up the feed.
		return "chatsessions";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		// The answer comes from the feed alone; nothing here caches it.
		return feed.isDataSourceRuntime(sourceId);
	}

}
