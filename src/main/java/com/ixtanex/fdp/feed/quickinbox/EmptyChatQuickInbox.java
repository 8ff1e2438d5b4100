/*
 * A shared placeholder inbox entry that acts like NullQuickInbox except that it reports the Chat
 * type instead of Warning.
 */
package com.ixtanex.fdp.feed.quickinbox;

import com.ixtanex.fdp.InboxType;

public class EmptyChatQuickInbox extends NullQuickInbox implements IQuickInbox {

	public static final EmptyChatQuickInbox VALUE = new EmptyChatQuickInbox();
	
	protected EmptyChatQuickInbox() { }

	@Override
	public InboxType getType() { 
		return InboxType.Chat;
	}

}
