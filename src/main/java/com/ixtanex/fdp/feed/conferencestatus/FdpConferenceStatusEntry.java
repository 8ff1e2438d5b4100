/*
 * Mutable holder for one conference status record, identified by the MetaPID given to
 * FeedEntryBase. The feed's binary readers and the helper's innerRead fill it through the setters.
 * The helper's push reads it back through the getters.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceStatusEntry extends FeedEntryBase {
	private int membersCount;
	private long started;
	private boolean isMeJoined;
	private long permissions;
	private boolean recorded;
	
	/**
	 * Protected, so entries are created from within this package, as
	 * FdpConferenceStatusFeed.newInstance does. Fields start at 0 and false until set.
	 */
	protected FdpConferenceStatusEntry(MetaPID id) {
		super(id);
	}
	
	public boolean getIsMeJoined() {
		return isMeJoined;
	}

	public int getMembersCount() {
		return this.membersCount;
	}

	public long getPermissions() {
		return this.permissions;
	}

	public boolean getRecorded() {
		return this.recorded;
	}

	public long getStarted() {
		return started;
	}

	public void setIsMeJoined(boolean isMeJoined) {
		this.isMeJoined = isMeJoined;
	}

	public void setMembersCount(int membersCount) {
		this.membersCount = membersCount;
	}

	public void setPermissions(long permissions) {
		this.permissions = permissions;
	}

	public void setRecorded(boolean recorded) {
		this.recorded = recorded;
	}

	public void setStarted(long started) {
		this.started = started;
	}
}
