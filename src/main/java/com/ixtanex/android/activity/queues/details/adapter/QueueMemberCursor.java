/*
 * Supplies queue member entries from a FdpQueueMemberModel, optionally narrowed by an EntryVisitor
 * or by queue id, and keeps them sorted. Every refill through fillData loads the filtered entries
 * first and then sorts them with the queue member comparator from EntryUtils.
 */
package com.ixtanex.android.activity.queues.details.adapter;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.Comparator;

public class QueueMemberCursor extends EntryCursor<IFdpQueueMember> {

    private static final String LOG_TAG = "QueueMemberCursor";

    public QueueMemberCursor(FdpQueueMemberModel model) {
        super(model, null);
    }

    public QueueMemberCursor(FdpQueueMemberModel model, EntryVisitor<IFdpQueueMember> filter) {
        super(model, filter);
    }

    /**
     * Keeps only the members whose queue id equals the given one.
     */
    public QueueMemberCursor(FdpQueueMemberModel model, final MetaPID queueId) {
        super(model, new EntryVisitor<IFdpQueueMember>() {

            @Override
            public boolean visit(IFdpQueueMember entry) {
                return entry.getQueueId().equals(queueId);
            }

        });
    }

    @Override
    protected void fillData(EntryVisitor<IFdpQueueMember> filter) {
        super.fillData(filter);
        sortEntries();
    }

    @Override
    protected void sortEntries() {
        try {
            Comparator<IFdpQueueMember> queueMemberComparator = EntryUtils.getQueueMemberComparator();

            // Locking the comparator instance serializes this sort with any other code
            // synchronized on the same object.
            synchronized (queueMemberComparator) {
                Collections.sort(entries, queueMemberComparator);
            }
        }
        catch (Throwable throwable) {
            Log.e(LOG_TAG, "Unable to sort qmembers", throwable);
        }
    }

}
