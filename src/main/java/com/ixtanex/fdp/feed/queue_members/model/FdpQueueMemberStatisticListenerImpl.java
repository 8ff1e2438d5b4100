/*
 * Applies statistic updates to queue members held in a FdpQueueMemberModel. Each callback looks
 * the member up by id and sets the statistic entry on that member.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members_stat.IFdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_stat.NullFdpQueueMemberStatistic;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberStatisticListenerImpl implements FdpQueueMemberStatisticListener {

    private final FdpQueueMemberModel model;

    public FdpQueueMemberStatisticListenerImpl(FdpQueueMemberModel model){
        this.model = model;
    }

    @Override
    public void onDeleteFdpQueueMemberStatistic(MetaPID fdpQueueMemberId) {
        IFdpQueueMember fdpQueueMember = model.getEntry(fdpQueueMemberId);
        // Deletion installs the NullFdpQueueMemberStatistic singleton instead of a Java null. Its
        // value getters return 0 and its isNull returns true.
        fdpQueueMember.setFdpQueueMemberStatisticEntry(NullFdpQueueMemberStatistic.VALUE);
    }

    @Override
    public void onPushFdpQueueMemberStatistic(MetaPID fdpQueueMemberId, IFdpQueueMemberStatistic entry) {
        IFdpQueueMember fdpQueueMember = model.getEntry(fdpQueueMemberId);
        fdpQueueMember.setFdpQueueMemberStatisticEntry(entry);
    }
}
