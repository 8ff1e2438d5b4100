/*
 * Shared placeholder for a missing call detail: it wraps no entry, reports
 * FeedIdFactory.DEFAULT_PID, has zero permissions and returns true from isNull.
 */
package com.ixtanex.fdp.feed.calldetails;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullCallDetail extends IEntryBase<CallDetailEntry> implements ICallDetail {

    /**
     * Only instance, since the constructor is private, so callers can compare against VALUE
     * directly.
     */
    public static final NullCallDetail VALUE = new NullCallDetail();

    private NullCallDetail() {}

    @Override
    public CallDetailEntry getEntry() {
        // Callers must check isNull before using the entry, because it is null here.
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public long getPermissions() {
        return 0;
    }

    @Override
    public boolean isNull() {
        return true;
    }

}
