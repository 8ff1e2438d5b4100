/*
 * Read-only conference status view, implemented by FdpConferenceStatus and
 * NullFdpConferenceStatus.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import com.ixtanex.fdp.model.IEntry;

public interface IFdpConferenceStatus extends IEntry<FdpConferenceStatusEntry> {
	public boolean getIsMeJoined();
	public int getMembersCount();
	public long getPermissions();
	public boolean getRecorded();
	public long getStarted();
}
