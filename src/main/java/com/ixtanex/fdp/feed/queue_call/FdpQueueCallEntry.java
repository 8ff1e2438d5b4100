/*
 * A mutable record for one queue call: the agent, queue and member ids, caller name and phone,
 * contact, start time, permissions, taken and recorded flags, and two barge options. The database
 * helper fills it column by column and writes it out in the same order. FdpQueueCall exposes it
 * read-only. Fields start out as null, 0 or false until a setter runs.
 */
package com.ixtanex.fdp.feed.queue_call;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueCallEntry extends FeedEntryBase
{
	private MetaPID			agentContactId;
	private MetaPID			queueId;
	private MetaPID			queueMemberId;
	private String			displayName, phone;
	private MetaPID			contactId;
	/**
	 * startedAt is written as BIGINT and permissions as BIGINT, each in its own column.
	 */
	private long			startedAt, permissions;
	private boolean			taken, recorded;
	/**
	 * Both barge fields stay null until set. Saving an entry reads their id, so both must be set
	 * before it is pushed.
	 */
	private FDPBargeOption	barge, bargedByMeOptions;

	/**
	 * The constructor is protected, so entries are created inside this package, such as through
	 * the feed's createEntry when rows are read.
	 */
	protected FdpQueueCallEntry(MetaPID id)
	{
		super(id);
	}

	public MetaPID getAgentContactId()
	{
		return agentContactId;
	}

	public FDPBargeOption getBarge()
	{
		return barge;
	}

	public FDPBargeOption getBargedByMeOptions()
	{
		return bargedByMeOptions;
	}

	public MetaPID getContactId()
	{
		return contactId;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public long getPermissions()
	{
		return permissions;
	}

	public String getPhone()
	{
		return phone;
	}

	public MetaPID getQueueId()
	{
		return queueId;
	}

	public MetaPID getQueueMemberId()
	{
		return queueMemberId;
	}

	public boolean getRecorded()
	{
		return recorded;
	}

	public long getStartedAt()
	{
		return startedAt;
	}

	public boolean getTaken()
	{
		return taken;
	}

	public void setAgentContactId(MetaPID agentContactId)
	{
		this.agentContactId = agentContactId;
	}

	public void setBarge(FDPBargeOption barge)
	{
		this.barge = barge;
	}

	public void setBargedByMeOptions(FDPBargeOption bargedByMeOptions)
	{
		this.bargedByMeOptions = bargedByMeOptions;
	}

	public void setContactId(MetaPID contactId)
	{
		this.contactId = contactId;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setPermissions(long permissions)
	{
		this.permissions = permissions;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setQueueId(MetaPID queueId)
	{
		this.queueId = queueId;
	}

	public void setQueueMemberId(MetaPID queueMemberId)
	{
		this.queueMemberId = queueMemberId;
	}

	public void setRecorded(boolean recorded)
	{
		this.recorded = recorded;
	}

	public void setStartedAt(long startedAt)
	{
		this.startedAt = startedAt;
	}

	public void setTaken(boolean taken)
	{
		this.taken = taken;
	}
}
