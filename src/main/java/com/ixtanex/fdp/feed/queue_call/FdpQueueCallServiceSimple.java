/*
 * Adds to the queue call service a lookup of the untaken call on a queue that started earliest,
 * found by visiting the model's entries.
 */
package com.ixtanex.fdp.feed.queue_call;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallModel;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;

public class FdpQueueCallServiceSimple extends FdpQueueCallService {
    public FdpQueueCallServiceSimple(FdpQueueCallFeed feed, FdpQueueCallModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    /* 
     * Gets longest current FdpQueueCall on this queue that is not taken 
     */
    public IFdpQueueCall getLongestWaitingCall(final MetaPID queueId) {
        // A one-element array lets the anonymous visitor replace the result. It starts as the null
        // call, which is what comes back when no untaken call on queueId is visited.
        final IFdpQueueCall[] calls = new IFdpQueueCall[] {NullFdpQueueCall.VALUE};
        getModel().visit(new EntryVisitor<IFdpQueueCall>() {
                @Override
                public boolean visit(IFdpQueueCall entry) {
                    if (entry.getQueueId().equals(queueId)) {
                        IFdpQueueCall prevFound = calls[0];
                        if (!entry.getTaken()) {
                            // The isNull test stops the null call's startedAt of 0 from winning
                            // the comparison, and strict < keeps the first visited call on a tie.
                            // For example, untaken calls started at 500 and 300 give the 300 call.
                            if (prevFound.isNull() || entry.getStartedAt() < prevFound.getStartedAt())
                                calls[0] = entry;
                        }
                    }
                    return false;
                }
            });
        return calls[0];
    }   
}
