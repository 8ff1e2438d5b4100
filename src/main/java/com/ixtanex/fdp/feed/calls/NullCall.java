/*
 * Null-object ICall returned where no call exists. The single VALUE instance answers each getter
 * with a fixed default, such as empty strings, false, 0, None barge options and DEFAULT_PID ids,
 * and isNull is true so callers can tell it apart from a real Call.
 */
package com.ixtanex.fdp.feed.calls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullCall extends IEntryBase<CallEntry> implements ICall
{
    /**
     * The private constructor keeps VALUE the only instance, so comparing by identity with it
     * works.
     */
    public static final NullCall VALUE = new NullCall();

    private NullCall()
    {
    }

    @Override
    public FDPBargeOption getBarge()
    {
        return FDPBargeOption.None;
    }

    @Override
    public FDPBargeOption getBargedByMeOptions()
    {
        return FDPBargeOption.None;
    }

    @Override
    public MetaPID getContactId()
    {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public String getDisplayName()
    {
        return "";
    }

    @Override
    public CallEntry getEntry()
    {
        // Unlike most getters this returns null, as getState does, so callers must check isNull
        // before using either.
        return null;
    }

    @Override
    public MetaPID getId()
    {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean getIncoming()
    {
        return false;
    }

    @Override
    public String getPhone()
    {
        return "";
    }

    @Override
    public boolean getRecorded()
    {
        return false;
    }

    @Override
    public long getStartedAt()
    {
        return 0L;
    }

    @Override
    public FDPCallState getState()
    {
        return null;
    }

    @Override
    public FDPCallType getType()
    {
        // The type default is Office rather than null.
        return FDPCallType.Office;
    }

    @Override
    public boolean isNull()
    {
        return true;
    }
}
