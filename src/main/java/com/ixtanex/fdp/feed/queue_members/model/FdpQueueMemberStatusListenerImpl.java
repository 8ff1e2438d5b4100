/*
 * Applies status updates to queue members held in a FdpQueueMemberModel. Each callback looks the
 * member up by id and sets the status entry on that member.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queue_members_status.NullFdpQueueMemberStatus;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberStatusListenerImpl implements FdpQueueMemberStatusListener {

    private final FdpQueueMemberModel model;

    public FdpQueueMemberStatusListenerImpl(FdpQueueMemberModel model){
        this.model = model;
    }

    @Override
    public void onDeleteFdpQueueMemberStatus(MetaPID fdpQueueMemberId) {
        IFdpQueueMember fdpQueueMember = model.getEntry(fdpQueueMemberId);
        // Deletion stores the shared null-object status, not a Java null, so the member still
        // holds an object with isNull.
        fdpQueueMember.setFdpQueueMemberStatusEntry(NullFdpQueueMemberStatus.VALUE);
    }

    @Override
    public void onPushFdpQueueMemberStatus(MetaPID fdpQueueMemberId, IFdpQueueMemberStatus entry) {
        IFdpQueueMember fdpQueueMember = model.getEntry(fdpQueueMemberId);
        // The pushed status is stored as given, replacing the previous one.
        fdpQueueMember.setFdpQueueMemberStatusEntry(entry);
    }
}
