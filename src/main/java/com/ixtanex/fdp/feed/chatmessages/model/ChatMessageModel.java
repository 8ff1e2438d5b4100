/*
 * Holds chat message entries for the chat message feed, wrapping each raw entry in a ChatMessage
 * and passing every push and delete through a lazily created ChatMessagePreprocessor before the
 * base model sees it. Fake entries take an extra step: the preprocessor first inserts or removes
 * them, then they go down the normal push or delete path, so they pass the preprocessor twice. All
 * mutating methods are synchronized on the model and call one another while holding that lock.
 */
package com.ixtanex.fdp.feed.chatmessages.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.chatmessages.ChatMessage;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageEntry;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageFeed;
import com.ixtanex.fdp.feed.chatmessages.ChatMessagePreprocessor;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.chatmessages.NullChatMessage;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

/**
 * Data model for chat messages
 *
 */
public class ChatMessageModel extends FeedModelBase<ChatMessageEntry, IChatMessage> {
	
	private ChatMessagePreprocessor preprocessor;
	
	public ChatMessageModel(Feed<?> feed) {
		super((ChatMessageFeed) feed);
	}
		
	@Override
	public IChatMessage createEntry(ChatMessageEntry entry) {
		return new ChatMessage(entry);
	}
	
	@Override
	public IChatMessage getNullEntry() {
		return NullChatMessage.VALUE;
	}
	
	public ChatMessagePreprocessor getPreprocessor() {
		if (preprocessor == null) {
			preprocessor = new ChatMessagePreprocessor(this);
		}
		return preprocessor;
	}
	
	@Override
	public synchronized void onDelete(MetaPID pid) {
		// The preprocessor may map the pid; the pid it returns is the one deleted from the base
		// model.
		MetaPID pid2 = getPreprocessor().onDelete(pid);
		super.onDelete(pid2);
	}

	/**
	 * Fake's processing
	 * @param pid
	 */
	public synchronized void onDeleteFakeEntry(MetaPID pid) {
		MetaPID id = getPreprocessor().deleteFakeEntry(pid);
		onDelete(id);
	}

	public synchronized void onPushFakeEntry(MetaPID sourcePid, ChatMessageEntry fakeItem) {
		fakeItem = getPreprocessor().insertFakeEntry(fakeItem, sourcePid);
		onPushItem(sourcePid, fakeItem);
	}
	
	@Override
	public synchronized void onPushItem(MetaPID sourcePid, ChatMessageEntry item) {
		item = getPreprocessor().onPushItem(sourcePid, item);
		super.onPushItem(sourcePid, item);
	}

}
