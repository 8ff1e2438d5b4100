/*
 * Supplies the chat session service as the shared ChatSessionServiceSimple singleton.
 */
package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatsessions.model.ChatSessionService;
import com.ixtanex.fdp.service.ServiceFactory;

public class ChatSessionServiceSimpleFactory extends ServiceFactory<ChatSessionService> {

	@Override
	public ChatSessionService createService(FeedManager feedManager,
			ServiceManager serviceManager) {
		// Both managers go unused: getInstance fetches its own, so every call returns one object.
		return ChatSessionServiceSimple.getInstance();
	}

}
