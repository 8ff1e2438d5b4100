/*
 * Provides a shared null object for queue member status: default PID, empty status and message,
 * and isNull returning true.
 */
package com.ixtanex.fdp.feed.queue_members_status;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * The null object for Fdp queue member status.
 */
public class NullFdpQueueMemberStatus  extends IEntryBase<FdpQueueMemberStatusEntry> implements IFdpQueueMemberStatus {
	
	public static NullFdpQueueMemberStatus VALUE = new NullFdpQueueMemberStatus();

	@Override
	public FdpQueueMemberStatusEntry getEntry() {
		// Returns null rather than an entry, so callers should test isNull before using the entry.
		return null;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getMessage() {
		return "";
	}

	@Override
	public String getStatus() {
		return "";
	}
	
	@Override
	public boolean isNull() {
		return true;
	}

}
