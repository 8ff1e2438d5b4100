/*
 * Null object for IContactStatus, shared as the single VALUE. Every getter returns a fixed value:
 * offline chat level and status, Unregistered device, LOGOUT queue level, empty strings and
 * FeedIdFactory.DEFAULT_PID. The setters do nothing, so the values never change. isNull returns
 * true, and getEntry returns null, so callers should check isNull before using the entry.
 */
package com.ixtanex.fdp.feed.contactstatus;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPDeviceStatus;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullContactStatus extends IEntryBase<ContactStatusEntry> implements IContactStatus {

    /**
     * The private constructor makes this the only instance, so callers can compare against it by
     * reference.
     */
    public static final NullContactStatus VALUE = new NullContactStatus();

    private NullContactStatus() {

    }

    @Override
    public ChatStatusLevel getChatLevel() {
        return ChatStatusLevel.OFFLINE;
    }

    public String getCustomChatStatus() {
        return "";
    }

    @Override
    public FDPDeviceStatus getDeviceStatus() {
        return FDPDeviceStatus.Unregistered;
    }

    @Override
    public ContactStatusEntry getEntry() {
        // Returns null, unlike ContactStatus, which always hands back its wrapped entry.
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public QueueAgentLevel getQueueLevel() {
        return QueueAgentLevel.LOGOUT;
    }

    @Override
    public String getQueueStatus() {
        return "";
    }

    @Override
    public String getQueueStatusReason() {
        return "";
    }

    @Override
    public FDPChatStatus getXmpp() {
        return FDPChatStatus.offline;
    }

    @Override
    public String getXmppCustom() {
        return "";
    }

    @Override
    public boolean isNull() {
        return true;
    }

    /**
     * The write is dropped, so getQueueStatus still returns "" after this call.
     */
    @Override
    public void setQueueStatus(final String status) {

    }

    @Override
    public void setQueueStatusReason(final String reason) {

    }

}
