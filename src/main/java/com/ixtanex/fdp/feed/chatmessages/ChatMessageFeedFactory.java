/*
 * Creates ChatMessageFeed instances under the name chatmessages, which matches the feed's own
 * getName; each newInstance call builds a new feed.
 */
package com.ixtanex.fdp.feed.chatmessages;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class ChatMessageFeedFactory implements FeedFactory<ChatMessageFeed> {

	@Override
	public String getFeedName() {
		return "chatmessages";
	}

	@Override
	public ChatMessageFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		return new ChatMessageFeed(feedManager, context, serviceManager);
	}
}
