/*
 * Read-only view over one FdpQueueStatMembersEntry: every getter reads straight from the wrapped
 * entry, and isNull is false, unlike NullFdpQueueStatMembers.
 */
package com.ixtanex.fdp.feed.queue_stat_members;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatMembers extends IEntryBase<FdpQueueStatMembersEntry> implements IFdpQueueStatMembers {

    public FdpQueueStatMembers(FdpQueueStatMembersEntry entry) {
        // No null check is made, so a null entry makes each getter throw NullPointerException.
        this.entry = entry;
    }

    @Override
    public FdpQueueStatMembersEntry getEntry() {
        return entry;
    }

    @Override
    public boolean isNull() {
        return false;
    }

	@Override
	public MetaPID getId() {
        return entry.getId();
	}

	@Override
	public int getMembersCount() {
        return entry.getMembersCount();
	}

	@Override
	public int getMembersLogged() {
        return entry.getMembersLogged();
	}

	@Override
	public int getMembersTalking() {
        return entry.getMembersTalking();
	}
}
