/*
 * Adapts the server feed into IFdpServer objects. Each FdpServerEntry is wrapped in a new
 * FdpServer, and NullFdpServer.VALUE is the null entry.
 */
package com.ixtanex.fdp.feed.server.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.server.FdpServer;
import com.ixtanex.fdp.feed.server.FdpServerEntry;
import com.ixtanex.fdp.feed.server.FdpServerFeed;
import com.ixtanex.fdp.feed.server.IFdpServer;
import com.ixtanex.fdp.feed.server.NullFdpServer;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpServerModel extends FeedModelBase<FdpServerEntry, IFdpServer> {

    public FdpServerModel(Feed<?> feed) {
        // Throws ClassCastException unless the feed is an FdpServerFeed.
        super((FdpServerFeed)feed);
    }

    @Override
    public IFdpServer createEntry(FdpServerEntry value) {
        return new FdpServer(value);
    }

    @Override
    public IFdpServer getNullEntry() {
        return NullFdpServer.VALUE;
    }
}
