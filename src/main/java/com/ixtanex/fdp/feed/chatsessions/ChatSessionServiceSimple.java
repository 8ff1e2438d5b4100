package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatsessions.model.ChatSessionService;
import com.ixtanex.meta.MetaPID;

import java.util.HashSet;
import java.util.Set;

public class ChatSessionServiceSimple extends ChatSessionService {

	private static ChatSessionServiceSimple instance = null;

	/**
	 * Sessions that got a live chat message push.
	 */
	private final Set<MetaPID> changedSessions = new HashSet<MetaPID>();

	/**
	 * The first call registers the chat session feed factory, looks up the "chatsessions" feed and
	 * builds the instance from the application's own feed and service managers. Later calls return
	 * that same object.
	 */
	public static ChatSessionServiceSimple getInstance() {
		if (instance == null) {
			FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
			feedManager.registerFeedFactory(new ChatSessionFeedFactory());
			ChatSessionFeed feed = (ChatSessionFeed) feedManager.getFeed("chatsessions");
			instance = new ChatSessionServiceSimple(feed, new ChatSessionModelSimple(feed), HUDmApplication.getInstance().getServiceManager());
		}
		return instance;
	}

	private ChatSessionServiceSimple(ChatSessionFeed feed, ChatSessionModelSimple model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	@Override
	public ChatSessionModelSimple getModel() {
		return (ChatSessionModelSimple) super.getModel();
	}

	/**
	 * The draft text for the session's edit box. Nothing in the app stores a draft, so it is
	 * always "" (never null).
	 */
	public String getTypedMessage(MetaPID sessionId) {
		return "";
	}

	public void setChanged(MetaPID sessionId, boolean changed) {
		if (changed) {
			changedSessions.add(sessionId);
		} else {
			changedSessions.remove(sessionId);
		}
	}
}
