/*
 * Creates ChatSessionFeed objects under the name "chatsessions". ChatSessionServiceSimple
 * registers this factory and then asks FeedManager.getFeed for that name.
 */
package com.ixtanex.fdp.feed.chatsessions;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class ChatSessionFeedFactory implements FeedFactory<ChatSessionFeed> {

	@Override
	public String getFeedName() {
		// Must match ChatSessionFeed.getName().
		return "chatsessions";
	}

	@Override
	public ChatSessionFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
		// Each call makes a new feed with the three arguments passed through unchanged.
		return new ChatSessionFeed(feedManager, context, serviceManager);
	}
}
