/*
 * Callback contract through which a queue member's attached status is replaced or cleared, keyed
 * by the member's id.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.meta.MetaPID;

public interface FdpQueueMemberStatusListener {

    void onDeleteFdpQueueMemberStatus(MetaPID fdpQueueMemberId);

    void onPushFdpQueueMemberStatus(MetaPID fdpQueueMemberId, IFdpQueueMemberStatus entry);

}
