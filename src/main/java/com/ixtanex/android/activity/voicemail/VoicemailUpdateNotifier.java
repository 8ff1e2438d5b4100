/*
 * Adapts the feed's client data listener to VoicemailUpdateListener by forwarding delete, push and
 * sync-complete events to the wrapped listener. Source, sync-start and destroy events are ignored.
 */
package com.ixtanex.android.activity.voicemail;

import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

public class VoicemailUpdateNotifier implements ClientDataListener<MetaPID, VoicemailMessageEntry> {

	private final VoicemailUpdateListener mListener;

	protected VoicemailUpdateNotifier(VoicemailUpdateListener listener) {
		mListener = listener;
	}
	
	@Override
	public void onDelete(MetaPID pid) {
		mListener.onDelete(pid);
	}

	@Override
	public void onDestroy() { }

	@Override
	public void onPushItem(MetaPID pid, VoicemailMessageEntry entry) {
		mListener.onPush(pid, entry);
	}

	@Override
	public void onSource(long sourceId) { }

	@Override
	public void onSyncComplete() {
		mListener.onSyncComplete();
	}

	/**
	 * The id set and id are dropped, so both sync-complete variants reach the listener as the same
	 * no-argument call.
	 */
	@Override
	public void onSyncComplete(Set<MetaPID> ids, long id) {
		mListener.onSyncComplete();
	}

	@Override
	public void onSyncStart(SyncType type) { }
}
