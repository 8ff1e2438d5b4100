/*
 * Supplies one shared conference whose getters return empty strings, zero, DEFAULT_PID, empty
 * lists or null, and whose mutators ignore their arguments. FdpConferenceModel returns it as its
 * null entry, and isNull returning true is how callers tell it apart from real conferences.
 */
package com.ixtanex.fdp.feed.conferences;

import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.NullFdpConferenceStatus;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.List;

public class NullFdpConference extends IEntryBase<FdpConferenceEntry> implements IFdpConference {

	/**
	 * The only instance, since the constructor is private, so identity comparison against VALUE
	 * works.
	 */
	public static final NullFdpConference VALUE = new NullFdpConference();

	private NullFdpConference() {}

	@Override
	public void addFdpConferenceMember(final IFdpConferenceMember fdpConferenceMember) {

	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public FdpConferenceEntry getEntry() {
		// Unlike most getters here this returns null, so code reading the wrapped entry should
		// check isNull first.
		return null;
	}

	@Override
	public String getExtensionNumber() {
		return "";
	}

	@Override
	public List<IFdpConferenceMember> getFdpConferenceMembers() {
		return Collections.emptyList();
	}

	@Override
	public IFdpConferencePermissions getFdpConferencePermissionsEntry() {
		// Returns null rather than a null-object permissions value, consistent with
		// hasFdpConferencePermissions returning false.
		return null;
	}

	@Override
	public IFdpConferenceStatus getFdpConferenceStatusEntry() {
		// Returns the shared null status even though hasFdpConferenceStatus reports false.
		return NullFdpConferenceStatus.VALUE;
	}

	@Override
	public MetaPID getId() {
		// The id and the server number both return the same default PID.
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public String getPhone() {
		return "";
	}

	@Override
	public int getRoomNumber() {
		return 0;
	}

	@Override
	public MetaPID getServerNumber() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public boolean hasFdpConferencePermissions() {
		return false;
	}

	@Override
	public boolean hasFdpConferenceStatus() {
		return false;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	/**
	 * Like every mutator here this does nothing, so changes applied to the shared instance never
	 * stick.
	 */
	@Override
	public void removeFdpConferenceMember(final MetaPID mid) {

	}

	@Override
	public void setFdpConferenceMembers(final List<IFdpConferenceMember> fdpConferenceMembers) {

	}

	@Override
	public void setFdpConferencePermissionsEntry(final IFdpConferencePermissions fdpConferencePermissionsEntry) {

	}

	@Override
	public void setFdpConferenceStatusEntry(final IFdpConferenceStatus fdpConferenceStatusEntry) {

	}

}
