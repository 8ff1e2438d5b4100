package com.ixtanex.fdp.feed.queues;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Streamed queue entry. name stays null until the "name" reader or innerRead sets it.
 */
public class FdpQueueEntry extends FeedEntryBase {

    private String name;

    protected FdpQueueEntry(MetaPID id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
