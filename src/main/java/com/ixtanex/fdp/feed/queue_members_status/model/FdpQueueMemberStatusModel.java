/*
 * Model for queue member status entries that wraps each raw feed entry in an FdpQueueMemberStatus
 * and tells the listener held by the parent FdpQueueMemberModel about every push and delete before
 * the base class handles the same event. The inherited parentModel is cast on each event, so it
 * must be an FdpQueueMemberModel by the time entries arrive.
 */
package com.ixtanex.fdp.feed.queue_members_status.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatusEntry;
import com.ixtanex.fdp.feed.queue_members_status.FdpQueueMemberStatusFeed;
import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queue_members_status.NullFdpQueueMemberStatus;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberStatusModel extends FeedModelBase<FdpQueueMemberStatusEntry, IFdpQueueMemberStatus> {

	public FdpQueueMemberStatusModel(final Feed<?> feed) {
		// The cast throws ClassCastException if the feed passed in is not an
		// FdpQueueMemberStatusFeed.
		super((FdpQueueMemberStatusFeed) feed);
	}

	@Override
	public IFdpQueueMemberStatus createEntry(FdpQueueMemberStatusEntry entry) {
		return new FdpQueueMemberStatus(entry);
	}

	@Override
	public IFdpQueueMemberStatus getNullEntry() {
		return NullFdpQueueMemberStatus.VALUE;
	}

	@Override
	public void onDelete(MetaPID pid) {
		FdpQueueMemberModel queueMemberModel = (FdpQueueMemberModel)parentModel;
		queueMemberModel.getFdpQueueMemberStatusListener().onDeleteFdpQueueMemberStatus(pid);
		super.onDelete(pid);
	}

	@Override
	public void onPushItem(MetaPID pid, FdpQueueMemberStatusEntry newEntry) {
		FdpQueueMemberModel queueMemberModel = (FdpQueueMemberModel)parentModel;
		// The listener gets the wrapped entry from getOrCreateEntry, and it is notified before the
		// base handling in super.onPushItem.
		queueMemberModel.getFdpQueueMemberStatusListener().onPushFdpQueueMemberStatus(pid,getOrCreateEntry(newEntry));
		super.onPushItem(pid, newEntry);
	}
}
