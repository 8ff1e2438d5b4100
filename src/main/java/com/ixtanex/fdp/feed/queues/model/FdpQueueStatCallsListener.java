/*
 * Callbacks fired when a queue's call statistics record is pushed or deleted, keyed by queue id.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.meta.MetaPID;

public interface FdpQueueStatCallsListener {

    public void onPushFdpQueueStatCalls(MetaPID id, IFdpQueueStatCalls entry);
    public void onDeleteFdpQueueStatCalls(MetaPID id);

}
