/*
 * Placeholder for a missing smile: a null entry, the default pid, an empty code and isNull true.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullFdpChatSmile extends IEntryBase<FdpChatSmileEntry> implements IFdpChatSmile {

	/**
	 * Shared placeholder instance; the default constructor stays public.
	 */
	public static IFdpChatSmile	VALUE	= new NullFdpChatSmile();

	@Override
	public FdpChatSmileEntry getEntry() {
		return null;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getSmileCode() {
		return "";
	}

	@Override
	public boolean isNull() {
		return true;
	}

}
