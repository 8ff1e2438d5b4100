/*
 * Callback contract for conference status keyed by conference MetaPID: a push attaches a status
 * entry and a delete clears it.
 */
package com.ixtanex.fdp.feed.conferences.model;

import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.meta.MetaPID;

public interface FdpConferenceStatusListener {
	void onDeleteFdpConferenceStatus(final MetaPID conferencePid);

	void onPushFdpConferenceStatus(final MetaPID conferencePid, final IFdpConferenceStatus conferenceStata);
}
