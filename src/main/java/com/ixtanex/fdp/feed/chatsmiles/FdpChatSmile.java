/*
 * Read-only model view of a smile code entry, passing its id and smile code through from the
 * wrapped entry; it is never the null placeholder.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpChatSmile extends IEntryBase<FdpChatSmileEntry> implements IFdpChatSmile {

	private final FdpChatSmileEntry	entry;

	public FdpChatSmile( FdpChatSmileEntry entry )
	{
      this.entry = entry;
	}

	@Override
	public FdpChatSmileEntry getEntry() {
		return this.entry;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public String getSmileCode() {
		return entry.getSmileCode();
	}

	@Override
	public boolean isNull() {
		return false;
	}

}
