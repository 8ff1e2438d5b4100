/*
 * Null object for a missing conference member. Its one shared instance, VALUE, returns DEFAULT_PID
 * for every id, empty strings, muted false and started 0, and reports isNull true so callers can
 * test for it instead of null.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpConferenceMember extends IEntryBase<FdpConferenceMemberEntry> implements IFdpConferenceMember {
    public final static NullFdpConferenceMember VALUE = new NullFdpConferenceMember();

    /**
     * Private, so VALUE is the only instance.
     */
    private NullFdpConferenceMember() {
        // no-op.
    }

    @Override
    public MetaPID getContactId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public FdpConferenceMemberEntry getEntry() {
        // Unlike the other getters this returns null, so callers must check isNull before using
        // the entry.
        return null;
    }

    @Override
    public MetaPID getFdpConferenceId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean getMuted() {
        return false;
    }

    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public long getStarted() {
        return 0;
    }

    @Override
    public boolean isNull() {
        return true;
    }

}
