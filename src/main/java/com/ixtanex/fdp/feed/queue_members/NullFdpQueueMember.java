/*
 * Stands in where no queue member exists. Ids are FeedIdFactory.DEFAULT_PID, strings are empty and
 * permanent is false. The call, statistic and status getters return their own Null singletons, so
 * callers can chain calls without null checks. isNull returns true, which is how callers tell it
 * apart from FdpQueueMember.
 */
package com.ixtanex.fdp.feed.queue_members;

import com.ixtanex.fdp.feed.queue_members_stat.IFdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_stat.NullFdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queue_members_status.NullFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.fdp.feed.queuemembercalls.NullFdpQueueMemberCall;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpQueueMember extends IEntryBase<FdpQueueMemberEntry> 
								implements IFdpQueueMember{

	/**
	 * One shared instance; it has no state of its own because the setters ignore their input.
	 */
	public static NullFdpQueueMember VALUE = new NullFdpQueueMember();
	
	@Override
	public MetaPID getContactId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getDisplayName() {
		return "";
	}

	@Override
	public FdpQueueMemberEntry getEntry() {
		// Unlike the other getters this returns null, so check isNull before using the entry.
		return null;
	}

	@Override
	public String getExtension() {
		return "";
	}

	@Override
	public IFdpQueueMemberCall getFdpQueueMemberCallEntry() {
		return NullFdpQueueMemberCall.VALUE;
	}

	@Override
	public IFdpQueueMemberStatistic getFdpQueueMemberStatisticEntry() {
		return NullFdpQueueMemberStatistic.VALUE;
	}
	
	@Override
	public IFdpQueueMemberStatus getFdpQueueMemberStatusEntry() {
		return NullFdpQueueMemberStatus.VALUE;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public boolean getPermanent() {
		return false;
	}

	@Override
	public MetaPID getQueueId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public boolean hasFdpQueueMemberCall() {
		return false;
	}

	@Override
	public boolean hasFdpQueueMemberStatistic() {
		return false;
	}
	
	@Override
	public boolean hasFdpQueueMemberStatus() {
		return false;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public void setFdpQueueMemberCallEntry(
			IFdpQueueMemberCall fdpQueueMemberCallEntry) {
	}

	@Override
	public void setFdpQueueMemberStatisticEntry(
			IFdpQueueMemberStatistic fdpQueueMemberStatisticEntry) {
	}
	
	@Override
	public void setFdpQueueMemberStatusEntry(
			IFdpQueueMemberStatus fdpQueueMemberStatusEntry) {
	}

}
