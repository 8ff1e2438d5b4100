/*
 * A read-only view of one queue call. Every getter passes straight through to the wrapped
 * FdpQueueCallEntry, so values change whenever the entry is updated. getEntry exposes the
 * underlying record for code that needs to write it.
 */
package com.ixtanex.fdp.feed.queue_call;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueCall extends IEntryBase<FdpQueueCallEntry> implements IFdpQueueCall
{
	public FdpQueueCall(FdpQueueCallEntry entry)
	{
		// The entry is stored in the field inherited from IEntryBase, and the getters read it from
		// there.
		this.entry = entry;
	}

	@Override
	public FDPBargeOption getBarge()
	{
		return entry.getBarge();
	}

	@Override
	public FDPBargeOption getBargedByMeOptions()
	{
		return entry.getBargedByMeOptions();
	}

	@Override
	public MetaPID getContactId()
	{
		return entry.getContactId();
	}

	@Override
	public String getDisplayName()
	{
		return entry.getDisplayName();
	}

	@Override
	public FdpQueueCallEntry getEntry()
	{
		return entry;
	}

	@Override
	public MetaPID getId()
	{
		return entry.getId();
	}

	@Override
	public long getPermissions()
	{
		return entry.getPermissions();
	}

	@Override
	public String getPhone()
	{
		return entry.getPhone();
	}

	@Override
	public MetaPID getQueueId()
	{
		return entry.getQueueId();
	}

	@Override
	public MetaPID getQueueMemberId()
	{
		return entry.getQueueMemberId();
	}

	@Override
	public boolean getRecorded()
	{
		return entry.getRecorded();
	}

	@Override
	public long getStartedAt()
	{
		return entry.getStartedAt();
	}

	@Override
	public boolean getTaken()
	{
		return entry.getTaken();
	}

	@Override
	public boolean isNull()
	{
		return false;
	}

	@Override
	public MetaPID getAgentContactId()
	{
		return entry.getAgentContactId();
	}
}
