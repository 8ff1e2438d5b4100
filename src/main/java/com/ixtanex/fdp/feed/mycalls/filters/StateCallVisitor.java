/*
 * A filter that accepts calls in one chosen state. It can also require a chosen contact. With no
 * init call, it matches Talking calls from any contact.
 */
package com.ixtanex.fdp.feed.mycalls.filters;

import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;

public class StateCallVisitor implements EntryVisitor<IMycall>
{
	private FDPCallState	state		= FDPCallState.Talking;
	private MetaPID			contactId	= null;

	public StateCallVisitor init(FDPCallState state, MetaPID contactId)
	{
		this.state = state;
		this.contactId = contactId;
		return this;
	}

	@Override
	public boolean visit(IMycall entry)
	{
		// A null contactId means any contact is accepted. Otherwise the entry's contact must equal
		// it.
		return entry.getState() == state ? (contactId != null ? entry.getContactId().equals(contactId) : true) : false;
	}
}
