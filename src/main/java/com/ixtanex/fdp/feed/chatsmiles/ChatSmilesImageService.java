/*
 * Entry service for chat smile images, tying the image feed and its model together under the image
 * feed's name.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.model.EntryServiceBase;

public class ChatSmilesImageService extends EntryServiceBase<ChatSmileImageEntry, ChatSmileImageModel, ChatSmileImageFeed>
{


  public ChatSmilesImageService( ChatSmileImageFeed feed, ChatSmileImageModel model, ServiceManager serviceManager)
  {
	super( feed, model, serviceManager );
  }

  @Override
  public String getName()
  {
	return ChatSmileImageFeed.NAME;
  }


}
