/*
 * Builds a new chat message service on each call: it registers the chat message feed factory,
 * fetches the feed named "chatmessages" from the feed manager and pairs it with a fresh
 * ChatMessageModel.
 */
package com.ixtanex.fdp.feed.chatmessages.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageFeed;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class ChatMessageServiceFactory extends ServiceFactory<ChatMessageService> {
	
	@Override
	public ChatMessageService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new ChatMessageFeedFactory());
		ChatMessageFeed feed = (ChatMessageFeed) feedManager.getFeed("chatmessages");
		return new ChatMessageService(feed, new ChatMessageModel(feed), serviceManager);
	}
	
}
