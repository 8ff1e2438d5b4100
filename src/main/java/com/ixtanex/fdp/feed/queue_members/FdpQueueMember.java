/*
 * Wraps one FdpQueueMemberEntry and answers the IFdpQueueMember getters by delegating to it. It
 * also carries three related records (a call, a statistic and a status) that are not part of the
 * entry and are attached afterwards through the setters. Each record starts as its Null singleton,
 * and each has... method reports whether a real record is attached by checking that record's
 * isNull.
 */
package com.ixtanex.fdp.feed.queue_members;

import com.ixtanex.fdp.feed.queue_members_stat.IFdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_stat.NullFdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queue_members_status.NullFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.fdp.feed.queuemembercalls.NullFdpQueueMemberCall;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMember extends IEntryBase<FdpQueueMemberEntry>
							implements IFdpQueueMember {

	/**
	 * Starts as the Null singleton rather than null, so the getter always returns an object until
	 * a caller sets one.
	 */
	private IFdpQueueMemberCall callEntry = NullFdpQueueMemberCall.VALUE;
	private IFdpQueueMemberStatistic statisticEntry = NullFdpQueueMemberStatistic.VALUE;
	private IFdpQueueMemberStatus statusEntry = NullFdpQueueMemberStatus.VALUE;

	public FdpQueueMember(FdpQueueMemberEntry entry) {
		// The getters read through this field and do not check it, so an instance built with a
		// null entry throws on the first field access.
		this.entry = entry;
	}
	
	@Override
	public MetaPID getContactId() {
		return entry.getContactId();
	}

	@Override
	public String getDisplayName() {
		return entry.getDisplayName();
	}

	@Override
	public FdpQueueMemberEntry getEntry() {
		return entry;
	}

	@Override
	public String getExtension() {
		return entry.getExtension();
	}

	@Override
	public IFdpQueueMemberCall getFdpQueueMemberCallEntry() {
		return callEntry;
	}

	@Override
	public IFdpQueueMemberStatistic getFdpQueueMemberStatisticEntry() {
		return statisticEntry;
	}
	
	@Override
	public IFdpQueueMemberStatus getFdpQueueMemberStatusEntry() {
		return statusEntry;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public boolean getPermanent() {
		return entry.getPermanent();
	}

	@Override
	public MetaPID getQueueId() {
		return entry.getQueueId();
	}

	@Override
	public boolean hasFdpQueueMemberCall() {
		// Setting NullFdpQueueMemberCall.VALUE again makes this false once more. The setters store
		// their argument as given, so setting null makes this throw NullPointerException.
		return !callEntry.isNull();
	}

	@Override
	public boolean hasFdpQueueMemberStatistic() {
		return !statisticEntry.isNull();
	}
	
	@Override
	public boolean hasFdpQueueMemberStatus() {
		return !statusEntry.isNull();
	}
	
	@Override
	public boolean isNull() {
		// Always false here; NullFdpQueueMember returns true, and callers use this to tell the two
		// apart.
		return false;
	}

	@Override
	public void setFdpQueueMemberCallEntry(
			IFdpQueueMemberCall fdpQueueMemberCallEntry) {
		this.callEntry = fdpQueueMemberCallEntry; 
	}

	@Override
	public void setFdpQueueMemberStatisticEntry(
			IFdpQueueMemberStatistic fdpQueueMemberStatisticEntry) {
		this.statisticEntry = fdpQueueMemberStatisticEntry;
	}
	
	@Override
	public void setFdpQueueMemberStatusEntry(
			IFdpQueueMemberStatus fdpQueueMemberStatusEntry) {
		this.statusEntry = fdpQueueMemberStatusEntry;
	}

}
