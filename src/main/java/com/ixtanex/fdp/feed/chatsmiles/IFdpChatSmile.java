/*
 * Model view of a chat smile entry that adds its smile code text.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpChatSmile extends IEntry<FdpChatSmileEntry> {


  String getSmileCode();
	
  
}
