/*
 * Null object for a missing queue call: isNull is true, PID getters return
 * FeedIdFactory.DEFAULT_PID, strings are empty, numbers are 0, flags are false and both barge
 * options are None. The shared VALUE is returned by FdpQueueCallModel.getNullEntry and seeds
 * getLongestWaitingCall.
 */
package com.ixtanex.fdp.feed.queue_call;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueCall extends IEntryBase<FdpQueueCallEntry> implements IFdpQueueCall {
    public static IFdpQueueCall VALUE = new NullFdpQueueCall();
    
    @Override
    public FDPBargeOption getBarge() {
        return FDPBargeOption.None;
    }

    @Override
    public FDPBargeOption getBargedByMeOptions() {
        return FDPBargeOption.None;
    }

    @Override
    public MetaPID getAgentContactId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public MetaPID getContactId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    /**
     * Returns null rather than an FdpQueueCallEntry, so callers that need the entry must check
     * isNull first.
     */
    @Override
    public FdpQueueCallEntry getEntry() {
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
    public MetaPID getQueueId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public MetaPID getQueueMemberId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean getRecorded() {
        return false;
    }

    /**
     * A start time of 0 sorts before any positive time, so startedAt comparisons must skip this
     * object, as getLongestWaitingCall does through isNull.
     */
    @Override
    public long getStartedAt() {
        return 0;
    }

    @Override
    public boolean getTaken() {
        return false;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
