/*
 * Mutable record for one conference member. It is built around the MetaPID given to the
 * constructor and filled field by field through setters, either from the binary feed stream or
 * from a database row. Fields start at Java defaults: null ids and strings, muted false, started
 * 0.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceMemberEntry extends FeedEntryBase {

    private MetaPID fdpConferenceId;
    private String displayName;
    private String phone;
    private MetaPID contactId;
    private boolean muted;
    private long started;

    @SuppressWarnings("javadoc")
    protected FdpConferenceMemberEntry(MetaPID id) {
        super(id);
    }

    public MetaPID getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public MetaPID getFdpConferenceId() {
        return fdpConferenceId;
    }

    public boolean getMuted() {
        return muted;
    }

    public String getPhone() {
        return phone;
    }

    public long getStarted() {
        return started;
    }

    public void setContactId(MetaPID contactId) {
        this.contactId = contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFdpConferenceId(MetaPID fdpConferenceId) {
        this.fdpConferenceId = fdpConferenceId;
    }

    public void setMuted(boolean state) {
        muted = state;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStarted(long started) {
        this.started = started;
    }

}
