/*
 * Copies permissions changes onto the matching queue held in FdpQueueModel, so each queue carries
 * its current permissions record.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.queuepermissions.IFdpQueuePermissions;
import com.ixtanex.fdp.feed.queuepermissions.NullFdpQueuePermissions;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.meta.MetaPID;

public class FdpQueuePermissionsListenerImpl implements FdpQueuePermissionsListener {

    private final FdpQueueModel model;
    public FdpQueuePermissionsListenerImpl(FdpQueueModel model) {
        this.model=model;
    }

    @Override
    public void onPushFdpQueuePermissions(MetaPID id, IFdpQueuePermissions entry) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // The pushed object is stored as given on the queue returned for this id.
        fdpQueue.setFdpQueuePermissionsEntry(entry);
    }

    @Override
    public void onDeleteFdpQueuePermissions(MetaPID id) {
        IFdpQueue fdpQueue = model.getEntry(id);
        // On delete, the queue gets the NullFdpQueuePermissions placeholder instead of null, so
        // later reads still get an object they can test with isNull.
        fdpQueue.setFdpQueuePermissionsEntry(NullFdpQueuePermissions.VALUE);
    }

}
