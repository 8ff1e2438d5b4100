/*
 * Gives the rest of the app access to logout reasons by id: each lookup goes through the model,
 * and the runtime-source check is passed on to the feed this service was built with.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonEntry;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class QueueLogoutReasonService extends EntryServiceBase<QueueLogoutReasonEntry, QueueLogoutReasonModel, QueueLogoutReasonFeed> {

    public QueueLogoutReasonService(QueueLogoutReasonFeed feed, QueueLogoutReasonModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    @Override
    public String getName() {
        // Same string the factory uses to look the feed up in the feed manager.
        return "queuelogoutreasons";
    }

    public IQueueLogoutReason getQueueLogoutReason(MetaPID pid) {
        return getModel().getEntry(pid);
    }

    public IQueueLogoutReason getQueueLogoutReason(long id, long src_id) {
        // The argument order flips here: createPID takes the source id first and the item id
        // second, so (id, src_id) becomes createPID(src_id, id).
        return getQueueLogoutReason(FeedIdFactory.createPID(src_id, id));
    }

    @Override
    public boolean isDataSourceRuntime(long src_id) {
        return feed.isDataSourceRuntime(src_id);
    }

}
