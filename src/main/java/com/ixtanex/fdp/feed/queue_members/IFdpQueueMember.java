/*
 * Describes a queue member: read access to its stored fields, plus slots for an attached call,
 * statistic and status record. FdpQueueMember implements it over a real entry. NullFdpQueueMember
 * implements it as a placeholder whose has... methods return false and whose setters ignore their
 * input.
 */
package com.ixtanex.fdp.feed.queue_members;

import com.ixtanex.fdp.feed.queue_members_stat.IFdpQueueMemberStatistic;
import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IFdpQueueMember extends IEntry<FdpQueueMemberEntry> {

	public MetaPID getContactId();
	public String getDisplayName();
	public String getExtension();
	public IFdpQueueMemberCall getFdpQueueMemberCallEntry();
	public IFdpQueueMemberStatistic getFdpQueueMemberStatisticEntry();
	public IFdpQueueMemberStatus getFdpQueueMemberStatusEntry();
	public boolean getPermanent();
	public MetaPID getQueueId();
	/**
	 * Each has... method reports whether the matching get... returns a real record rather than a
	 * Null singleton.
	 */
	public boolean hasFdpQueueMemberCall();
	public boolean hasFdpQueueMemberStatistic();
	public boolean hasFdpQueueMemberStatus();
	
	public void setFdpQueueMemberCallEntry(IFdpQueueMemberCall fdpQueueMemberCallEntry);
	public void setFdpQueueMemberStatisticEntry(IFdpQueueMemberStatistic fdpQueueMemberStatisticEntry);
	public void setFdpQueueMemberStatusEntry(IFdpQueueMemberStatus fdpQueueMemberStatusEntry);
}
