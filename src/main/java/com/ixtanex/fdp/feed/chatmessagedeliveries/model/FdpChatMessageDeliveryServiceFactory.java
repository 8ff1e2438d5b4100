/*
 * Builds the chat message delivery service by registering its feed factory, fetching the feed by
 * name, and wiring one model and one service around that same feed instance.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryFeed;
import com.ixtanex.fdp.feed.chatmessagedeliveries.FdpChatMessageDeliveryFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpChatMessageDeliveryServiceFactory extends ServiceFactory<FdpChatMessageDeliveryService> {
    @Override
    public FdpChatMessageDeliveryService createService(FeedManager feedManager, ServiceManager serviceManager) {
        feedManager.registerFeedFactory(new FdpChatMessageDeliveryFeedFactory());
        // The cast means that whatever the manager returns for this name must be an
        // FdpChatMessageDeliveryFeed.
        FdpChatMessageDeliveryFeed feed = (FdpChatMessageDeliveryFeed) feedManager.getFeed("chatmessagedeliveries");
        return new FdpChatMessageDeliveryService(feed, new FdpChatMessageDeliveryModel(feed),serviceManager);
    }
}
