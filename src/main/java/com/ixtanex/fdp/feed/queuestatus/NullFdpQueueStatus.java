/*
 * Single placeholder used where a queue has no status record. It answers with DEFAULT_PID for both
 * ids and reports isNull as true.
 */
package com.ixtanex.fdp.feed.queuestatus;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueStatus extends IEntryBase<FdpQueueStatusEntry>  implements IFdpQueueStatus {

    /**
     * The private constructor means this is the only instance, so code can compare against VALUE
     * directly.
     */
    public static final NullFdpQueueStatus VALUE = new NullFdpQueueStatus();
    
    private NullFdpQueueStatus() {
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public FdpQueueStatusEntry getEntry() {
        // There is no backing entry; callers should check isNull before calling getEntry.
        return null;
    }

    @Override
    public MetaPID getLastReadId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
