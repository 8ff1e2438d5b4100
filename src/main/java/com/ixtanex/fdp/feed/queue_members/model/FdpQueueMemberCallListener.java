/*
 * Callback contract through which a queue member's attached call entry is replaced or cleared,
 * keyed by the member's id.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.meta.MetaPID;

public interface FdpQueueMemberCallListener {

    void onDeleteFdpQueueMemberCall(MetaPID fdpQueueMemberId);

    void onPushFdpQueueMemberCall(MetaPID fdpQueueMemberId, IFdpQueueMemberCall entry);
}
