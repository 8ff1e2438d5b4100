/*
 * Singleton placeholder for a missing image: an empty byte array, a null entry, the default pid
 * and isNull true.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullChatSmileImage extends IEntryBase<ChatSmileImageEntry> implements IChatSmileImage
{


  public static final NullChatSmileImage VALUE = new NullChatSmileImage();


  /**
   * The private constructor keeps VALUE as the only instance.
   */
  private NullChatSmileImage()
  {
  }

  @Override
  public byte[] getByteArray()
  {
	// A new empty array on each call, so callers get zero length instead of null.
	return new byte[ 0 ];
  }

  @Override
  public ChatSmileImageEntry getEntry()
  {
	return null;
  }

  @Override
  public MetaPID getId()
  {
	return FeedIdFactory.DEFAULT_PID;
  }

  @Override
  public boolean isNull()
  {
	return true;
  }


}
