/*
 * Provides one lazily built chat message service over the "chatmessages" feed and a
 * ChatMessageModelSimple, with runtime events off until enableRuntime turns them on. Runtime items
 * reach the model as fake entries inside a lazy sync start and complete pair, while history
 * loading and update listeners pass straight through to the model and the feed.
 */
package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatmessages.model.ChatMessageService;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.FeedHistoryResult;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

public class ChatMessageServiceSimple extends ChatMessageService {
	
	public FeedHistoryResult loadHistory(MetaPID sessionId, long startId, long cachedSize) {
		return getModel().loadMore(sessionId, startId, cachedSize);
	}

	private static ChatMessageServiceSimple instance = null; 
	
	public static ChatMessageServiceSimple getInstance() {
		// Only the first call registers the feed factory and builds the feed, model and service;
		// later calls return the same instance.
		if (instance == null) {
			FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
			feedManager.registerFeedFactory(new ChatMessageFeedFactory());
			ChatMessageFeed feed = (ChatMessageFeed) feedManager.getFeed("chatmessages");
			instance = new ChatMessageServiceSimple(feed, new ChatMessageModelSimple(feed), HUDmApplication.getInstance().getServiceManager());
		}
		return instance;
	}
	
	/**
	 * Controls runtime events
	 * @param value
	 */
	public void enableRuntime(boolean value) {
		ChatMessageModelSimple model = getModel();
		model.enableRuntime(value);
	}
	
	public void addFeedUpdateListener(ClientDataListener listener) {
		feed.addUpdateListener(listener); 
	}
	
	public void removeFeedUpdateListener(ClientDataListener listener) {
		feed.removeUpdateListener(listener);
	}
	
	private ChatMessageServiceSimple(ChatMessageFeed feed, ChatMessageModelSimple model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
		// Every instance starts with runtime events disabled on its model.
		getModel().enableRuntime(false);
	}
	
	@Override
	public ChatMessageModelSimple getModel() {
		return (ChatMessageModelSimple) super.getModel();
	}

	@Override
	public void pushRuntimeItem(MetaPID sourcePid, ChatMessageEntry item) {
		getModel().onSyncStart(SyncType.LAZY);
		getModel().onPushFakeEntry(sourcePid, item);
		getModel().onSyncComplete();
	}
}
