/*
 * Mutable holder for one contact's status values, keyed by the MetaPID passed to FeedEntryBase.
 * The feed's binary readers and the DB helper's innerRead fill the fields through the setters.
 */
package com.ixtanex.fdp.feed.contactstatus;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPDeviceStatus;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class ContactStatusEntry extends FeedEntryBase {

    /**
     * All five fields stay null until set; defaults are not applied here.
     */
    private FDPDeviceStatus deviceStatus;
    private String queueStatus;
    private String queueStatusReason;
    private FDPChatStatus xmpp;
    private String xmppCustom;

    /**
     * Protected, so outside code gets entries from the feed (ContactStatusFeed.newInstance) rather
     * than building them directly.
     */
    protected ContactStatusEntry(final MetaPID id) {
        super(id);
    }

    public FDPDeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public String getQueueStatus() {
        return queueStatus;
    }

    public String getQueueStatusReason() {
        return queueStatusReason;
    }

    public FDPChatStatus getXmpp() {
        return xmpp;
    }

    public String getXmppCustom() {
        return xmppCustom;
    }

    public void setDeviceStatus(final FDPDeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setQueueStatus(final String queueStatus) {
        this.queueStatus = queueStatus;
    }

    public void setQueueStatusReason(final String queueStatusReason) {
        this.queueStatusReason = queueStatusReason;
    }

    public void setXmpp(final FDPChatStatus xmpp) {
        this.xmpp = xmpp;
    }

    public void setXmppCustom(final String xmppCustom) {
        this.xmppCustom = xmppCustom;
    }

}
