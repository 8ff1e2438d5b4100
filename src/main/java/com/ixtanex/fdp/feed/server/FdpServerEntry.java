package com.ixtanex.fdp.feed.server;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Streamed server entry. name stays null until the "name" reader or innerRead sets it.
 */
public class FdpServerEntry extends FeedEntryBase {

    private String name;

    protected FdpServerEntry(MetaPID id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
