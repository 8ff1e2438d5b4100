/*
 * Cursor over queue-call entries from the call model that keeps them sorted with the queue-call
 * comparator from EntryUtils. The constructors choose the filter: none, a visitor that keeps calls
 * whose queue id equals the given MetaPID, or a filter supplied by the caller. fillData loads
 * through the superclass and then sorts, so every load yields ordered entries.
 */
package com.ixtanex.android.activity.queues.details.adapter;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallModel;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.Comparator;

public class QueueCallCursor extends EntryCursor<IFdpQueueCall> {


    private static final String LOG_TAG = QueueMemberCursor.class.getSimpleName();

    public QueueCallCursor(FdpQueueCallModel model) {
        super(model, null);
    }


    public QueueCallCursor(FdpQueueCallModel model, final MetaPID queueId) {
        super(model, new EntryVisitor<IFdpQueueCall>() {
            @Override
            public boolean visit(IFdpQueueCall entry) {
                // queueId is final so the anonymous visitor can capture it; equals is called on
                // each entry's queue id.
                return entry.getQueueId().equals(queueId);
            }
        });
    }

    public QueueCallCursor(FdpQueueCallModel model, EntryVisitor<IFdpQueueCall> filter) {
        super(model, filter);
    }

    @Override
    protected void fillData(EntryVisitor<IFdpQueueCall> filter) {
        super.fillData(filter);
        // Sorting after the superclass load means the entries are ordered whenever data is filled.
        sortEntries();
    }

    @Override
    protected void sortEntries() {
        // Any failure during sorting, even an Error, is logged and swallowed, leaving the entries
        // in their loaded order so a load never fails because of the sort.
        try{
            Comparator<IFdpQueueCall>  comparator = EntryUtils.getQueueCallComparator();
            Collections.sort(entries, comparator);
        } catch (Throwable e){
            Log.e(LOG_TAG, "Unable to sort queueCall", e);
        }

    }
}
