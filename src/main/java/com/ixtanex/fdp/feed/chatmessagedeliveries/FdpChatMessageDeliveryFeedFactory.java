/*
 * Lets the feed manager create the chat message delivery feed by name. The name it reports matches
 * the feed's own getName. Each newInstance call builds a fresh feed from the manager, context and
 * service manager.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpChatMessageDeliveryFeedFactory implements FeedFactory<FdpChatMessageDeliveryFeed> {

    @Override
    public FdpChatMessageDeliveryFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new FdpChatMessageDeliveryFeed(feedManager, context, serviceManager);
    }

    @Override
    public String getFeedName() {
        return "chatmessagedeliveries";
    }
}
