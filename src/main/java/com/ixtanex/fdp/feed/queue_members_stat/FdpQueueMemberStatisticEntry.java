/*
 * Mutable holder of one queue member's statistic values: the last call timestamp, the number of
 * calls handled and the average talk time. It sits under a MetaPID id passed to FeedEntryBase, and
 * each field stays 0 until a feed reader or the database helper sets it.
 */
package com.ixtanex.fdp.feed.queue_members_stat;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberStatisticEntry extends FeedEntryBase {

    private long lastCallTimestamp;
    private long callsHandled;
    private long avgTalkTime;

    protected FdpQueueMemberStatisticEntry(MetaPID id) {
        super(id);
    }

    public long getAvgTalkTime() {
        return avgTalkTime;
    }

    public long getCallsHandled() {
        return callsHandled;
    }

    public long getLastCallTimestamp() {
        return lastCallTimestamp;
    }

    public void setAvgTalkTime(long avgTalkTime) {
        this.avgTalkTime = avgTalkTime;
    }

    public void setCallsHandled(long callsHandled) {
        this.callsHandled = callsHandled;
    }

    public void setLastCallTimestamp(long lastCallTimestamp) {
        this.lastCallTimestamp = lastCallTimestamp;
    }
}
