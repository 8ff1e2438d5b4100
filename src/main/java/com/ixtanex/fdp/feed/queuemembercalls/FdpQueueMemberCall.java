/*
 * Read-only view of one queue member call: every data getter forwards to the wrapped
 * FdpQueueMemberCallEntry, so it reports whatever the entry holds at the moment of the call.
 */
package com.ixtanex.fdp.feed.queuemembercalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberCall extends IEntryBase<FdpQueueMemberCallEntry> implements IFdpQueueMemberCall {
    public FdpQueueMemberCall(FdpQueueMemberCallEntry entry) {
        // entry is inherited from IEntryBase; a null argument is stored as is, and every
        // forwarding getter would then throw NullPointerException.
        this.entry = entry;
    }

    @Override
    public FDPBargeOption getBarge() {
        return entry.getBarge();
    }

    @Override
    public FDPBargeOption getBargedByMeOptions() {
        return entry.getBargedByMeOptions();
    }

    @Override
    public MetaPID getContactId() {
        return entry.getContactId();
    }

    @Override
    public String getDisplayName() {
        return entry.getDisplayName();
    }

    @Override
    public FdpQueueMemberCallEntry getEntry() {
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
    public String getPhone() {
        return entry.getPhone();
    }

    @Override
    public boolean getRecorded() {
        return entry.getRecorded();
    }

    @Override
    public long getStartedAt() {
        return entry.getStartedAt();
    }

    @Override
    public FDPCallState getState() {
        return entry.getState();
    }

    @Override
    public boolean isNull() {
        // Fixed false, which tells real calls apart from NullFdpQueueMemberCall.VALUE, whose
        // isNull returns true.
        return false;
    }
}
