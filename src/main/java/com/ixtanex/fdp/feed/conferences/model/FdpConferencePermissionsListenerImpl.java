/*
 * Applies permission pushes and deletes to conferences held by the model. Each call looks the
 * conference up by id and sets its permissions entry, using NullFdpConferencePermissions.VALUE on
 * delete.
 */
package com.ixtanex.fdp.feed.conferences.model;

import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferencepermissions.NullFdpConferencePermissions;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.meta.MetaPID;

public class FdpConferencePermissionsListenerImpl implements FdpConferencePermissionsListener {
	private final FdpConferenceModel model;

	public FdpConferencePermissionsListenerImpl(final FdpConferenceModel model) {
		this.model = model;
	}

	@Override
	public void onDeleteFdpConferencePermissions(final MetaPID conferencePid) {
		// For an unknown id, the outcome depends on what getEntry returns; if it is the model's
		// null entry, the setter below does nothing.
		final IFdpConference fdpConference = model.getEntry(conferencePid);
		// Delete stores the null permissions object rather than null.
		fdpConference.setFdpConferencePermissionsEntry(NullFdpConferencePermissions.VALUE);
	}

	@Override
	public void onPushFdpConferencePermissions(final MetaPID conferencePid, final IFdpConferencePermissions conferencePermission) {
		final IFdpConference fdpConference = model.getEntry(conferencePid);
		fdpConference.setFdpConferencePermissionsEntry(conferencePermission);
	}
}
