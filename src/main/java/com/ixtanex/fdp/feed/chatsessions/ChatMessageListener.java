/*
 * Callbacks for chat message pushes and deletes, implemented by ChatMessageListenerImpl to keep
 * chat session message lists current.
 */
package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.meta.MetaPID;

public interface ChatMessageListener {
	
	public void onPushChatMessage(MetaPID pid, IChatMessage chatMessage);

	public void onDeleteChatMessage(MetaPID pid);

}
