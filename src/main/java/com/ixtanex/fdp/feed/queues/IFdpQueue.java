/*
 * Declares a named queue entry with four optional linked parts: permissions, call statistics,
 * member statistics and status. Each part has a getter, a setter and a has-check, and FdpQueue and
 * NullFdpQueue implement them.
 */
package com.ixtanex.fdp.feed.queues;

import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queuepermissions.IFdpQueuePermissions;
import com.ixtanex.fdp.feed.queuestatus.IFdpQueueStatus;
import com.ixtanex.fdp.model.IEntry;

public interface IFdpQueue extends IEntry<FdpQueueEntry> {
	public IFdpQueuePermissions getFdpQueuePermissionsEntry();
	public void setFdpQueuePermissionsEntry(IFdpQueuePermissions entry);

	/**
	 * FdpQueue returns false both for an unset link and for a Null permissions link.
	 */
	public boolean hasFdpQueuePermissions();

	public IFdpQueueStatCalls getFdpQueueStatCallsEntry();
	public void setFdpQueueStatCallsEntry(IFdpQueueStatCalls entry);

	public boolean hasFdpQueueStatCalls();

	public IFdpQueueStatMembers getFdpQueueStatMembersEntry();
	public void setFdpQueueStatMembersEntry(IFdpQueueStatMembers entry);

	public boolean hasFdpQueueStatMembers();

	public IFdpQueueStatus getFdpQueueStatusEntry();
	public void setFdpQueueStatusEntry(IFdpQueueStatus entry);

	public boolean hasFdpQueueStatus();

	public String getName();
	
}
