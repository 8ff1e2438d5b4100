/*
 * Serves server lookups through the model, by MetaPID or by an id and source id turned into a
 * MetaPID. It passes runtime checks to the feed, which answers false for every source.
 */
package com.ixtanex.fdp.feed.server.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.server.FdpServerEntry;
import com.ixtanex.fdp.feed.server.FdpServerFeed;
import com.ixtanex.fdp.feed.server.IFdpServer;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpServerService extends EntryServiceBase<FdpServerEntry, FdpServerModel, FdpServerFeed> {

    public FdpServerService(FdpServerFeed feed, FdpServerModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    public IFdpServer getFdpServer(MetaPID pid) {
		return getModel().getEntry(pid);
	}
	
    /**
     * The id comes first here, but createPID takes the source id first.
     */
    public IFdpServer getFdpServer(long id, long srcId) {
        return getFdpServer(FeedIdFactory.createPID(srcId, id));
    }

    @Override
    public String getName() {
		return "server";
	}

    @Override
    public boolean isDataSourceRuntime(long srcId) {
        return feed.isDataSourceRuntime(srcId);
    }
}
