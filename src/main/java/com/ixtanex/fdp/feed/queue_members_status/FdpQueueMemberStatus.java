package com.ixtanex.fdp.feed.queue_members_status;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * The implementation of Fdp queue member status.
 */
public class FdpQueueMemberStatus extends IEntryBase<FdpQueueMemberStatusEntry> implements IFdpQueueMemberStatus {
	/**
	 * Creates new instance of Fdp queue member status.
	 * @param entry - the Fdp queue member status entry. 
	 */
	public FdpQueueMemberStatus(FdpQueueMemberStatusEntry entry) {
		// The entry is stored without a null check, and every getter below reads through it.
		this.entry = entry;
	}
	
	public FdpQueueMemberStatusEntry getEntry() {
		return entry;
	}
	
	public MetaPID getId() {
		return entry.getId();
	}
	
	public String getMessage() {
		return entry.getMessage();
	}
	
	public String getStatus() {
		return entry.getStatus();
	}
	
	/**
	 * This is always false here; only NullFdpQueueMemberStatus answers true.
	 */
	public boolean isNull() {
		return false;
	}
}
