/*
 * A chat session entry created from a PID alone, adding nothing to ChatSessionEntry.
 */
package com.ixtanex.android.activity.chats;

import com.ixtanex.fdp.feed.chatsessions.ChatSessionEntry;
import com.ixtanex.meta.MetaPID;

public class FakeChatSessionEntry extends ChatSessionEntry {

	public FakeChatSessionEntry(MetaPID id) {
		super(id);
	}
}
