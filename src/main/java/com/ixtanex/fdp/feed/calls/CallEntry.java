/*
 * Mutable record for one call. The constructor fixes the id through FeedEntryBase, and every other
 * field is filled by setters, either from the binary readers in CallFeed or from a database row in
 * CallDBHelper. Setters store values as given with no checks, so the enum and reference fields
 * stay null until they are set.
 */
package com.ixtanex.fdp.feed.calls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class CallEntry extends FeedEntryBase
{
    /**
     * Barge option for the call; the database stores it as its numeric id.
     */
    private FDPBargeOption barge;
    private FDPBargeOption bargedByMeOptions;
    private MetaPID contactId;
    private String displayName;
    /**
     * The feed reader sets this to true only when its byte is exactly 1.
     */
    private boolean incoming;
    private String phone;
    private boolean recorded;
    /**
     * Start time as a raw long, copied unchanged from the stream or the database with no unit
     * conversion here.
     */
    private long startedAt;
    private FDPCallState state;
    private FDPCallType type;

    /**
     * Being protected, it can be called only from this package and from subclasses; CallFeed
     * creates instances through newInstance.
     */
    protected CallEntry(final MetaPID id)
    {
        super(id);
    }

    public FDPBargeOption getBarge()
    {
        return barge;
    }

    public FDPBargeOption getBargedByMeOptions()
    {
        return bargedByMeOptions;
    }

    public MetaPID getContactId()
    {
        return contactId;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean getIncoming()
    {
        return incoming;
    }

    public String getPhone()
    {
        return phone;
    }

    public boolean getRecorded()
    {
        return recorded;
    }

    public long getStartedAt()
    {
        return startedAt;
    }

    public FDPCallState getState()
    {
        return state;
    }

    public FDPCallType getType()
    {
        return type;
    }

    public void setBarge(final FDPBargeOption barge)
    {
        this.barge = barge;
    }

    public void setBargedByMeOptions(final FDPBargeOption bargedByMeOptions)
    {
        this.bargedByMeOptions = bargedByMeOptions;
    }

    public void setContactId(final MetaPID contactId)
    {
        this.contactId = contactId;
    }

    public void setDisplayName(final String displayName)
    {
        this.displayName = displayName;
    }

    public void setIncoming(final boolean incoming)
    {
        this.incoming = incoming;
    }

    public void setPhone(final String phone)
    {
        this.phone = phone;
    }

    public void setRecorded(final boolean recorded)
    {
        this.recorded = recorded;
    }

    public void setStartedAt(final long startedAt)
    {
        this.startedAt = startedAt;
    }

    public void setState(final FDPCallState state)
    {
        this.state = state;
    }

    public void setType(final FDPCallType type)
    {
        this.type = type;
    }
}
