/*
 * Holds the raw fields of one call, with plain getters and setters that do no checks. The id goes
 * to the base class at construction. The constructor is protected, so code outside this package
 * and its subclasses cannot call it directly.
 */
package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class MycallEntry extends FeedEntryBase
{
	/**
	 * Only barged, not barge, decides Mycall.isBarged.
	 */
	private FDPBargeOption barge;
	private FDPBargeOption barged;
	private MetaPID contactId;
	/**
	 * Written to and read from the table as a long, with no conversion.
	 */
	private long created;
	private String displayName;
	/**
	 * Like mute and record, this is stored in a BOOLEAN column and read back by comparing its text
	 * to "true".
	 */
	private boolean incoming;
	private MetaPID locationId;
	private boolean mute;
	private String phone;
	private boolean record;
	private String sipId;
	/**
	 * The enum fields start null. The DB helper reads their id when pushing, so they must be set
	 * before a push.
	 */
	private FDPCallState state;
	private FDPCallType type;

	protected MycallEntry (MetaPID id)
	{
		super(id);
	}

	public FDPBargeOption getBarge()
	{
		return barge;
	}

	public FDPBargeOption getBarged()
	{
		return barged;
	}

	public MetaPID getContactId()
	{
		return contactId;
	}

	public long getCreated()
	{
		return created;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public boolean getIncoming()
	{
		return incoming;
	}

	public MetaPID getLocationId()
	{
		return locationId;
	}

	public boolean getMute()
	{
		return mute;
	}

	public String getPhone()
	{
		return phone;
	}

	public boolean getRecord()
	{
		return record;
	}

	public String getSipId()
	{
		return sipId;
	}

	public FDPCallState getState()
	{
		return state;
	}

	public FDPCallType getType()
	{
		return type;
	}

	public void setBarge (FDPBargeOption arg)
	{
		barge = arg;
	}

	public void setBarged (FDPBargeOption arg)
	{
		barged = arg;
	}

	public void setContactId (MetaPID arg)
	{
		contactId = arg;
	}

	public void setCreated (long arg)
	{
		created = arg;
	}

	public void setDisplayName (String arg)
	{
		displayName = arg;
	}

	public void setIncoming (boolean arg)
	{
		incoming = arg;
	}

	public void setLocationId (MetaPID arg)
	{
		locationId = arg;
	}

	public void setMute (boolean arg)
	{
		mute = arg;
	}

	public void setPhone (String arg)
	{
		phone = arg;
	}

	public void setRecord (boolean arg)
	{
		record = arg;
	}

	public void setSipId (String arg)
	{
		sipId = arg;
	}

	public void setState (FDPCallState arg)
	{
		state = arg;
	}

	public void setType (FDPCallType arg)
	{
		type = arg;
	}
}
