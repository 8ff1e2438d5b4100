/*
 * Read-only ICall view over one CallEntry: every getter returns the matching field of the wrapped
 * entry, so values follow the entry's current state rather than a snapshot. isNull is false so a
 * real call can be told apart from NullCall.
 */
package com.ixtanex.fdp.feed.calls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class Call extends IEntryBase<CallEntry> implements ICall
{
    public Call(final CallEntry entry)
    {
        // No null check is made here; with a null entry, every getter other than getEntry and
        // isNull throws NullPointerException.
        this.entry = entry;
    }

    @Override
    public FDPBargeOption getBarge()
    {
        return entry.getBarge();
    }

    @Override
    public FDPBargeOption getBargedByMeOptions()
    {
        return entry.getBargedByMeOptions();
    }

    @Override
    public MetaPID getContactId()
    {
        return entry.getContactId();
    }

    @Override
    public String getDisplayName()
    {
        return entry.getDisplayName();
    }

    @Override
    public CallEntry getEntry()
    {
        // Returns the same object, so changes made through it are seen by this view.
        return entry;
    }

    @Override
    public MetaPID getId()
    {
        return entry.getId();
    }

    @Override
    public boolean getIncoming()
    {
        return entry.getIncoming();
    }

    @Override
    public String getPhone()
    {
        return entry.getPhone();
    }

    @Override
    public boolean getRecorded()
    {
        return entry.getRecorded();
    }

    @Override
    public long getStartedAt()
    {
        return entry.getStartedAt();
    }

    @Override
    public FDPCallState getState()
    {
        return entry.getState();
    }

    @Override
    public FDPCallType getType()
    {
        return entry.getType();
    }

    @Override
    public boolean isNull()
    {
        return false;
    }
}
