/*
 * Read access to one queue's member counts: total, logged and talking.
 */
package com.ixtanex.fdp.feed.queue_stat_members;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpQueueStatMembers extends IEntry<FdpQueueStatMembersEntry> {

    int getMembersCount();
    int getMembersLogged();
    int getMembersTalking();

}
