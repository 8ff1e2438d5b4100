/*
 * Callbacks a feed reader fires while parsing: sync start and finish, pushed items with their
 * iver, keep and delete events by MetaPID, source ids, and completion with a version string and a
 * flag that says whether more data follows.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

public interface FeedReaderListener<Entry extends FeedEntry> {

    void notifyOnSource(long sourceId);

    public void onComplete(String version, boolean hasMore);

    public void onDelete(MetaPID id);

    public void onKeep(MetaPID id);

    public void onPush(Entry entry, long iver, MetaPID pid);

    public void onStart(SyncType syncType);

    public void onSyncFinished(boolean success);

    public void onSyncStart();

}
