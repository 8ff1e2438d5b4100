/*
 * Supplies queue message entries from a FdpQueueMessageModel, filtered to one queue id, by a
 * caller-given EntryVisitor, or, with a null filter, not at all.
 */
package com.ixtanex.android.activity.queues.details.adapter;

import com.ixtanex.fdp.feed.queuemessages.IFdpQueueMessage;
import com.ixtanex.fdp.feed.queuemessages.model.FdpQueueMessageModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.meta.MetaPID;

public class QueueMessageCursor extends EntryCursor<IFdpQueueMessage> {

    private static final String LOG_TAG = "QueueMessageCursor";

    public QueueMessageCursor(FdpQueueMessageModel model, final MetaPID queueId) {
        // Matches a message when its queue id equals the given id.
        super(model, new EntryVisitor<IFdpQueueMessage>() {

            @Override
            public boolean visit(IFdpQueueMessage entry) {
                return entry.getQueueId().equals(queueId);
            }

        });
    }

    public QueueMessageCursor(FdpQueueMessageModel model, EntryVisitor<IFdpQueueMessage> filter) {
        super(model, filter);
    }

    public QueueMessageCursor(FdpQueueMessageModel model) {
        super(model, null);
    }

}
