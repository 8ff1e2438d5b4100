/*
 * Wraps one ContactStatusEntry so it can be used through IContactStatus. The getters read straight
 * from the entry. The two level getters pass the whole entry to ChatStatusLevel.parse or
 * QueueAgentLevel.parse on every call. The setters write into the same entry, so a change shows
 * through getEntry and any other holder of that entry. isNull returns false, which tells it apart
 * from NullContactStatus.
 */
package com.ixtanex.fdp.feed.contactstatus;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPDeviceStatus;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class ContactStatus extends IEntryBase<ContactStatusEntry> implements IContactStatus {

    /**
     * Keeps a reference to the caller's entry in the inherited field, so later edits to the entry
     * show through this wrapper.
     */
    public ContactStatus(final ContactStatusEntry entry) {
        this.entry = entry;
    }

    @Override
    public ChatStatusLevel getChatLevel() {
        // Computed from the whole entry on each call rather than stored, so it follows later
        // setter calls.
        return ChatStatusLevel.parse(entry);
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public void setQueueStatus(final String status) {
        entry.setQueueStatus(status);
    }

    @Override
    public void setQueueStatusReason(final String reason) {
        entry.setQueueStatusReason(reason);
    }

    @Override
    public FDPDeviceStatus getDeviceStatus() {
        return entry.getDeviceStatus();
    }

    @Override
    public ContactStatusEntry getEntry() {
        return entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public QueueAgentLevel getQueueLevel() {
        return QueueAgentLevel.parse(entry);
    }

    @Override
    public String getQueueStatus() {
        return entry.getQueueStatus();
    }

    @Override
    public String getQueueStatusReason() {
        return entry.getQueueStatusReason();
    }

    @Override
    public FDPChatStatus getXmpp() {
        return entry.getXmpp();
    }

    @Override
    public String getXmppCustom() {
        return entry.getXmppCustom();
    }


}
