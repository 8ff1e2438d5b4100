/*
 * Builds the chat-smile service in a fixed order: register the feed factory with the FeedManager,
 * fetch the feed by the name chatsmiles, then create a model and a service that share that same
 * feed.
 */
package com.ixtanex.fdp.feed.chatsmiles.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileFeed;
import com.ixtanex.fdp.feed.chatsmiles.FdpChatSmileFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpChatSmileServiceFactory extends ServiceFactory<FdpChatSmileService> {

	@Override
	public FdpChatSmileService createService(FeedManager feedManager, ServiceManager serviceManager) {
		feedManager.registerFeedFactory(new FdpChatSmileFeedFactory());
		// The cast assumes getFeed returns an FdpChatSmileFeed for this name.
		final FdpChatSmileFeed chatFeed = (FdpChatSmileFeed) feedManager.getFeed("chatsmiles");
		return new FdpChatSmileService(chatFeed, new FdpChatSmileModel(chatFeed), serviceManager);
	}

}
