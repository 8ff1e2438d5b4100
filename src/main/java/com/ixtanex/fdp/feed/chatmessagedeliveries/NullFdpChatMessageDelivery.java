/*
 * Stands in for a missing chat message delivery as one shared instance. It has no entry, uses the
 * default pid from FeedIdFactory, has status none, and returns true from isNull. The private
 * constructor keeps VALUE the only instance. Because getEntry returns null, callers check isNull
 * before touching the entry.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries;

import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpChatMessageDelivery extends IEntryBase<FdpChatMessageDeliveryEntry> implements IFdpChatMessageDelivery {

    public static final NullFdpChatMessageDelivery VALUE = new NullFdpChatMessageDelivery();

    private NullFdpChatMessageDelivery() {
    }

    @Override
    public FdpChatMessageDeliveryEntry getEntry() {
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public FDPMessageDeliveryStatus getStatus() {
        return FDPMessageDeliveryStatus.none;
    }
}
