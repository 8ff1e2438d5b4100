/*
 * Model for queue-message entries that passes every push and delete through a lazily created
 * FdpQueueMessagePreprocessor before the base model stores or removes it. Fake entries go through
 * the preprocessor twice. onPushFakeEntry first calls insertFakeEntry and then goes through
 * onPushItem, which calls the preprocessor again. onDeleteFakeEntry likewise resolves the id first
 * and then runs onDelete. The mutating methods are synchronized on the model, so these nested
 * calls reenter the same lock.
 */
package com.ixtanex.fdp.feed.queuemessages.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessage;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageEntry;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageFeed;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessagePreprocessor;
import com.ixtanex.fdp.feed.queuemessages.IFdpQueueMessage;
import com.ixtanex.fdp.feed.queuemessages.NullFdpQueueMessage;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMessageModel extends FeedModelBase<FdpQueueMessageEntry, IFdpQueueMessage> {

	/**
	 * Created on first use by getPreprocessor; read it only through that method so it is never
	 * null.
	 */
	private FdpQueueMessagePreprocessor prep;
	
	public FdpQueueMessageModel(Feed<?> feed) {
		super((FdpQueueMessageFeed) feed);
	}

	@Override
	public IFdpQueueMessage createEntry(FdpQueueMessageEntry entry) {
		return new FdpQueueMessage(entry);
	}

	@Override
	public IFdpQueueMessage getNullEntry() {
		return NullFdpQueueMessage.VALUE;	
	}
	
	public FdpQueueMessagePreprocessor getPreprocessor() {
		if (prep == null) {
			prep = new FdpQueueMessagePreprocessor(this);
		}
		
		return prep;
	}

	@Override
	public synchronized void onDelete(MetaPID id) {
		id = getPreprocessor().onDelete(id);
		
		super.onDelete(id);
	}
	
	public synchronized void onDeleteFakeEntry(MetaPID id) {
		id = getPreprocessor().deleteFakeEntry(id);
		onDelete(id);
	}

	public synchronized void onPushFakeEntry(MetaPID key, FdpQueueMessageEntry entry) {
		// The entry returned by insertFakeEntry, not the one passed in, is what onPushItem
		// receives.
		entry = getPreprocessor().insertFakeEntry(entry, key);
		onPushItem(key, entry);
	}
	
	@Override
	public synchronized void onPushItem(MetaPID key, FdpQueueMessageEntry entry) {
		entry = getPreprocessor().onPushItem(key, entry);
		super.onPushItem(key, entry);
	}
}
