/*
 * Looks up queue-status entries in the model, either by pid or by owner and source ids, and names
 * the service "queuestatus". Runtime checks on data sources are passed to the feed.
 */
package com.ixtanex.fdp.feed.queuestatus.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuestatus.FdpQueueStatusEntry;
import com.ixtanex.fdp.feed.queuestatus.FdpQueueStatusFeed;
import com.ixtanex.fdp.feed.queuestatus.IFdpQueueStatus;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatusService
        extends EntryServiceBase<FdpQueueStatusEntry, FdpQueueStatusModel, FdpQueueStatusFeed>
{
    public FdpQueueStatusService(FdpQueueStatusFeed feed, FdpQueueStatusModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    public IFdpQueueStatus getFdpQueueStatus(MetaPID pid) {
        return getModel().getEntry(pid);
    }

    public IFdpQueueStatus getFdpQueueStatus(long ownerId, long srcId) {
        // createPID takes the source id first and the owner id second, which is the reverse of
        // this method's parameter order.
        return getFdpQueueStatus(FeedIdFactory.createPID(srcId, ownerId));
    }

    @Override
    public String getName() {
        return "queuestatus";
    }

    @Override
    public boolean isDataSourceRuntime(long srcId) {
        return feed.isDataSourceRuntime(srcId);
    }

}
