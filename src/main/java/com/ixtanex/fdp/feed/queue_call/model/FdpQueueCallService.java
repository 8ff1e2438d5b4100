/*
 * Service layer over the queue_call feed and model. Its permission checks each test one bit of the
 * permissions value for a call, its four doAction methods forward to the feed, and its lookups
 * read entries from the model. isRuntime always returns true, and isDataSourceRuntime defers to
 * the feed, which returns true for every source id.
 */
package com.ixtanex.fdp.feed.queue_call.model;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallEntry;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallFeed;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueCallService
extends EntryServiceBase<FdpQueueCallEntry, FdpQueueCallModel, FdpQueueCallFeed>{

    public FdpQueueCallService(FdpQueueCallFeed queueCallFeed,
            FdpQueueCallModel queueCallModel, ServiceManager serviceManager) {
        super(queueCallFeed, queueCallModel, serviceManager);
    }

    /**
     * A set bit disables the feature and a clear bit enables it. With permissions 0x0C, 0x0C & 8 =
     * 8 and 0x0C & 4 = 4, so barge and record report false, while whisper, monitor and transfer
     * report true.
     */
    public boolean isWhisperEnabled(MetaPID agentCallId) {
        return (getPermissions(agentCallId) & 0x20) == 0;
    }

    public boolean isMonitorEnabled(MetaPID agentCallId) {
        return (getPermissions(agentCallId) & 0x10) == 0;
    }

    public boolean isBargeEnabled(MetaPID agentCallId) {
        return (getPermissions(agentCallId) & 8) == 0;
    }

    public boolean isRecordEnabled(MetaPID agentCallId) {
        return (getPermissions(agentCallId) & 4) == 0;
    }

    public boolean isXferFromEnabled(MetaPID agentCallId) {
        return (getPermissions(agentCallId) & 2) == 0;
    }

    @Override
    public String getName() {
        return "queue_call";
    }

    @Override
    public boolean isRuntime() {
        return true;
    }

    @Override
    public boolean isDataSourceRuntime(long srcId) {
        return feed.isDataSourceRuntime(srcId);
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

    public void doActionTransferToMe(MetaPID queueCallId) {
        feed.doActionTransferToMe(queueCallId);
    }
    
    public IFdpQueueCall getFdpQueueCall(MetaPID queueCallId) {
        return getModel().getEntry(queueCallId);
    }
    
    /**
     * Takes id before srcId but calls createPID with srcId first, matching the order in which the
     * feed reads the two longs of a PID.
     */
    public IFdpQueueCall getFdpQueueCall(long id, long srcId) {
        return getFdpQueueCall(FeedIdFactory.createPID(srcId, id));
    }
}
