/*
 * Read access to a queue member's statistic values, shared by the real wrapper and the null
 * object.
 */
package com.ixtanex.fdp.feed.queue_members_stat;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpQueueMemberStatistic extends IEntry<FdpQueueMemberStatisticEntry> {

    public long getAvgTalkTime();

    public long getCallsHandled();

    public long getLastCallTimestamp();
}
