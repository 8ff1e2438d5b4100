/*
 * Holds the one field of a queue status record, the last read id, on top of the id kept by
 * FeedEntryBase.
 */
package com.ixtanex.fdp.feed.queuestatus;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatusEntry extends FeedEntryBase { 

    protected FdpQueueStatusEntry(MetaPID id) {
        super(id);
    }

    /**
     * Stays null until set by a stream reader or by the database helper.
     */
    private MetaPID lastReadId;

    public MetaPID getLastReadId() {
        return lastReadId;
    }

    public void setLastReadId(MetaPID lastReadId) {
        this.lastReadId = lastReadId;
    }

}
