/*
 * Callbacks fired when a queue's permissions record is pushed or deleted, keyed by the queue's id.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queuepermissions.IFdpQueuePermissions;
import com.ixtanex.meta.MetaPID;

public interface FdpQueuePermissionsListener {

    public void onPushFdpQueuePermissions(MetaPID id, IFdpQueuePermissions entry);

    public void onDeleteFdpQueuePermissions(MetaPID id);

}
