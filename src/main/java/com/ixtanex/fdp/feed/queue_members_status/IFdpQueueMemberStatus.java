package com.ixtanex.fdp.feed.queue_members_status;

import com.ixtanex.fdp.model.IEntry;

/**
 * Interface of Fdp queue member status.
 */
public interface IFdpQueueMemberStatus extends IEntry<FdpQueueMemberStatusEntry> {
	/**
	 * Gets the status message of the queue member.
	 * @return the queue member status message 
	 */
	String getMessage();
	
	/**
	 * Gets status of the queue member.
	 * @return the queue member status
	 */
	String getStatus();
}
