/*
 * Synchronizer for MetaPID-keyed feed entries, with hooks called when a sync round starts and when
 * it finishes.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.feed.FeedEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientSynchronizer;

public interface AndroidClientSynchronizer<V extends FeedEntry> extends ClientSynchronizer<MetaPID, V> {

	public void onSyncFinished(boolean allSources);
	public void onSyncStart();

}
