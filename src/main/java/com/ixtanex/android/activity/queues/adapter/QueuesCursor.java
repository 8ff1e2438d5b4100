/*
 * Cursor over the queue model's entries that filters them with a search visitor and keeps queues
 * with more waiting calls first. The first constructor installs a visitor that passes every queue
 * while the query in mQuery is blank and otherwise defers to EntryUtils.passQuery. The second lets
 * callers supply their own filter. requery reloads through the superclass and then re-sorts with
 * the comparator below.
 */
package com.ixtanex.android.activity.queues.adapter;

import com.ixtanex.android.activity.voicemail.SearchableEntryCursor;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.queues.model.FdpQueueModel;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.SearchableEntryVisitor;
import com.ixtanex.fdp.model.SearchableEntryVisitorBase;
import com.ixtanex.util.HUDUtils;

import java.util.Comparator;

public class QueuesCursor extends SearchableEntryCursor<IFdpQueue> {


    private static final String LOG_TAG = QueuesCursor.class.getSimpleName();


    public QueuesCursor(FdpQueueModel model) {
        super(model, new SearchableEntryVisitorBase<IFdpQueue>() {
            @Override
            public boolean visit(IFdpQueue entry) {
                return HUDUtils.isBlank(mQuery) ? true : EntryUtils.passQuery(entry, mQuery);
            }
        });
    }

    public QueuesCursor(FdpQueueModel model, SearchableEntryVisitor<IFdpQueue> filter) {
        super(model, filter);
    }

    @Override
    public boolean requery() {
        // Sorting runs after the reload so the new entries are ordered; requery always reports
        // true, whatever super.requery returned.
        super.requery();
        sortEntries();
        return true;
    }

    @Override
    protected Comparator<IFdpQueue> getSortComparator() {
        return new Comparator<IFdpQueue>() {

            @Override
            public int compare(IFdpQueue queueLeft, IFdpQueue queueRight) {

                int callWaitingLeft = queueLeft.getFdpQueueStatCallsEntry().getWaiting();
                int callWaitingRight = queueRight.getFdpQueueStatCallsEntry().getWaiting();

                // Sorts by waiting count, highest first, then by name ignoring case. Waiting 5
                // against 2 returns -1, so the 5-call queue comes first; with equal counts "alpha"
                // comes before "Beta".
                if (callWaitingLeft < callWaitingRight) {
                    return 1;
                } else if (callWaitingLeft > callWaitingRight) {
                    return -1;
                }
                return queueLeft.getName().compareToIgnoreCase(queueRight.getName());
            }
        };
    }



}
