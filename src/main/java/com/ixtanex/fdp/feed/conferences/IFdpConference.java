/*
 * Defines a conference entry in the conferences feed. It exposes descriptive fields and a
 * server-scoped identity, and lets callers read and change a member list. Optional permissions and
 * status entries are attached to it separately.
 */
package com.ixtanex.fdp.feed.conferences;

import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

import java.util.List;

public interface IFdpConference extends IEntry<FdpConferenceEntry> {

	public void addFdpConferenceMember(IFdpConferenceMember fdpConferenceMember);

	public String getDescription();

	public String getExtensionNumber();

	public List<IFdpConferenceMember> getFdpConferenceMembers();

	public IFdpConferencePermissions getFdpConferencePermissionsEntry();

	public IFdpConferenceStatus getFdpConferenceStatusEntry();

	public String getName();

	public String getPhone();

	public int getRoomNumber();

	public MetaPID getServerNumber();

	/**
	 * Reports whether a permissions entry is attached; NullFdpConference answers false here and
	 * returns null from the getter.
	 */
	public boolean hasFdpConferencePermissions();

	public boolean hasFdpConferenceStatus();

	/**
	 * Removes a member by its MetaPID rather than by object reference.
	 */
	public void removeFdpConferenceMember(MetaPID mid);

	public void setFdpConferenceMembers(List<IFdpConferenceMember> fdpConferenceMembers);

	public void setFdpConferencePermissionsEntry(IFdpConferencePermissions fdpConferencePermissionsEntry);

	public void setFdpConferenceStatusEntry(IFdpConferenceStatus fdpConferenceStatusEntry);

}
