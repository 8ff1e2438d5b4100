/*
 * Read-only view of one conference member: every getter forwards to the wrapped
 * FdpConferenceMemberEntry held in the inherited entry field, and isNull reports false to tell it
 * apart from NullFdpConferenceMember.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceMember extends IEntryBase<FdpConferenceMemberEntry> implements IFdpConferenceMember {

    /**
     * Keeps the entry itself rather than copying its fields, so later changes to that entry show
     * through every getter; a null entry makes the getters throw NullPointerException.
     */
    public FdpConferenceMember(FdpConferenceMemberEntry entry) {
        this.entry = entry;
    }

    @Override
    public MetaPID getContactId() {
        return entry.getContactId();
    }

    @Override
    public String getDisplayName() {
        return entry.getDisplayName();
    }

    @Override
    public FdpConferenceMemberEntry getEntry() {
        return entry;
    }

    @Override
    public MetaPID getFdpConferenceId() {
        return entry.getFdpConferenceId();
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public boolean getMuted() {
        return entry.getMuted();
    }

    @Override
    public String getPhone() {
        return entry.getPhone();
    }

    @Override
    public long getStarted() {
        return entry.getStarted();
    }

    @Override
    public boolean isNull() {
        return false;
    }

}
