/*
 * A placeholder inbox entry that callers get in place of a missing item, so its fields can be read
 * without null checks. Its strings are empty, its ids are FeedIdFactory.DEFAULT_PID, its time is
 * zero, its status is offline, its type is Warning, and isNull is true.
 */
package com.ixtanex.fdp.feed.quickinbox;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullQuickInbox extends IEntryBase<QuickInboxEntry> implements IQuickInbox {

	public static final NullQuickInbox VALUE = new NullQuickInbox();
	
	protected NullQuickInbox() { }

	@Override
	public String getDisplayName() {
		return "";
	}

	@Override
	public QuickInboxEntry getEntry() {
		// No raw entry sits behind this placeholder, so code that unwraps it must check isNull
		// first.
		return null;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getMessage() {
		return "";
	}

	@Override
	public MetaPID getSenderId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public long getTime() {
		return 0;
	}

	@Override
	public boolean isNull() {
		return true;
	}
	
	@Override
	public FDPChatStatus getReceivedStatus() {
		return FDPChatStatus.offline;
	}

	@Override
	public InboxType getType() {
		return InboxType.Warning;
	}

}
