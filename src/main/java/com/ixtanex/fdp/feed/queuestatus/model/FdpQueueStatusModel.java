/*
 * Turns queue-status feed entries into model objects and passes deletes and pushes on to the
 * listener held by the parent queue model. createEntry wraps each raw entry in FdpQueueStatus, and
 * getNullEntry returns a shared placeholder. On both a delete and a push, the listener is told
 * first and the base class handles the item after that.
 */
package com.ixtanex.fdp.feed.queuestatus.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.feed.queuestatus.FdpQueueStatus;
import com.ixtanex.fdp.feed.queuestatus.FdpQueueStatusEntry;
import com.ixtanex.fdp.feed.queuestatus.FdpQueueStatusFeed;
import com.ixtanex.fdp.feed.queuestatus.IFdpQueueStatus;
import com.ixtanex.fdp.feed.queuestatus.NullFdpQueueStatus;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatusModel extends FeedModelBase<FdpQueueStatusEntry, IFdpQueueStatus> {

    public FdpQueueStatusModel(Feed<?> feed) {
        // The cast means any feed that is not an FdpQueueStatusFeed fails with ClassCastException
        // during construction.
        super((FdpQueueStatusFeed) feed);
    }

    @Override
    public IFdpQueueStatus createEntry(FdpQueueStatusEntry entryStruct) {
        return new FdpQueueStatus(entryStruct);
    }

    @Override
    public IFdpQueueStatus getNullEntry() {
        return NullFdpQueueStatus.VALUE;
    }

    @Override
    public void onDelete(MetaPID id) {
        // parentModel must already be an FdpQueueModel when a delete arrives, or the cast throws
        // before the base class removes the item.
        FdpQueueModel fdpQueueModel = (FdpQueueModel) parentModel;
        fdpQueueModel.getFdpQueueStatusListener().onDeleteFdpQueueStatus(id);
        super.onDelete(id);
    }

    @Override
    public void onPushItem(MetaPID id, FdpQueueStatusEntry entryStruct) {
        FdpQueueModel fdpQueueModel = (FdpQueueModel) parentModel;
        // The listener gets the wrapped entry from getOrCreateEntry before super.onPushItem
        // handles the raw struct.
        fdpQueueModel.getFdpQueueStatusListener().onPushFdpQueueStatus(id, getOrCreateEntry(entryStruct));
        super.onPushItem(id, entryStruct);
    }

}
