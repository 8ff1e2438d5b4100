/*
 * Stands in for a missing queue through the shared VALUE singleton. Its getters return the Null
 * object of each linked part rather than null, every has-check returns false and every setter
 * discards its argument. Its id is DEFAULT_PID and its name is empty, so callers can chain calls
 * without null checks, except that getEntry returns null.
 */
package com.ixtanex.fdp.feed.queues;

import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_calls.NullFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queue_stat_members.NullFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queuepermissions.IFdpQueuePermissions;
import com.ixtanex.fdp.feed.queuepermissions.NullFdpQueuePermissions;
import com.ixtanex.fdp.feed.queuestatus.IFdpQueueStatus;
import com.ixtanex.fdp.feed.queuestatus.NullFdpQueueStatus;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueue extends IEntryBase<FdpQueueEntry> implements IFdpQueue {
	/**
	 * A single shared instance; callers should test isNull rather than create new ones.
	 */
	public final static NullFdpQueue VALUE = new NullFdpQueue();

	@Override
	public FdpQueueEntry getEntry() {
		// This is the one getter here that returns null, so callers must check isNull before using
		// the raw entry.
		return null;
	}

	@Override
	public IFdpQueuePermissions getFdpQueuePermissionsEntry() {
		return NullFdpQueuePermissions.VALUE;
	}

	@Override
	public IFdpQueueStatCalls getFdpQueueStatCallsEntry() {
		return NullFdpQueueStatCalls.VALUE;
	}

	@Override
	public IFdpQueueStatMembers getFdpQueueStatMembersEntry() {
		return NullFdpQueueStatMembers.VALUE;
	}

	@Override
	public IFdpQueueStatus getFdpQueueStatusEntry() {
		return NullFdpQueueStatus.VALUE;
	}

	@Override
	public MetaPID getId() {
		// Every missing queue reports the same default id.
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public boolean hasFdpQueuePermissions() {
		return false;
	}

	@Override
	public boolean hasFdpQueueStatCalls() {
		return false;
	}

	@Override
	public boolean hasFdpQueueStatMembers() {
		return false;
	}

	@Override
	public boolean hasFdpQueueStatus() {
		return false;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	/**
	 * The argument is ignored, so attaching a part never changes the Null queue; the other three
	 * setters behave the same way.
	 */
	@Override
	public void setFdpQueuePermissionsEntry(IFdpQueuePermissions entry) {
	}

	@Override
	public void setFdpQueueStatCallsEntry(IFdpQueueStatCalls entry) {
	}

	@Override
	public void setFdpQueueStatMembersEntry(IFdpQueueStatMembers entry) {
	}

	@Override
	public void setFdpQueueStatusEntry(IFdpQueueStatus entry) {
	}

	@Override
	public String getName() {
		// Returns the empty string rather than null, the same value FdpQueueFeed uses as the
		// default for "name".
		return "";
	}

}
