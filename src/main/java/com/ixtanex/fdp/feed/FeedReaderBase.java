/*
 * Skeleton feed reader that holds one FeedReaderListener and gives subclasses protected notifyOn
 * methods that forward parse events to it. A reader is built from either a BufferedReader or an
 * InputStream, and the other field stays null until it is set; setBufferReader can replace the
 * reader later. Each notify method dereferences the listener, so addListener must be called before
 * any event fires, and no event may fire after removeListeners.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.io.BufferedReader;
import java.io.InputStream;

public abstract class FeedReaderBase<Entry extends FeedEntry> implements FeedReader<Entry> {

    /**
     * Holds a single listener; addListener replaces any earlier one instead of adding to a list.
     */
    private FeedReaderListener<Entry> listener;
    protected BufferedReader in;
    protected InputStream inputStream;

    public FeedReaderBase(BufferedReader in) {
        this.in = in;
    }

    public FeedReaderBase(InputStream in) {
        inputStream = in;
    }

    @Override
    public void addListener(FeedReaderListener<Entry> listener) {
        // The assert runs only when assertions are enabled; otherwise a null is stored as given.
        assert (listener != null);
        this.listener = listener;
    }

    protected void notifyOnComplete(String version, boolean hasMore) {
        listener.onComplete(version, hasMore);
    }

    protected void notifyOnDelete(MetaPID delId) {
        listener.onDelete(delId);
    }

    protected void notifyOnKeep(MetaPID keepId) {
        listener.onKeep(keepId);
    }

    protected void notifyOnPush(Entry entry, long iver, MetaPID pid) {
        listener.onPush(entry, iver, pid);
    }

    /**
     * Forwards to the listener's notifyOnSource, not to a method named onSource.
     */
    protected void notifyOnSource(long sourceId) {
        listener.notifyOnSource(sourceId);
    }

    protected void notifyOnStart(SyncType syncType) {
        listener.onStart(syncType);
    }

    @Override
    public void removeListeners() {
        listener = null;
    }

    @Override
    public void setBufferReader(BufferedReader br) {
        in = br;
    }

    protected void notifyOnSyncFinished(boolean success) {
        listener.onSyncFinished(success);
    }

    protected void notifyOnSyncStart() {
        listener.onSyncStart();
    }

}
