/*
 * Wraps a QuickInboxEntry and answers each IQuickInbox getter by reading the matching field of
 * that entry, with isNull reporting false.
 */
package com.ixtanex.fdp.feed.quickinbox;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class QuickInbox extends IEntryBase<QuickInboxEntry> implements IQuickInbox {

	public QuickInbox(QuickInboxEntry entry) {
		// The entry goes into the base-class field; if it is null, every getter below throws
		// NullPointerException.
		super.entry = entry;
	}

	@Override
	public String getDisplayName() {
		return entry.getDisplayName();
	}

	@Override
	public QuickInboxEntry getEntry() {
		return entry;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public String getMessage() {
		return entry.getMessage();
	}

	@Override
	public MetaPID getSenderId() {
		return entry.getSenderId();
	}

	@Override
	public long getTime() {
		return entry.getTime();
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public FDPChatStatus getReceivedStatus() {
		return entry.getReceivedStatus();
	}

	@Override
	public InboxType getType() {
		return entry.getType();
	}

}
