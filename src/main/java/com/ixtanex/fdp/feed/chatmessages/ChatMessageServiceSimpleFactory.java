/*
 * Supplies the chat message service by returning the shared ChatMessageServiceSimple, ignoring the
 * feed and service managers passed in, so every call yields the same instance.
 */
package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatmessages.model.ChatMessageService;
import com.ixtanex.fdp.feed.chatmessages.model.ChatMessageServiceFactory;

public class ChatMessageServiceSimpleFactory extends ChatMessageServiceFactory {
	
	@Override
	public ChatMessageService createService(FeedManager feedManager,
			ServiceManager serviceManager) {
		return ChatMessageServiceSimple.getInstance();
	}

}
