/*
 * Exposes the queue call-statistics model as a named service: MetaPID lookups go straight to the
 * model, and the two-long lookup builds a MetaPID first. The service always reports itself as
 * runtime and leaves per-source runtime checks to the feed.
 */
package com.ixtanex.fdp.feed.queue_stat_calls.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCallsEntry;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCallsFeed;
import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatCallsService extends EntryServiceBase<FdpQueueStatCallsEntry, FdpQueueStatCallsModel, FdpQueueStatCallsFeed> {

    public FdpQueueStatCallsService(FdpQueueStatCallsFeed feed, FdpQueueStatCallsModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    public IFdpQueueStatCalls getFdpQueueStatCalls(MetaPID id) {
        return getModel().getEntry(id);
    }

    public IFdpQueueStatCalls getFdpQueueStatCalls(long id, long src) {
        // FeedIdFactory.createPID takes the source first and the id second, the reverse of this
        // method's parameter order.
        return getFdpQueueStatCalls(FeedIdFactory.createPID(src, id));
    }

    @Override
    public String getName() {
        // The same name the factory uses to fetch the feed from the feed manager.
        return "queue_stat_calls";
    }

    @Override
    public boolean isDataSourceRuntime(long srcId) {
        return feed.isDataSourceRuntime(srcId);
    }

    @Override
    public boolean isRuntime() {
        return true;
    }
}
