/*
 * Call-detail view that wraps a real CallDetailEntry and takes its id and permissions from it;
 * isNull is false, unlike NullCallDetail.
 */
package com.ixtanex.fdp.feed.calldetails;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class CallDetail extends IEntryBase<CallDetailEntry> implements ICallDetail {

    public CallDetail(CallDetailEntry entry) {
        // entry is inherited from IEntryBase; with a null entry, getId and getPermissions would
        // throw.
        this.entry = entry;
    }

    @Override
    public CallDetailEntry getEntry() {
        return entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public long getPermissions() {
        return entry.getPermissions();
    }

    @Override
    public boolean isNull() {
        return false;
    }

}
