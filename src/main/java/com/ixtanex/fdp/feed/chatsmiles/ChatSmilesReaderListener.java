/*
 * Download reader listener for smile code entries that reports the image feed's name as its type.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.downloading.DownloadReaderListener;

public class ChatSmilesReaderListener extends DownloadReaderListener<FdpChatSmileEntry> {

  @Override
  protected String getType()
  {
      return ChatSmileImageFeed.NAME;
  }

}
