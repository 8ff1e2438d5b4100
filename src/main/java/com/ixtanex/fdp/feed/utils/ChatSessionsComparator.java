/*
 * Orders chat sessions by last message timestamp, newest first: the session with the smaller
 * timestamp compares as greater.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.chatsessions.IChatSession;

import java.util.Comparator;

public class ChatSessionsComparator implements Comparator<IChatSession>{

	@Override
	public int compare(IChatSession s1, IChatSession s2) {
		if (s1.getLastMessageTs() < s2.getLastMessageTs()) {
			return 1;
		}
		if (s1.getLastMessageTs() > s2.getLastMessageTs()) {
			return -1;
		}
		return 0;
	}

}
