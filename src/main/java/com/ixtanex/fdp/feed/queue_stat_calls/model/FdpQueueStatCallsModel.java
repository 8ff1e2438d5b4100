/*
 * Keeps the model for queue call-statistics entries and passes each delete and push event to the
 * parent queue model's listener before the base class handles it. Feed entries are wrapped in
 * FdpQueueStatCalls, and NullFdpQueueStatCalls.VALUE is returned where no entry exists. Both event
 * handlers cast parentModel to FdpQueueModel, so the parent model must be one.
 */
package com.ixtanex.fdp.feed.queue_stat_calls.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCallsEntry;
import com.ixtanex.fdp.feed.queue_stat_calls.FdpQueueStatCallsFeed;
import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_calls.NullFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatCallsModel extends FeedModelBase<FdpQueueStatCallsEntry, IFdpQueueStatCalls> {

    public FdpQueueStatCallsModel(Feed<?> aFeed) {
        // The cast means only an FdpQueueStatCallsFeed may be passed in; any other Feed throws
        // ClassCastException here.
        super((FdpQueueStatCallsFeed) aFeed);
    }

    @Override
    public IFdpQueueStatCalls createEntry(FdpQueueStatCallsEntry entry) {
        return new FdpQueueStatCalls(entry);
    }

    @Override
    public IFdpQueueStatCalls getNullEntry() {
        return  NullFdpQueueStatCalls.VALUE;
    }

    @Override
    public void onDelete(MetaPID pid) {
        FdpQueueModel queueModel = (FdpQueueModel) parentModel;
        // The listener is told before super.onDelete runs.
        queueModel.getFdpQueueStatCallsListener().onDeleteFdpQueueStatCalls(pid);
        super.onDelete(pid);
    }

    @Override
    public void onPushItem(MetaPID pid, FdpQueueStatCallsEntry entry) {
        FdpQueueModel queueModel = (FdpQueueModel) parentModel;
        // getOrCreateEntry hands the listener the wrapped IFdpQueueStatCalls rather than the raw
        // feed entry, and the listener is called before super.onPushItem.
        queueModel.getFdpQueueStatCallsListener().onPushFdpQueueStatCalls(pid, getOrCreateEntry(entry));
        super.onPushItem(pid, entry);
    }

}
