/*
 * Declares the contract for a feed: entries of type Entry are created by MetaPID, filled by
 * parsing an InputStream, stored where they can be read back through Android Cursors, and tracked
 * by a string version. Each feed reports a streaming order, which FeedUtils uses to sort feeds in
 * ascending order. Clearing can cover all data, one attached source or only runtime data.
 */
package com.ixtanex.fdp.feed;

import android.database.Cursor;

import com.ixtanex.meta.MetaPID;

import java.io.IOException;
import java.io.InputStream;

public interface Feed<Entry extends FeedEntry> {

    public static final String EMPTY_VERSION = "0:0";

    public abstract void clearData();

    /**
     * Narrows clearing to the given attached source id.
     */
    public abstract void clearData(long attachedSource);

    public abstract void clearRuntimeData();

    public abstract void close();

    public abstract Entry createEntry(MetaPID id);

    public abstract int getCount();

    public abstract Cursor getDefaultCursor();

    public abstract String[] getDefaultValues();

    public abstract String getFeedProtocolVersion();

    public abstract int getFeedStreamingOrder();

    public abstract String[] getFields();

    /**
     * Returns a Cursor over history for a parent id, starting from an iver value in the given
     * direction, for one feed id.
     */
    public abstract Cursor getHistoryCursor(MetaPID parentId, long iver, int direction, long feedId);

    public abstract String getName();

    public abstract Entry getOrCreateEntry(MetaPID id);

    public abstract String getStringVersion();

    public abstract boolean isDataSourceRuntime(long sourceId);

    public abstract boolean isFdpFeed();

    /**
     * The three processStream overloads read the same stream; the others also take a listener for
     * parse events or an end version.
     */
    public abstract boolean processStream(InputStream in) throws IOException;

    public abstract boolean processStream(InputStream in, FeedReaderListener<Entry> listener)
            throws IOException;

    public abstract boolean processStream(InputStream in, String endVersion) throws IOException;

    public abstract Cursor query(String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder);

    public abstract void resetFeedVersion();

    /**
     * Both update overloads declare Exception, so callers must handle any checked failure.
     */
    public abstract boolean update() throws Exception;

    public abstract boolean update(FeedReaderListener<Entry> listener, String endVersion)
            throws Exception;
}
