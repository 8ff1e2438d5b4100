/*
 * Null object for queue member calls: it returns fixed placeholder values in place of null, so
 * callers can read a missing call without null checks and use isNull to tell it apart.
 */
package com.ixtanex.fdp.feed.queuemembercalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueMemberCall extends IEntryBase<FdpQueueMemberCallEntry> implements IFdpQueueMemberCall {

    /**
     * A single shared instance serves every caller, since the class holds no state.
     */
    public static NullFdpQueueMemberCall VALUE = new NullFdpQueueMemberCall();

    @Override
    public FDPBargeOption getBarge() {
        return FDPBargeOption.None;
    }

    @Override
    public FDPBargeOption getBargedByMeOptions() {
        return FDPBargeOption.None;
    }

    @Override
    public MetaPID getContactId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public FdpQueueMemberCallEntry getEntry() {
        // The one getter here that returns null; callers should check isNull before using the
        // entry.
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
    public String getPhone() {
        return "";
    }

    @Override
    public boolean getRecorded() {
        return false;
    }

    @Override
    public long getStartedAt() {
        return 0;
    }

    @Override
    public FDPCallState getState() {
        // The placeholder state is Fake_Talking.
        return FDPCallState.Fake_Talking;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
