/*
 * Callbacks fired when a queue's status record is pushed or deleted, keyed by queue id.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queuestatus.IFdpQueueStatus;
import com.ixtanex.meta.MetaPID;

public interface FdpQueueStatusListener {

    public void onPushFdpQueueStatus(MetaPID id, IFdpQueueStatus entry);
    public void onDeleteFdpQueueStatus(MetaPID id);

}
