/*
 * Wraps one FdpConferenceStatusEntry behind the IFdpConferenceStatus view, forwarding every getter
 * to that entry. isNull answers false, which is how callers tell it apart from
 * NullFdpConferenceStatus.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceStatus extends IEntryBase<FdpConferenceStatusEntry> implements IFdpConferenceStatus {
	public FdpConferenceStatus(FdpConferenceStatusEntry entry) {
		// The entry must be non-null, since every getter below dereferences it without a check.
		this.entry = entry;
	}
	
	//***************************** IFdpConferenceStatus ***************************
	@Override
	public FdpConferenceStatusEntry getEntry() {
		return entry;
	}
	
	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public boolean getIsMeJoined() {
		return entry.getIsMeJoined();
	}

	@Override
	public int getMembersCount() {
		return entry.getMembersCount();
	}

	@Override
	public long getPermissions() {
		return entry.getPermissions();
	}

	@Override
	public boolean getRecorded() {
		return entry.getRecorded();
	}

	@Override
	public long getStarted() {
		return entry.getStarted();
	}

	@Override
	public boolean isNull() {
		return false;
	}
}
