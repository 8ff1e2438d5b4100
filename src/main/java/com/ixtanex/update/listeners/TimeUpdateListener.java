/*
 * Receives time-feed changes: updates and deletions per pid, plus the set of pids to retain.
 */
package com.ixtanex.update.listeners;

import com.ixtanex.fdp.feed.time.TimeEntry;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

public interface TimeUpdateListener {

	void onTimeUpdate(TimeEntry te, MetaPID pid);
	void onTimeDelete(MetaPID pid);
	void retainTimeIds(Set<MetaPID> pids, long time);
	
}
