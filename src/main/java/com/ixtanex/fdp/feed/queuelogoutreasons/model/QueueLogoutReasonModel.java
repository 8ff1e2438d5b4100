/*
 * Adapts the logout-reason feed to the generic feed model: the base class stores raw
 * QueueLogoutReasonEntry rows, and this subclass wraps each one in a QueueLogoutReason view, or
 * hands back one shared null object when no row matches.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.NullQueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonEntry;
import com.ixtanex.fdp.feed.queuelogoutreasons.QueueLogoutReasonFeed;
import com.ixtanex.fdp.model.FeedModelBase;

public class QueueLogoutReasonModel extends FeedModelBase<QueueLogoutReasonEntry, IQueueLogoutReason> {

    public QueueLogoutReasonModel(Feed<?> feed) {
        // The cast throws ClassCastException if any other feed type is passed in.
        super((QueueLogoutReasonFeed) feed);
    }

    @Override
    public IQueueLogoutReason createEntry(QueueLogoutReasonEntry entry) {
        return new QueueLogoutReason(entry);
    }

    @Override
    public IQueueLogoutReason getNullEntry() {
        return NullQueueLogoutReason.VALUE;
    }

}
