/*
 * Maps a queue status string, given alone or read from a ContactStatusEntry, to an agent level
 * with a numeric level. Null entries and blank input count as LOGOUT.
 */
package com.ixtanex.fdp;

import com.ixtanex.fdp.feed.contactstatus.ContactStatusEntry;
import com.ixtanex.util.HUDUtils;

import java.util.HashMap;
import java.util.Map;

public enum QueueAgentLevel {
	LOGIN(1, "login"), 
	LOGIN_PREMANENT(3, "login-permanent"), 
	LOGOUT(0, "logout"), 
	/**
	 * DISABLED, UNKNOWN and EMPTY share level 2, so compare constants, not level numbers, to tell
	 * them apart.
	 */
	DISABLED(2, "disabled"), 
	UNKNOWN(2, "unknown"), 
	EMPTY(2, ""),
	;
	
	public int level;
	public String status;
	
	public static QueueAgentLevel parse(ContactStatusEntry cse) {
		return cse == null || HUDUtils.isBlank(cse.getQueueStatus()) ? LOGOUT : parse(cse.getQueueStatus());
	}
	
	private static Map<String, QueueAgentLevel> values;
	
	public static QueueAgentLevel parse(String status) {
		if(HUDUtils.isBlank(status)) return LOGOUT;
		
		if(values == null) {
			values = new HashMap<String, QueueAgentLevel>();
		}
		for(QueueAgentLevel q : QueueAgentLevel.values()) {
			values.put(q.status, q);
		}
		
		// Unrecognized status text, such as "away", yields null.
		return values.get(status);
	}
	
	private QueueAgentLevel (int level, String status) {
		this.level = level;
		this.status = status;
	}
	
	public boolean isLoggedIn () {
		return this == QueueAgentLevel.LOGIN || this == QueueAgentLevel.LOGIN_PREMANENT;
	}
}
