/*
 * Builds the image service by registering the image feed factory, fetching the feed by name, and
 * wrapping it in a model passed to a new ChatSmilesImageService.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.service.ServiceFactory;

public class ChatSmileImageServiceFactory extends ServiceFactory<ChatSmilesImageService>
{


  @Override
  public ChatSmilesImageService createService( FeedManager feedManager, ServiceManager serviceManager )
  {
	// Registered before the lookup below, which asks for the feed by the name this factory
	// reports.
	feedManager.registerFeedFactory( new ChatSmileImagesFeedFactory() );
	ChatSmileImageFeed feed = (ChatSmileImageFeed) feedManager.getFeed( ChatSmileImageFeed.NAME );
	ChatSmileImageModel model = new ChatSmileImageModel( feed );
	return new ChatSmilesImageService( feed, model, serviceManager );
  }


}
