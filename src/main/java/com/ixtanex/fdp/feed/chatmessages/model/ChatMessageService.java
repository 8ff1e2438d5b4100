/*
 * Exposes the chat message model and feed as a service named "chatmessages", answering
 * runtime-source questions from the feed and looking messages up through the model.
 */
package com.ixtanex.fdp.feed.chatmessages.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageEntry;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageFeed;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class ChatMessageService
		extends EntryServiceBase<ChatMessageEntry, ChatMessageModel, ChatMessageFeed> {

	public ChatMessageService(ChatMessageFeed feed, ChatMessageModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}
	
	@Override
	public String getName() {
		return "chatmessages";
	}
	
	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return feed.isDataSourceRuntime(sourceId);
	}
	
	public IChatMessage getChatMessage(MetaPID pid) {
		return getModel().getEntry(pid);
	}
	
	public IChatMessage getChatMessage(long pid, long sourcePid) {
		// createPID takes the source id first and the message id second, the reverse of this
		// method's parameter order.
		return getChatMessage(FeedIdFactory.createPID(sourcePid, pid));
	}

}
