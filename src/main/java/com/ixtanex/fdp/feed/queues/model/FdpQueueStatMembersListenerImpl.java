/*
 * Copies member statistics changes onto the matching queue in FdpQueueModel, so each queue holds
 * its latest member statistics or a placeholder.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queue_stat_members.NullFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatMembersListenerImpl implements FdpQueueStatMembersListener {

    private final FdpQueueModel model;
    public FdpQueueStatMembersListenerImpl(FdpQueueModel model) {
        this.model=model;
    }

    @Override
    public void onPushFdpQueueStatMembers(MetaPID id, IFdpQueueStatMembers entry) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // Stores the pushed record on the queue found for this id.
        fdpQueue.setFdpQueueStatMembersEntry(entry);
    }

    @Override
    public void onDeleteFdpQueueStatMembers(MetaPID id) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // Deletion installs NullFdpQueueStatMembers.VALUE rather than null, keeping the queue's
        // member statistics always non-null for readers.
        fdpQueue.setFdpQueueStatMembersEntry(NullFdpQueueStatMembers.VALUE);
    }
    
}
