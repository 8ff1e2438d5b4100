/*
 * Public entry point for queue data and queue actions. Reads go to FdpQueueModel, while each
 * doAction method forwards its arguments unchanged to FdpQueueFeed. The two permission checks test
 * single bits of the value returned by getPermissions.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queues.FdpQueueEntry;
import com.ixtanex.fdp.feed.queues.FdpQueueFeed;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueService extends EntryServiceBase<FdpQueueEntry, FdpQueueModel, FdpQueueFeed> {

    public FdpQueueService(FdpQueueFeed feed, FdpQueueModel model, ServiceManager manager) {
        super(feed, model, manager);
    }

    /**
     * Pure delegation; no checks or conversion happen here, so argument validation, if any, is up
     * to the feed.
     */
    public void doActionBroadcastMessage(MetaPID queueId, String plain, String xhtml, int status, long clientId) {
        feed.doActionBroadcastMessage(queueId, plain, xhtml, status, clientId);
    }
    
    public void doActionQueueLogin(MetaPID contactId, MetaPID queues) {
        feed.doActionQueueLogin(contactId, queues);
    }

    public void doActionQueueLogout(MetaPID contactId, MetaPID queues, MetaPID reason) {
        feed.doActionQueueLogout(contactId, queues, reason);
    }

    public void doActionResetStatistics(MetaPID queueId) {
        feed.doActionResetStatistics(queueId);
    }

    /**
     * Note the argument order: createPID takes the source id first and the item id second, the
     * reverse of this method's parameters.
     */
    public IFdpQueue getFdpQueue(long id, long srcId) {
        return getFdpQueue(FeedIdFactory.createPID(srcId, id));
    }


    public IFdpQueue getFdpQueue(MetaPID id) {
        return getModel().getEntry(id);
    }


    @Override
    public String getName() {
        return "queues";
    }


    @Override
    public boolean isDataSourceRuntime(long dataSourceId) {
        // Defers to the feed rather than answering locally.
        return feed.isDataSourceRuntime(dataSourceId);
    }


    /**
     * A set 4 bit means editing is disabled. For permissions 6, 6 & 4 = 4, so the result is false;
     * for permissions 2, 2 & 4 = 0, so the result is true.
     */
    public boolean isEditQueueDetailsEnabled(MetaPID id) {
        long permissions = getPermissions(id);
        return (permissions & 4L) == 0;
    }


    /**
     * A set 2 bit means viewing is disabled. For permissions 2, 2 & 2 = 2 gives false; for
     * permissions 4, 4 & 2 = 0 gives true.
     */
    public boolean isViewQueueDetailsEnabled(MetaPID id) {
        long permissions = getPermissions(id);
        return (permissions & 2L) == 0;
    }

}
