/*
 * Callback contract through which a queue member's attached statistic is replaced or cleared,
 * keyed by the member's id.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.feed.queue_members_stat.IFdpQueueMemberStatistic;
import com.ixtanex.meta.MetaPID;

public interface FdpQueueMemberStatisticListener {

    void onDeleteFdpQueueMemberStatistic(MetaPID fdpQueueMemberId);

    void onPushFdpQueueMemberStatistic(MetaPID fdpQueueMemberId, IFdpQueueMemberStatistic entry);

}
