/*
 * Read-only view over one FdpQueueMemberStatisticEntry. Each getter delegates to the wrapped
 * entry, and isNull returns false to tell it apart from NullFdpQueueMemberStatistic.
 */
package com.ixtanex.fdp.feed.queue_members_stat;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberStatistic extends IEntryBase<FdpQueueMemberStatisticEntry> implements IFdpQueueMemberStatistic {

    public FdpQueueMemberStatistic(FdpQueueMemberStatisticEntry entry){
        // The entry field is inherited from IEntryBase, and getters read it on each call, so later
        // changes to the entry show through this wrapper.
        this.entry = entry;
    }

    @Override
    public long getAvgTalkTime() {
        return entry.getAvgTalkTime();
    }

    @Override
    public long getCallsHandled() {
        return entry.getCallsHandled();
    }

    @Override
    public FdpQueueMemberStatisticEntry getEntry() {
        return entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public long getLastCallTimestamp() {
        return entry.getLastCallTimestamp();
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
