/*
 * Applies status pushes and deletes to conferences in the model. Each call looks the conference up
 * by id and sets its status entry, using NullFdpConferenceStatus.VALUE on delete.
 */
package com.ixtanex.fdp.feed.conferences.model;

import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.NullFdpConferenceStatus;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceStatusListenerImpl implements FdpConferenceStatusListener {
	private final FdpConferenceModel model;

	public FdpConferenceStatusListenerImpl(final FdpConferenceModel model) {
		this.model = model;
	}

	@Override
	public void onDeleteFdpConferenceStatus(final MetaPID conferencePid) {
		final IFdpConference fdpConference = model.getEntry(conferencePid);
		// Clearing uses the shared null status, the same value NullFdpConference returns from its
		// status getter.
		fdpConference.setFdpConferenceStatusEntry(NullFdpConferenceStatus.VALUE);
	}

	@Override
	public void onPushFdpConferenceStatus(final MetaPID conferencePid, final IFdpConferenceStatus conferenceStata) {
		final IFdpConference fdpConference = model.getEntry(conferencePid);
		// The pushed status is stored as given, including a null argument.
		fdpConference.setFdpConferenceStatusEntry(conferenceStata);
	}
}
