/*
 * Null object for a conference status, shared through the single VALUE instance. Its getters
 * return the default id, 0 and false, matching the feed's defaultValues. isNull answers true, so
 * callers can test for absence instead of handling null.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpConferenceStatus extends IEntryBase<FdpConferenceStatusEntry> implements IFdpConferenceStatus {
	public static final NullFdpConferenceStatus VALUE = new NullFdpConferenceStatus();
	
	/**
	 * Private, so VALUE is the only instance.
	 */
	private NullFdpConferenceStatus(){}
	
	//***************************** IFdpConferenceStatus ***************************
	@Override
	public FdpConferenceStatusEntry getEntry() {
		// The backing entry is null here, so callers must check isNull before using getEntry.
		return null;
	}
	
	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}	
	
	@Override
	public boolean getIsMeJoined() {
		return false;
	}

	@Override
	public int getMembersCount() {
		return 0;
	}

	@Override
	public long getPermissions() {
		return 0L;
	}

	@Override
	public boolean getRecorded() {
		return false;
	}

	@Override
	public long getStarted() {
		return 0L;
	}

	@Override
	public boolean isNull() {
		return true;
	}
}
