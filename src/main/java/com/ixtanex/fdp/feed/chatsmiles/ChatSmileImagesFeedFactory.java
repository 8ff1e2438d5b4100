/*
 * Creates ChatSmileImageFeed instances and reports the feed name they are registered under, so a
 * feed manager can build the image feed by name.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class ChatSmileImagesFeedFactory implements FeedFactory<ChatSmileImageFeed>
{

  @Override
  public String getFeedName() {
	return ChatSmileImageFeed.NAME;
  }

  @Override
  public ChatSmileImageFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
	return new ChatSmileImageFeed( feedManager, context, serviceManager );
  }
}
