/*
 * Null object standing for a missing statistic. Every value getter returns 0, getEntry returns
 * null, the id is the default PID, and isNull returns true.
 */
package com.ixtanex.fdp.feed.queue_members_stat;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueMemberStatistic extends IEntryBase<FdpQueueMemberStatisticEntry> implements IFdpQueueMemberStatistic {

    /**
     * The statistic listener installs this shared instance when a member's statistic is deleted.
     */
    public static NullFdpQueueMemberStatistic VALUE = new NullFdpQueueMemberStatistic();

    @Override
    public long getAvgTalkTime() {
        return 0;
    }

    @Override
    public long getCallsHandled() {
        return 0;
    }

    @Override
    public FdpQueueMemberStatisticEntry getEntry() {
        // Callers must check isNull before using the entry, because this returns null.
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public long getLastCallTimestamp() {
        return 0;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
