/*
 * Callbacks fired when a queue's member statistics record is pushed or deleted, keyed by queue id.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.meta.MetaPID;

public interface FdpQueueStatMembersListener { 

    public void onPushFdpQueueStatMembers(MetaPID id, IFdpQueueStatMembers entry);
    public void onDeleteFdpQueueStatMembers(MetaPID id);

}
