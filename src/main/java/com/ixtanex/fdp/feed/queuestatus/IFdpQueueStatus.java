/*
 * Read-only view of a queue status record, with its last read id.
 */
package com.ixtanex.fdp.feed.queuestatus;

import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IFdpQueueStatus extends IEntry<FdpQueueStatusEntry> {

    public MetaPID getLastReadId();

}
