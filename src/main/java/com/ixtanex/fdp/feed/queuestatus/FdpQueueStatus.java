/*
 * Read-only view over one FdpQueueStatusEntry; both the id and the last read id are read straight
 * from the wrapped entry on each call.
 */
package com.ixtanex.fdp.feed.queuestatus;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatus extends IEntryBase<FdpQueueStatusEntry> implements IFdpQueueStatus {

    public FdpQueueStatus(FdpQueueStatusEntry entry) {
        this.entry=entry;
    }

    @Override
    public FdpQueueStatusEntry getEntry() {
        return this.entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public MetaPID getLastReadId() {
        return entry.getLastReadId();
    }

    @Override
    public boolean isNull() {
        // Returns false so callers can tell a real status apart from NullFdpQueueStatus, which
        // returns true.
        return false;
    }

}
