/*
 * Model-facing view of a chat message delivery, which adds its delivery status to the base entry
 * interface.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries;

import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.model.IEntry;

public interface IFdpChatMessageDelivery extends IEntry<FdpChatMessageDeliveryEntry> {
    FDPMessageDeliveryStatus getStatus();
}
