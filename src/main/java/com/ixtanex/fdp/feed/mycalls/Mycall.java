/*
 * Wraps a MycallEntry as a model entry. Most getters read straight through to the entry, while the
 * attached call detail is kept here and starts as the shared null detail. The location is looked
 * up through the location service each time it is asked for, and the barge state is derived from
 * the barged option.
 */
package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.fdp.feed.mycalldetails.NullMycallDetail;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class Mycall extends IEntryBase<MycallEntry> implements IMycall
{
	/**
	 * Replaced by setMycallDetailEntry; it is not stored in the MycallEntry.
	 */
	private IMycallDetail mycallDetailEntry;

	public Mycall (MycallEntry entry)
	{
		// Starts with the null object so that getMycallDetailEntry returns a usable value before
		// any detail is attached.
		mycallDetailEntry = NullMycallDetail.VALUE;
		this.entry = entry;
	}

	@Override
	public FDPBargeOption getBarge ()
	{
		return entry.getBarge();
	}

	@Override
	public FDPBargeOption getBarged ()
	{
		return entry.getBarged();
	}

	@Override
	public MetaPID getContactId ()
	{
		return entry.getContactId();
	}

	@Override
	public long getCreated ()
	{
		return entry.getCreated();
	}

	@Override
	public String getDisplayName ()
	{
		return entry.getDisplayName();
	}

	@Override
	public MycallEntry getEntry ()
	{
		return entry;
	}

	@Override
	public MetaPID getId ()
	{
		return entry.getId();
	}

	@Override
	public boolean getIncoming ()
	{
		return entry.getIncoming();
	}

	@Override
	public MetaPID getLocationId ()
	{
		return entry.getLocationId();
	}

	@Override
	public boolean getMute ()
	{
		return entry.getMute();
	}

	@Override
	public IMycallDetail getMycallDetailEntry ()
	{
		return mycallDetailEntry;
	}

	@Override
	public String getPhone ()
	{
		return entry.getPhone();
	}

	@Override
	public boolean getRecord ()
	{
		return entry.getRecord();
	}

	@Override
	public String getSipId ()
	{
		return entry.getSipId();
	}

	@Override
	public FDPCallState getState ()
	{
		return entry.getState();
	}

	@Override
	public FDPCallType getType ()
	{
		return entry.getType();
	}

	@Override
	public boolean hasMycallDetail ()
	{
		// setMycallDetailEntry accepts null, so both a null reference and the null object count as
		// having no detail.
		return mycallDetailEntry != null && !mycallDetailEntry.isNull();
	}

	@Override
	public boolean isBarged ()
	{
		// Any barged option other than None counts as barged.
		return getBarged() != FDPBargeOption.None;
	}

	@Override
	public boolean isNull ()
	{
		// A real call is never the null entry.
		return false;
	}

	@Override
	public void setMycallDetailEntry (IMycallDetail details)
	{
		mycallDetailEntry = details;
	}

	@Override
	public ILocation getLocation ()
	{
		// Not cached: every call goes through LocationServiceSimple with the entry's current
		// location id.
		return LocationServiceSimple.getInstance().getLocation(getLocationId());
	}
        
        @Override
	public String toString ()
	{
	    return "[Mycall : id = " + getId () + " sipId = " + getSipId() + "]";
	}
}
