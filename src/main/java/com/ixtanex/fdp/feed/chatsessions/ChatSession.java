/*
 * Represents one chat session entry together with its contact and an in-memory, sorted list of its
 * chat messages. The message list, a parallel list of their ids and a set of client ids are
 * guarded by msgSyncObject and kept consistent by addChatMessage, removeChatMessage and
 * setChatMessages, which funnel into addMessage to replace same-id messages and re-sort. Start,
 * last read id, unread count and last message time are read straight from the wrapped
 * ChatSessionEntry.
 */
package com.ixtanex.fdp.feed.chatsessions;

import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.NullContact;
import com.ixtanex.fdp.feed.utils.ChatMessagesComparator;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChatSession extends IEntryBase<ChatSessionEntry> implements IChatSession {
	
	public static final int SECOND = 1000;
	public static final int MINUTE = SECOND * 60;
	/**
	 * 5 * 60 * 1000 = 300000 milliseconds.
	 */
	public static final int TIME_INTERVAL = MINUTE * 5; // 5 minutes
	public static Comparator<IChatMessage> chatMessagesComparator = new ChatMessagesComparator();
	private IContact contact = NullContact.VALUE;
	private final List<IChatMessage> messages = new ArrayList<IChatMessage> ();
	private final Object msgSyncObject = new Object();
	private final List<MetaPID> messageIds = new ArrayList<MetaPID>();
	/**
	 * Client ids already accepted; a further outgoing message carrying a recorded client id is
	 * ignored.
	 */
	private final Set<Long> clientIds = new HashSet<Long>();
	
	public ChatSession(ChatSessionEntry entry) {
		this.entry = entry;
	}
	
	@Override
	public void addChatMessage(IChatMessage chatMessage) {
		
		synchronized (msgSyncObject) {
			final long clientId = chatMessage.getClientId();
			Long valueOf = Long.valueOf(clientId);
			// Example: two outgoing messages with client id 7 arrive; the first is added and 7
			// recorded, the second is dropped even if its id differs, until removeChatMessage
			// frees 7.
			if (!chatMessage.getIncoming()) {
				//this is outgoing message, added only once per client id
				if (!clientIds.contains(valueOf)) {
					clientIds.add(valueOf);
					addMessage(chatMessage);
				}
			} else {
				//For incoming push to feed every time
				addMessage(chatMessage);
			}
		}
	}
	private void addMessage(IChatMessage chatMessage) {
		synchronized (msgSyncObject) {
			if (chatMessage.isNull()) {
				return;
			}
			final int mSize = messages.size();
			final MetaPID newMsgId = chatMessage.getId();
			// A message whose id is already present replaces the old one: the newest match is
			// found by scanning from the end, removed from both lists, and the new message
			// appended.
			if (messageIds.contains(newMsgId)) {
				for (int i = mSize - 1; i >= 0; i--) {
					IChatMessage msg = messages.get(i);
					MetaPID msgId = msg.getId();
					if (msgId.equals(newMsgId)) {
						messageIds.remove(msgId);
						messages.remove(msg);
						break;
					}
				}
			}
			messages.add(chatMessage);
			messageIds.add(chatMessage.getId());
			// Sorting after every insertion keeps the list in ChatMessagesComparator order.
			Collections.sort(messages, chatMessagesComparator);
		}
	}

	@Override
	public List<IChatMessage> getChatMessages() {
		synchronized (msgSyncObject) {
			// Returns the backing list itself, not a copy.
			return messages;
		}
	}

	@Override
	public String getChatState() {
		return "";
	}

	public IContact getContact() {
		return contact;
	}

	@Override
	public ChatSessionEntry getEntry() {
		return entry;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public MetaPID getLastReadId() {
		return entry.getLastReadId();
	}

	@Override
	public long getStart() {
		return entry.getStart();
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public void removeChatMessage(MetaPID pid) {
		synchronized (msgSyncObject) {
		Iterator<IChatMessage> iterator = messages.iterator();
		while (iterator.hasNext()) {
			IChatMessage iChatMessage = iterator.next();
			if (iChatMessage.getId().equals(pid)) {
				// Freeing the client id lets a later outgoing message with that client id be
				// accepted again; every message with a matching id is removed.
				clientIds.remove(Long.valueOf(iChatMessage.getClientId()));
				iterator.remove();
				messageIds.remove(iChatMessage.getId());				
			}
		}		
		}
	}

	@Override
	public void setChatMessages(List<IChatMessage> msgs) {
		synchronized (msgSyncObject) {
			final int size = msgs.size();
			messages.clear();
			messageIds.clear();
			clientIds.clear();
			for (int i = 0; i < size; i++) {
				IChatMessage msg = msgs.get(i);
				addMessage(msg);
				// Unlike addChatMessage, this records the client id of every input message,
				// including incoming ones and those addMessage skipped.
				clientIds.add(Long.valueOf(msg.getClientId()));
			}
		}
	}

	public void setContact(IContact contact) {
		this.contact = contact;
	}

	@Override
	public long getLastMessageTs() {
		return entry.getLastMessageTs();
	}

	@Override
	public int getUnreadCount() {
		return entry.getUnreadCount();
	}

}
