/*
 * Holds one conference entry and links it to its related data from other feeds: a status entry, a
 * permissions entry and a list of members. Scalar getters forward straight to the wrapped entry.
 * The related objects are set from outside through the setters and member add/remove calls. Status
 * and permissions start as null-object values, so the "has" checks stay false until a real entry
 * is set.
 */
package com.ixtanex.fdp.feed.conferences;

import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencepermissions.NullFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.NullFdpConferenceStatus;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

import java.util.ArrayList;
import java.util.List;

public class FdpConference extends IEntryBase<FdpConferenceEntry> implements IFdpConference
{
	/**
	 * Starts as the null-object status, so hasFdpConferenceStatus is false until
	 * setFdpConferenceStatusEntry gives a real one.
	 */
	private IFdpConferenceStatus fdpConferenceStatusEntry = NullFdpConferenceStatus.VALUE;
	/**
	 * This same list object is returned by getFdpConferenceMembers, so changes a caller makes to
	 * it change this conference's members.
	 */
	private List<IFdpConferenceMember> members = new ArrayList<IFdpConferenceMember>();
	/**
	 * Starts as the null-object permissions value; hasFdpConferencePermissions stays false until a
	 * real entry is set.
	 */
	private IFdpConferencePermissions fdpConferencePermissionsEntry = NullFdpConferencePermissions.VALUE;

	public FdpConference( final FdpConferenceEntry entry )
	{
		this.entry = entry;
	}

	//--------------------------------------------------------------------------

	@Override
	public void addFdpConferenceMember( final IFdpConferenceMember fdpConferenceMember )
	{
		members.add( fdpConferenceMember );
	}

	@Override
	public String getDescription()
	{
		return entry.getDescription();
	}

	@Override
	public FdpConferenceEntry getEntry()
	{
		return entry;
	}

	@Override
	public String getExtensionNumber()
	{
		return entry.getExtensionNumber();
	}

	@Override
	public List<IFdpConferenceMember> getFdpConferenceMembers()
	{
		return members;
	}

	@Override
	public IFdpConferencePermissions getFdpConferencePermissionsEntry()
	{
		return fdpConferencePermissionsEntry;
	}

	@Override
	public IFdpConferenceStatus getFdpConferenceStatusEntry()
	{
		return fdpConferenceStatusEntry;
	}

	@Override
	public MetaPID getId()
	{
		return entry.getId();
	}

	@Override
	public String getName()
	{
		return entry.getName();
	}

	@Override
	public String getPhone()
	{
		return entry.getPhone();
	}

	@Override
	public int getRoomNumber()
	{
		return entry.getRoomNumber();
	}

	@Override
	public MetaPID getServerNumber()
	{
		return entry.getServerNumber();
	}

	@Override
	public boolean hasFdpConferencePermissions()
	{
		// Guards against both a plain null (a setter may store null) and the null-object value,
		// whose isNull returns true.
		return ( fdpConferencePermissionsEntry != null ) && ( fdpConferencePermissionsEntry.isNull() == false );
	}

	@Override
	public boolean hasFdpConferenceStatus()
	{
		return ( fdpConferenceStatusEntry != null ) && ( fdpConferenceStatusEntry.isNull() == false );
	}

	@Override
	public boolean isNull()
	{
		return false;
	}

	@Override
	public void removeFdpConferenceMember( final MetaPID pid )
	{
		// Removes only the first member whose id equals pid; later duplicates stay, and no match
		// leaves the list as it was.
		for ( int size = members.size(), i = 0; i < size; i++ )
		{
			final IFdpConferenceMember fdpConferenceMember = members.get( i );
			final MetaPID fdpConferenceMemberId = fdpConferenceMember.getId();
			// Each member must return a non-null id, since equals is called on it.
			if ( fdpConferenceMemberId.equals( pid ) == false )
			{
				continue;
			}

			// The break is needed because removing shifts later items left while size stays the
			// cached value, so continuing could skip an item or index past the end.
			members.remove( i );
			break;
		}
	}

	@Override
	public void setFdpConferenceMembers( final List<IFdpConferenceMember> members )
	{
		// Stores the caller's list reference itself, so later changes to that list show up here
		// and the old list is dropped.
		this.members = members;
	}

	@Override
	public void setFdpConferencePermissionsEntry( final IFdpConferencePermissions fdpConferencePermissionsEntry )
	{
		this.fdpConferencePermissionsEntry = fdpConferencePermissionsEntry;
	}

	@Override
	public void setFdpConferenceStatusEntry( final IFdpConferenceStatus fdpConferenceStatusEntry )
	{
		this.fdpConferenceStatusEntry = fdpConferenceStatusEntry;
	}

	//--------------------------------------------------------------------------
}
