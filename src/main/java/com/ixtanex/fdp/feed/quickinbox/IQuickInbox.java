/*
 * A read-only view of a quick-inbox item, giving its sender, display name, message, time, inbox
 * type and received chat status on top of IEntry.
 */
package com.ixtanex.fdp.feed.quickinbox;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IQuickInbox extends IEntry<QuickInboxEntry> {
	public String getDisplayName();
	public String getMessage();
	public MetaPID getSenderId();
	public long getTime();
	public InboxType getType();
	public FDPChatStatus getReceivedStatus();
}
