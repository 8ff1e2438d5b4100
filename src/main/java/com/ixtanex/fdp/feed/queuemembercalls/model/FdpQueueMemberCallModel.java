/*
 * Adapts the queue-member-call feed to the generic entry model. It wraps raw entries as
 * FdpQueueMemberCall objects and returns a shared null object when an entry is absent. Deletions
 * and pushes are first reported to the parent queue-member model's call listener and then passed
 * to the base model, so the parent hears of each change before the base class handles it.
 */
package com.ixtanex.fdp.feed.queuemembercalls.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCall;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCallEntry;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCallFeed;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.fdp.feed.queuemembercalls.NullFdpQueueMemberCall;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberCallModel
        extends FeedModelBase<FdpQueueMemberCallEntry, IFdpQueueMemberCall> {
    public FdpQueueMemberCallModel(Feed<?> feed) {
        // The cast throws ClassCastException if a feed of any other type is passed in.
        super((FdpQueueMemberCallFeed) feed);
    }

    @Override
    public IFdpQueueMemberCall createEntry(FdpQueueMemberCallEntry entry) {
        return new FdpQueueMemberCall(entry);
    }

    @Override
    public IFdpQueueMemberCall getNullEntry() {
        return NullFdpQueueMemberCall.VALUE;
    }

    @Override
    public void onDelete(MetaPID key) {
        // parentModel must be a FdpQueueMemberModel, or this cast throws ClassCastException before
        // anything is reported or deleted.
        FdpQueueMemberModel parent = (FdpQueueMemberModel) parentModel;
        parent.getFdpQueueMemberCallListener().onDeleteFdpQueueMemberCall(key);
        super.onDelete(key);
    }

    @Override
    public void onPushItem(MetaPID key, FdpQueueMemberCallEntry entry) {
        FdpQueueMemberModel parent = (FdpQueueMemberModel) parentModel;
        // The listener receives the result of getOrCreateEntry for the pushed entry, not the raw
        // entry object.
        parent.getFdpQueueMemberCallListener()
              .onPushFdpQueueMemberCall(key, getOrCreateEntry(entry));
        super.onPushItem(key, entry);
    }
}
