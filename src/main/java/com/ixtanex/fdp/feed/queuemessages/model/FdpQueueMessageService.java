/*
 * Service layer over the queue-message feed and model. The action methods (broadcast, clear,
 * delete, mark as read) pass straight to the feed, while lookups read from the model. getName
 * returns "queuemessages", the same name the factories use to fetch the feed.
 */
package com.ixtanex.fdp.feed.queuemessages.model;

import com.ixtanex.fdp.FDPBroadcastMessageType;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageEntry;
import com.ixtanex.fdp.feed.queuemessages.FdpQueueMessageFeed;
import com.ixtanex.fdp.feed.queuemessages.IFdpQueueMessage;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMessageService extends EntryServiceBase<FdpQueueMessageEntry, FdpQueueMessageModel, FdpQueueMessageFeed> {

	public FdpQueueMessageService(FdpQueueMessageFeed feed, FdpQueueMessageModel model, ServiceManager sm) {
		super(feed, model, sm);
	}

	public void doActionBroadcastMessage(MetaPID queue, String plain, String xhtml, FDPBroadcastMessageType type, long templateId) {
		feed.doActionBroadcastMessage(queue, plain, xhtml, type, templateId);
	}

	public void doActionClear() {
		feed.doActionClear();
	}

	public void doActionDelete(MetaPID msgId) {
		feed.doActionDelete(msgId);
	}

	public void doActionMarkAsRead(MetaPID msgId) {
		feed.doActionMarkAsRead(msgId);
	}

	public IFdpQueueMessage getFdpQueueMessage(MetaPID id) {
		return getModel().getEntry(id);
	}

	/**
	 * Parameter order differs from createPID's: createPID receives sourceId first and the item id
	 * second. For example, getFdpQueueMessage(5, 2) looks up createPID(2, 5).
	 */
	public IFdpQueueMessage getFdpQueueMessage(long id, long sourceId) {
		return getFdpQueueMessage(FeedIdFactory.createPID(sourceId, id));
	}

	@Override
	public String getName() {
		return "queuemessages";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return feed.isDataSourceRuntime(sourceId);
	}
}
