/*
 * Mutable holder for one queue member call, keyed by the MetaPID passed to the FeedEntryBase
 * constructor. The feed's binary readers and the DB helper fill it through the setters, and
 * FdpQueueMemberCall exposes it read-only. No setter checks its input, so the object fields stay
 * null and the primitives stay 0 or false until they are set.
 */
package com.ixtanex.fdp.feed.queuemembercalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberCallEntry extends FeedEntryBase {
    private String        displayName        ;
    private String        phone              ;
    /**
     * Read from the binary stream as two longs and stored in the database as text.
     */
    private MetaPID       contactId          ;
    private long          startedAt          ;
    /**
     * Null until set; the feed's default value for this field is "2".
     */
    private FDPCallState  state              ;
    private long          permissions        ;
    /**
     * The binary stream sends this as one byte, and only the value 1 means true.
     */
    private boolean       recorded           ;
    private FDPBargeOption barge              ;
    private FDPBargeOption bargedByMeOptions  ;

    /*----------------------------------------------------------------------------------------------+
     |  Constructor(s)                                                                               |
     *---------------------------------------------------------------------------------------------*/
    protected FdpQueueMemberCallEntry(MetaPID id) {
        super(id);
    }

    /*----------------------------------------------------------------------------------------------+
     |  Getters                                                                                      |
     *---------------------------------------------------------------------------------------------*/
    public FDPBargeOption getBarge() {
        return barge;
    }

    public FDPBargeOption getBargedByMeOptions() {
        return bargedByMeOptions;
    }

    public MetaPID getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getPermissions() {
        return permissions;
    }

    public String getPhone() {
        return phone;
    }

    public boolean getRecorded() {
        return recorded;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public FDPCallState getState() {
        return state;
    }

    /*----------------------------------------------------------------------------------------------+
     |  Setters                                                                                      |
     *---------------------------------------------------------------------------------------------*/
    public void setBarge(FDPBargeOption barge) {
        this.barge = barge;
    }

    public void setBargedByMeOptions(FDPBargeOption bargedByMeOptions) {
        this.bargedByMeOptions = bargedByMeOptions;
    }

    public void setContactId(MetaPID contactId) {
        this.contactId = contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPermissions(long permissions) {
        this.permissions = permissions;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public void setState(FDPCallState state) {
        this.state = state;
    }
}
