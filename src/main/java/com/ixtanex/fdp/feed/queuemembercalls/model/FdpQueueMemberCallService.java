/*
 * Exposes per-call actions and permission checks for queue member calls on top of the generic
 * entry service. Barge and recording actions go straight to the feed, and lookups go through the
 * model. Each isXxxEnabled method tests one bit of the mask returned by getPermissions, and a set
 * bit disables that action. The service reports itself as runtime and leaves per-source runtime
 * checks to the feed.
 */
package com.ixtanex.fdp.feed.queuemembercalls.model;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCallEntry;
import com.ixtanex.fdp.feed.queuemembercalls.FdpQueueMemberCallFeed;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberCallService
        extends EntryServiceBase<FdpQueueMemberCallEntry, FdpQueueMemberCallModel, FdpQueueMemberCallFeed> {
    public FdpQueueMemberCallService(FdpQueueMemberCallFeed feed, FdpQueueMemberCallModel model,
            ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    public void doActionBarge(MetaPID queueCallId, FDPBargeOption option) {
        feed.doActionBarge(queueCallId, option);
    }

    public void doActionStartRecord(MetaPID queueCallId) {
        feed.doActionStartRecord(queueCallId);
    }

    public void doActionStopRecord(MetaPID queueCallId) {
        feed.doActionStopRecord(queueCallId);
    }

    public IFdpQueueMemberCall getFdpQueueMemberCall(MetaPID key) {
        return this.getModel().getEntry(key);
    }

    /**
     * Argument order flips here: this method takes id then srcId, but createPID receives srcId
     * first.
     */
    public IFdpQueueMemberCall getFdpQueueMemberCall(long id, long srcId) {
        return getFdpQueueMemberCall(FeedIdFactory.createPID(srcId, id));
    }

    @Override
    public String getName() {
        return "queuemembercalls";
    }

    // A set permission bit disables the action.
    public boolean isBargeEnabled(MetaPID queueCallId) {
        // Barge is bit 8. For example, a mask of 12 (8|4) disables barge and recording, while
        // monitor (0x10), whisper (0x20) and transfer (2) stay enabled because 12 has none of
        // those bits set.
        return (getPermissions(queueCallId) & 8L) == 0;
    }

    @Override
    public boolean isDataSourceRuntime(long srcId) {
        return feed.isDataSourceRuntime(srcId);
    }

    public boolean isMonitorEnabled(MetaPID queueCallId) {
        // Monitor is bit 0x10 (16).
        return (getPermissions(queueCallId) & 0x10L) == 0;
    }

    public boolean isRecordEnabled(MetaPID queueCallId) {
        // Recording is bit 4.
        return (getPermissions(queueCallId) & 4L) == 0;
    }

    @Override
    public boolean isRuntime() {
        return true;
    }

    public boolean isWhisperEnabled(MetaPID queueCallId) {
        // Whisper is bit 0x20 (32).
        return (getPermissions(queueCallId) & 0x20L) == 0;
    }

    public boolean isXferFromEnabled(MetaPID queueCallId) {
        // Transfer-from is bit 2. No method here tests bit 1.
        return (getPermissions(queueCallId) & 2L) == 0;
    }
}
