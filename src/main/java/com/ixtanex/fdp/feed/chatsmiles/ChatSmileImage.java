/*
 * Wraps a stored chat smile image entry as a model item, passing its image bytes and identifier
 * straight through from the entry.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class ChatSmileImage extends IEntryBase<ChatSmileImageEntry> implements IChatSmileImage
{


  public ChatSmileImage( ChatSmileImageEntry entry )
  {
	this.entry = entry;
  }


  @Override
  public byte[] getByteArray()
  {
	return entry.getData();
  }


  @Override
  public ChatSmileImageEntry getEntry()
  {
	return this.entry;
  }


  @Override
  public MetaPID getId()
  {
	return this.entry.getId();
  }


  @Override
  public boolean isNull()
  {
	// Always false, which is how callers tell a real image from the NullChatSmileImage
	// placeholder.
	return false;
  }


}
