/*
 * Builds FdpChatSmileFeed instances and reports the "chatsmiles" feed name, so a feed manager can
 * create the smile code feed by name.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class FdpChatSmileFeedFactory implements FeedFactory<FdpChatSmileFeed> {

	@Override
	public String getFeedName() {
		return FdpChatSmileFeed.NAME;
	}

	@Override
	public FdpChatSmileFeed newInstance( FeedManager feedManager, Context context, ServiceManager serviceManager ) {
		return new FdpChatSmileFeed( feedManager, context, serviceManager );
	}
}
