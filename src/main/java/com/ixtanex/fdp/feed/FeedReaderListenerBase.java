/*
 * Adapts FeedReaderListener callbacks to an AndroidClientSynchronizer by sending each reader event
 * to the synchronizer method with the matching meaning. It keeps no state of its own, so event
 * order is the order in which the reader fires events.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.fdp.xef0001.AndroidClientSynchronizer;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

public class FeedReaderListenerBase<Entry extends FeedEntryBase> implements
        FeedReaderListener<Entry> {

    /**
     * Set at construction; every callback dereferences it, so a null synchronizer fails on the
     * first event.
     */
    private final AndroidClientSynchronizer<Entry> syncronizer;

    public FeedReaderListenerBase(AndroidClientSynchronizer<Entry> syncronizer) {
        this.syncronizer = syncronizer;
    }

    @Override
    public void notifyOnSource(long sourceId) {
        syncronizer.onSource(sourceId);
    }

    @Override
    public void onComplete(String version, boolean hasMorePages) {
        // The version and the paging flag pass through unchanged to onSyncComplete.
        syncronizer.onSyncComplete(version, hasMorePages);
    }

    @Override
    public void onDelete(MetaPID key) {
        // Delete and keep events become onPushDeletion and onPushKeep on the synchronizer.
        syncronizer.onPushDeletion(key);
    }

    @Override
    public void onKeep(MetaPID key) {
        syncronizer.onPushKeep(key);
    }

    @Override
    public void onPush(Entry entry, long iver, MetaPID pid) {
        // Argument order changes here: the synchronizer takes pid first, then the entry and its
        // iver.
        syncronizer.onPushItem(pid, entry, iver);
    }

    @Override
    public void onStart(SyncType type) {
        // onStart with a type and the argument-free onSyncStart below map to two separate
        // synchronizer overloads.
        syncronizer.onSyncStart(type);
    }

    @Override
    public void onSyncFinished(boolean success) {
        syncronizer.onSyncFinished(success);
    }

    @Override
    public void onSyncStart() {
        syncronizer.onSyncStart();
    }

}
