/*
 * Feed model for queue calls. The constructor casts the given feed to FdpQueueCallFeed, throwing
 * ClassCastException for any other feed type. createEntry wraps each FdpQueueCallEntry in an
 * FdpQueueCall, and getNullEntry supplies the shared NullFdpQueueCall.
 */
package com.ixtanex.fdp.feed.queue_call.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCall;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallEntry;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallFeed;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.feed.queue_call.NullFdpQueueCall;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpQueueCallModel extends FeedModelBase<FdpQueueCallEntry, IFdpQueueCall>{
    public FdpQueueCallModel(Feed<?> feed) {
        super((FdpQueueCallFeed) feed);
    }

    @Override
    public IFdpQueueCall createEntry(FdpQueueCallEntry entry) {
        return new FdpQueueCall(entry);
    }

    @Override
    public IFdpQueueCall getNullEntry() {
        return NullFdpQueueCall.VALUE;
    }

}
