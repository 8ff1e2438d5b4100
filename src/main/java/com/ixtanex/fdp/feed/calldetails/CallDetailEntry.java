/*
 * Feed entry for call details that adds a long permissions value to the id, iver and history flag
 * inherited from FeedEntryBase.
 */
package com.ixtanex.fdp.feed.calldetails;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class CallDetailEntry extends FeedEntryBase {

    private long permissions;

    /**
     * Protected, so code outside this package must create entries through a feed, as
     * CallDetailFeed.newInstance does.
     */
    protected CallDetailEntry(MetaPID id) {
        super(id);
    }

    public long getPermissions() {
        return permissions;
    }

    public void setPermissions(long permissions) {
        this.permissions = permissions;
    }
}
