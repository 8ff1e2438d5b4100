/*
 * A filter that accepts a call unless it is on hold. An incoming ringing call is also rejected
 * unless incoming calls are included. In SIP mode, only calls whose ids FeedIdFactory marks as
 * fake pass. Configure it with init before visiting.
 */
package com.ixtanex.fdp.feed.mycalls.filters;

import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.FeedIdFactory;

public class ActiveCallVisitor implements EntryVisitor<IMycall>
{
	private boolean	incomingInclude	= false;
	private boolean	isSip			= false;

	public ActiveCallVisitor init(boolean incomingInclude, boolean isSip)
	{
		this.incomingInclude = incomingInclude;
		this.isSip = isSip;
		return this;
	}

	@Override
	public boolean visit(IMycall call)
	{
		boolean result = false;
		final FDPCallState callState = call.getState();
		// An incoming Ring call passes this gate only when incomingInclude is set. For example,
		// with incomingInclude false, an incoming ringing call returns false. An outgoing ringing
		// call goes on to the hold check.
		if (incomingInclude || callState != FDPCallState.Ring || !call.getIncoming())
		{
			if (isSip)
			{
				if (FeedIdFactory.isFake(call) && callState != FDPCallState.Hold)
					result = true;
			}
			else
			{
				if (callState != FDPCallState.Hold)
					result = true;
			}
		}

		return result;
	}

}
