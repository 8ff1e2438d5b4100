/*
 * Wraps a stored chat message delivery entry as the model-facing delivery, reading its id and
 * status straight from that entry.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries;

import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpChatMessageDelivery extends IEntryBase<FdpChatMessageDeliveryEntry> implements IFdpChatMessageDelivery {

    public FdpChatMessageDelivery(FdpChatMessageDeliveryEntry entry) {
        this.entry = entry;
    }

    @Override
    public FdpChatMessageDeliveryEntry getEntry() {
        return this.entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public FDPMessageDeliveryStatus getStatus() {
        return entry.getStatus();
    }

    public boolean isNull() {
        // False here tells a real delivery apart from NullFdpChatMessageDelivery.VALUE.
        return false;
    }
}
