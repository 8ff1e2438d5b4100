/*
 * Contract for an in-memory model of feed entries keyed by MetaPID that also acts as a
 * ClientDataListener for feed push, delete and sync events. Entries are held as IEntry wrappers,
 * and visitor methods let callers filter, find or walk them.
 */
package com.ixtanex.fdp.model;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface FeedModel<E extends FeedEntryBase, T extends IEntry<E>> extends ClientDataListener<MetaPID, E> {
    ArrayList<T> filter(EntryVisitor<T> visitor);

    T find(EntryVisitor<T> visitor);

    Collection<T> getEntries();

    T getEntry(MetaPID pid);

    /**
     * Placeholder entry; FeedModelBase returns it for a null or unknown pid and when find matches
     * nothing.
     */
    T getNullEntry();

    void onDelete(MetaPID pid);

    @Override void onDestroy();

    void onPushItem(MetaPID key, E entry);

    @Override void onSource(long sourceId);

    @Override void onSyncComplete();

    @Override void onSyncComplete(Set<MetaPID> items, long sourceId);

    @Override void onSyncStart(SyncType type);

    void setParentModel(FeedModel<?, ?> parentModel);

    void visit(EntryVisitor<T> visitor);
}
