/*
 * Wraps the call-log model in a searchable cursor whose filter matches an entry's linked contact
 * when it has one, and the entry itself otherwise. Entries keep the model's order, because
 * sortEntries does nothing.
 */
package com.ixtanex.android.activity.calllog.adapter;

import com.ixtanex.android.activity.voicemail.SearchableEntryCursor;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.feed.calllog.model.CallLogModel;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.SearchableEntryVisitorBase;
import com.ixtanex.util.HUDUtils;

public class CallLogCursor extends SearchableEntryCursor<ICallLog> {

    public CallLogCursor(CallLogModel callLogModel) {
        super(callLogModel, new SearchableEntryVisitorBase<ICallLog>() {

            @Override
            public boolean visit(ICallLog entry) {
                String query = getQuery();
                // A blank query passes every entry, so an empty search shows the whole log.
                if (HUDUtils.isBlank(query)) {
                    return true;
                } else if (entry.getContact().isNull()) {
                    return entry.passQuery(mQuery);
                }
                else {
                    return EntryUtils.passQuery(entry.getContact(), mQuery);
                }
            }
        });
        sortEntries();
    }

    @Override
    protected void sortEntries() {
        // Keeps the model's own order.
    }

}
