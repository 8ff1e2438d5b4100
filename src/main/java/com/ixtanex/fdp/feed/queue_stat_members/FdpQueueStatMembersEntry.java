/*
 * Mutable holder for one queue's member counts, identified by a MetaPID; the feed's binary readers
 * and the database helper fill it through the setters. The constructor is protected, so instances
 * come from the feed's newInstance, and each count is 0 until set.
 */
package com.ixtanex.fdp.feed.queue_stat_members;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatMembersEntry extends FeedEntryBase {

	private int membersTalking;
    private int membersCount;
    private int membersLogged;

	protected FdpQueueStatMembersEntry(MetaPID id) {
		super(id);
	}
	
	public int getMembersCount() {
		return membersCount;
	}

	public int getMembersLogged() {
		return membersLogged;
	}

	public int getMembersTalking() {
		return membersTalking;
	}

    public void setMembersCount(int count) {
    	membersCount = count;
    }

    public void setMembersLogged(int count) {
    	membersLogged = count;
    }

    public void setMembersTalking(int count) {
    	membersTalking = count;
    }
}
