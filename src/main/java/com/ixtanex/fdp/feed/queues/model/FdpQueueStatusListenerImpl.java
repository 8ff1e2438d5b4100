/*
 * Copies queue status changes onto the matching queue in FdpQueueModel, so each queue keeps its
 * current status record.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.queuestatus.IFdpQueueStatus;
import com.ixtanex.fdp.feed.queuestatus.NullFdpQueueStatus;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatusListenerImpl implements FdpQueueStatusListener {

    private final FdpQueueModel model;
    public FdpQueueStatusListenerImpl(FdpQueueModel model) {
        this.model=model;
    }

    @Override
    public void onPushFdpQueueStatus(MetaPID id, IFdpQueueStatus entry) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // Stores the pushed status on the queue found for this id.
        fdpQueue.setFdpQueueStatusEntry(entry);
    }

    @Override
    public void onDeleteFdpQueueStatus(MetaPID id) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // Deletion installs the NullFdpQueueStatus placeholder, whose getLastReadId returns
        // DEFAULT_PID instead of failing.
        fdpQueue.setFdpQueueStatusEntry(NullFdpQueueStatus.VALUE);
    }
    
}
