/*
 * Read-only view over one queue message entry. Every getter delegates to the wrapped entry, and
 * isNull returns false to tell it apart from the null-object variant.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMessage
        extends IEntryBase<FdpQueueMessageEntry>
        implements IFdpQueueMessage {
    /**
     * The entry is stored as given, so a null entry makes every delegating getter below throw
     * NullPointerException.
     */
    public FdpQueueMessage(FdpQueueMessageEntry entry) {
        this.entry = entry;
    }

    @Override
    public FdpQueueMessageEntry getEntry() {
        return entry;
    }

    @Override
    public long getClientId() {
        return entry.getClientId();
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public String getMessage() {
        return entry.getMessage();
    }

    @Override
    public String getMessageXhtml() {
        return entry.getMessageXhtml();
    }

    @Override
    public MetaPID getQueueId() {
        return entry.getQueueId();
    }

    @Override
    public MetaPID getSender() {
        return entry.getSender();
    }

    @Override
    public long getTime() {
        return entry.getTime();
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
