/*
 * Holds the delivery status of one chat message, keyed by the pid kept in the base entry. The
 * status stays null until a feed reader or the database helper sets it.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries;

import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpChatMessageDeliveryEntry extends FeedEntryBase {

    private FDPMessageDeliveryStatus status;

    protected FdpChatMessageDeliveryEntry(MetaPID pid) {
        super(pid);
    }

    public FDPMessageDeliveryStatus getStatus() {
        return status;
    }

    public void setStatus(FDPMessageDeliveryStatus status) {
        this.status = status;
    }
}
