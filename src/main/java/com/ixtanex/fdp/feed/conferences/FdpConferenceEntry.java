/*
 * Holds one conference room's text fields, numeric room number and server id, each set
 * independently; getters hand back exactly what was last set, with no checks or conversion.
 */
package com.ixtanex.fdp.feed.conferences;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Plain holder for one conference room, filled by the feed's binary readers or from the
 * database. Unset fields stay null or 0.
 */
public class FdpConferenceEntry extends FeedEntryBase {

    private String description;
    /**
     * The server is referenced by its MetaPID, not by name or number text.
     */
    private MetaPID serverNumber;
    private String name;
    /**
     * A primitive, so an unset room reads as 0, which callers cannot tell apart from a real room
     * 0.
     */
    private int roomNumber;
    private String phone;
    private String extensionNumber;

    /**
     * Protected, so only this package or subclasses create entries; the id goes to FeedEntryBase.
     */
    protected FdpConferenceEntry(MetaPID id) {
        super(id);
    }

    public String getDescription() {
        return description;
    }

    public String getExtensionNumber() {
        return extensionNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoomNumber() {
        return roomNumber;
    }

    public MetaPID getServerNumber() {
        return serverNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setServerNumber(MetaPID serverNumber) {
        this.serverNumber = serverNumber;
    }

}
