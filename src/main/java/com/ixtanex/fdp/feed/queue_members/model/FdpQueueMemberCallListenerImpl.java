/*
 * Applies call updates to queue members held in a FdpQueueMemberModel. Each callback looks the
 * member up by its id in the model, then swaps the call entry stored on that member.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.fdp.feed.queuemembercalls.NullFdpQueueMemberCall;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberCallListenerImpl implements FdpQueueMemberCallListener {

    private final FdpQueueMemberModel model;

    public FdpQueueMemberCallListenerImpl(FdpQueueMemberModel model){
        this.model = model;
    }

    @Override
    public void onDeleteFdpQueueMemberCall(MetaPID fdpQueueMemberId) {
        IFdpQueueMember fdpQueueMember = model.getEntry(fdpQueueMemberId);
        // Deletion stores the shared null-object call, not a Java null, so the member keeps an
        // object whose isNull can be checked.
        fdpQueueMember.setFdpQueueMemberCallEntry(NullFdpQueueMemberCall.VALUE);
    }

    @Override
    public void onPushFdpQueueMemberCall(MetaPID fdpQueueMemberId, IFdpQueueMemberCall entry) {
        IFdpQueueMember fdpQueueMember = model.getEntry(fdpQueueMemberId);
        // The pushed entry is stored as given, replacing whatever call the member held before.
        fdpQueueMember.setFdpQueueMemberCallEntry(entry);
    }
}
