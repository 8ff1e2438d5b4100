/*
 * Copies call statistics changes onto the matching queue in FdpQueueModel, so each queue holds its
 * latest call statistics or a placeholder.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_calls.NullFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatCallsListenerImpl implements FdpQueueStatCallsListener {

    private final FdpQueueModel model;
    public FdpQueueStatCallsListenerImpl(FdpQueueModel model) {
        this.model=model;
    }

    @Override
    public void onPushFdpQueueStatCalls(MetaPID id, IFdpQueueStatCalls entry) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // Stores the pushed record on the queue found for this id.
        fdpQueue.setFdpQueueStatCallsEntry(entry);
    }

    @Override
    public void onDeleteFdpQueueStatCalls(MetaPID id) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // Deletion installs NullFdpQueueStatCalls.VALUE rather than null, so readers can test
        // isNull instead of guarding against null.
        fdpQueue.setFdpQueueStatCallsEntry(NullFdpQueueStatCalls.VALUE);
    }
    
}
