/*
 * Callbacks for voicemail feed changes: a sync finished, a message pushed with its entry, and a
 * message deleted by id.
 */
package com.ixtanex.android.activity.voicemail;

import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageEntry;
import com.ixtanex.meta.MetaPID;

public interface VoicemailUpdateListener {

	public void onSyncComplete();
	
	public void onPush(MetaPID id, VoicemailMessageEntry entry);
	
	public void onDelete(MetaPID id);
}
