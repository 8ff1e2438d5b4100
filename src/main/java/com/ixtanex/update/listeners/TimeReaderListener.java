/*
 * Adapts client data callbacks for the time feed to a TimeUpdateListener. Pushed items, deletions
 * and the pid set given at sync completion are forwarded unchanged, while source, sync-start,
 * no-argument sync-complete and destroy events are ignored.
 */
package com.ixtanex.update.listeners;

import com.ixtanex.fdp.feed.time.TimeEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

public class TimeReaderListener implements ClientDataListener<MetaPID, TimeEntry> {
	
	private final TimeUpdateListener listener;

	public TimeReaderListener(TimeUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDelete(MetaPID pid) {
		listener.onTimeDelete(pid);
	}

	@Override
	public void onSource(long source) {
		
	}

	@Override
	public void onSyncComplete() {
		
	}

	@Override
	public void onSyncComplete(Set<MetaPID> pids, long sourceId) {
		listener.retainTimeIds(pids, sourceId);
	}

	@Override
	public void onSyncStart(SyncType syncType) {
		
	}

	@Override
	public void onPushItem(MetaPID pid, TimeEntry entry) {
		// The argument order is swapped to match onTimeUpdate(entry, pid).
		listener.onTimeUpdate(entry, pid);
	}

	@Override
	public void onDestroy() {
		
	}

}
