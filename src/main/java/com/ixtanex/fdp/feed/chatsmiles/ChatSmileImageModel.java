/*
 * Turns image feed entries into IChatSmileImage items, using NullChatSmileImage.VALUE as the empty
 * placeholder.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.model.FeedModelBase;

public class ChatSmileImageModel extends FeedModelBase<ChatSmileImageEntry, IChatSmileImage>
{


  public ChatSmileImageModel( ChatSmileImageFeed feed)
  {
	super(feed);
  }

  @Override
  public IChatSmileImage createEntry( ChatSmileImageEntry entry )
  {
	return new ChatSmileImage( entry );
  }

  @Override
  public IChatSmileImage getNullEntry()
  {
	return NullChatSmileImage.VALUE;
  }

  @Override
  protected void init()
  {
	// Walks rows 0 to count-1, wrapping each one and pushing it under its id; an empty feed pushes
	// nothing.
	int imagesCount = feed.getCount();
	for ( int i = 0; i < imagesCount; i++ )
	{
	  ChatSmileImageEntry rawEntry = (ChatSmileImageEntry) feed.getSingleEntry(1, i);
	  IChatSmileImage entry = createEntry( rawEntry );
	  onPushItem( entry.getId(), entry );
	}
  }


}
