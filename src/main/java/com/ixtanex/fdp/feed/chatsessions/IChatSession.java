package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

import java.util.List;

/**
 * View of a chat session and the messages attached to it. NullChatSession stands in where there
 * is none.
 */
public interface IChatSession extends IEntry<ChatSessionEntry> {

	public abstract void addChatMessage(IChatMessage chatMessage);

	public abstract List<IChatMessage> getChatMessages();

	public abstract String getChatState();

	public abstract MetaPID getLastReadId();

	public abstract long getLastMessageTs();

	public abstract long getStart();

	public abstract int getUnreadCount();

	public abstract void removeChatMessage(MetaPID pid);

	public abstract void setChatMessages(List<IChatMessage> msgs);
}
