/*
 * Adds read access to the five raw status fields to the derived levels and queue setters of
 * IContactStatusAPI; ContactStatus and NullContactStatus both implement it.
 */
package com.ixtanex.fdp.feed.contactstatus;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPDeviceStatus;
import com.ixtanex.fdp.model.IEntry;

public interface IContactStatus extends IContactStatusAPI, IEntry<ContactStatusEntry> {
    FDPDeviceStatus getDeviceStatus();

    String getQueueStatus();

    String getQueueStatusReason();

    FDPChatStatus getXmpp();

    String getXmppCustom();

}
