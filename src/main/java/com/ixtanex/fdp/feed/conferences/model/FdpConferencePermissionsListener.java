/*
 * Callback contract for conference permissions, keyed by conference MetaPID: a push attaches an
 * entry and a delete clears it.
 */
package com.ixtanex.fdp.feed.conferences.model;

import com.ixtanex.fdp.feed.conferencepermissions.IFdpConferencePermissions;
import com.ixtanex.meta.MetaPID;

public interface FdpConferencePermissionsListener {
	void onDeleteFdpConferencePermissions(final MetaPID conferencePid);

	void onPushFdpConferencePermissions(final MetaPID conferencePid, final IFdpConferencePermissions conferencePermission);
}
