/*
 * Null object for queue member statistics: the shared VALUE reports isNull true, the default PID,
 * no entry and zero for each count, so callers can read counts without checking for null.
 */
package com.ixtanex.fdp.feed.queue_stat_members;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueStatMembers extends IEntryBase<FdpQueueStatMembersEntry> implements IFdpQueueStatMembers {

    public static NullFdpQueueStatMembers VALUE = new NullFdpQueueStatMembers();

    @Override
    public FdpQueueStatMembersEntry getEntry() {
        // Callers must check isNull before using the entry, since it is null here.
        return null;
    }

    @Override
    public boolean isNull() {
        return true;
    }

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public int getMembersCount() {
		return 0;
	}

	@Override
	public int getMembersLogged() {
		return 0;
	}

	@Override
	public int getMembersTalking() {
		return 0;
	}

}
