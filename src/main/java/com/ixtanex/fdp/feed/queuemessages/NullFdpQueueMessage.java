/*
 * Null object for a queue message. isNull is true, ids are FeedIdFactory.DEFAULT_PID, text is
 * empty and numbers are zero, so callers can read fields without a null check.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueMessage
        extends IEntryBase<FdpQueueMessageEntry>
        implements IFdpQueueMessage {
    /**
     * A single shared instance; it holds no state.
     */
    public static NullFdpQueueMessage VALUE = new NullFdpQueueMessage();

    @Override
    public FdpQueueMessageEntry getEntry() {
        // Unlike the other getters, this returns null, so callers check isNull before using the
        // entry, as the preprocessor does.
        return null;
    }

    @Override
    public long getClientId() {
        return 0;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public String getMessageXhtml() {
        return "";
    }

    @Override
    public MetaPID getQueueId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public MetaPID getSender() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
