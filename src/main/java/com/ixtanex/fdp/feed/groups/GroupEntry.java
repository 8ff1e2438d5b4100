package com.ixtanex.fdp.feed.groups;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Streamed group entry. name stays null until the "name" reader or innerRead sets it.
 */
public class GroupEntry extends FeedEntryBase {

    private String name;

    protected GroupEntry(MetaPID id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
