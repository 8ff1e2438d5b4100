/*
 * Turns queue stat members feed entries into model objects and reports pushes and deletes to the
 * parent queue model's listener before the base class handles them. The parent model is cast to
 * FdpQueueModel in both handlers, so it must be of that type.
 */
package com.ixtanex.fdp.feed.queue_stat_members.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembers;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembersEntry;
import com.ixtanex.fdp.feed.queue_stat_members.FdpQueueStatMembersFeed;
import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queue_stat_members.NullFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatMembersModel extends FeedModelBase<FdpQueueStatMembersEntry, IFdpQueueStatMembers> {

	public FdpQueueStatMembersModel(Feed<?> feed) {
		// Any other feed type fails here with a ClassCastException.
		super((FdpQueueStatMembersFeed) feed);
	}
	
	@Override
	public IFdpQueueStatMembers createEntry(FdpQueueStatMembersEntry entry) {
		return new FdpQueueStatMembers(entry);
	}
	@Override
	public IFdpQueueStatMembers getNullEntry() {
		return NullFdpQueueStatMembers.VALUE;
	}
	@Override
	public void onDelete(MetaPID id) {
		((FdpQueueModel) parentModel).getFdpQueueStatMembersListener().onDeleteFdpQueueStatMembers(id);
		super.onDelete(id);
	}
	
	@Override
	public void onPushItem(MetaPID id, FdpQueueStatMembersEntry item) {
		FdpQueueModel parent = ((FdpQueueModel) parentModel);
		// The wrapped entry passed to the listener comes from getOrCreateEntry, which may build it
		// through createEntry.
		IFdpQueueStatMembers sb = getOrCreateEntry(item);
		parent.getFdpQueueStatMembersListener().onPushFdpQueueStatMembers(id, sb);
		
		super.onPushItem(id, item);
	}
	
}
