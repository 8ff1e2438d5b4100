/*
 * Null-object "me" entry kept as one shared VALUE: isNull is true, getEntry returns null, the
 * values are empty strings, the id is FeedIdFactory.DEFAULT_PID, the key is DisplayName, and
 * setLocation does nothing.
 */
package com.ixtanex.fdp.feed.me;

import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullMe extends IEntryBase<MeEntry> implements IMe
{
    public final static NullMe VALUE = new NullMe();

    private NullMe()
    {
    }

    @Override
    public MeEntry getEntry()
    {
        return null;
    }

    @Override
    public MetaPID getId()
    {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public FDPMyProperty getPropertyKey()
    {
        return FDPMyProperty.DisplayName;
    }

    @Override
    public String getPropertyValue()
    {
        return "";
    }

    public String getValue()
    {
        return "";
    }

    @Override
    public boolean isNull()
    {
        return true;
    }

    public void setLocation(ILocation location)
    {
    }

}
