/*
 * Keeps a concurrent map of wrapped entries keyed by MetaPID, filled by the initial database load
 * and by pushes, and forwards every push, delete and sync event to the registered listeners. A
 * sorted list snapshot is built lazily for filter, find and visit, and it is dropped when a sync
 * completes or data is cleared. Map access and listener dispatch run under syncObject. When
 * runtime is disabled, pushes and deletes still reach the listeners but leave the map unchanged.
 * Subclasses supply how entries are wrapped, the null entry and, if they wish, a sort order.
 */
package com.ixtanex.fdp.model;

import android.database.Cursor;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.feed.FeedEntry;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class FeedModelBase<E extends FeedEntryBase,T extends IEntry<E>> implements FeedModel<E,T> {
    private static final String LOG_TAG = "FeedModelBase";
    
    /**
     * Null means stale. It is rebuilt by getEntries and cleared only by clearCache, so between a
     * push and the next onSyncComplete getEntries can return the older snapshot.
     */
    protected LinkedList<T> entryCache;
    protected FeedModel parentModel = null;
    protected final Object syncObject = new Object();
    
    /**
     * Each database row is read into a feed entry and sent through onPushItem, so the initial load
     * follows the same path as live pushes, including listener notification.
     */
    private final CursorVisitor entryCursorVisitor = new CursorVisitor() {
        @Override
        public void visit(Cursor cursor) {
            E entry = (E) feed.read(cursor);
            onPushItem(entry.getId(), entry);
        }
    };

    protected final BaseFeed<?,?> feed;
    protected final Map<MetaPID, T> entries;
    protected final ConcurrentLinkedQueue<ClientDataListener<MetaPID,E>> modelListeners;
    private boolean mRuntimeEnabled = true;
    /**
     * -1 means no current source; it is reset after each sync completion and each clear.
     */
    protected long sourceId = -1;

    
    protected FeedModelBase(BaseFeed<?, ?> feed) {
        this.feed = feed;
        entries = new ConcurrentHashMap<MetaPID, T>();
        modelListeners = new ConcurrentLinkedQueue<ClientDataListener<MetaPID,E>>();
    }
    
    /**
     * A listener that is already registered is logged and ignored, so it receives each event once.
     */
    public void addUpdateListener(ClientDataListener<MetaPID, E> modelListener) {
        if (modelListeners.contains(modelListener)) {
            Log.w(LOG_TAG , "duplicate model listener for feed model: " + feed.getName() + " , " + modelListener);
        } else {
            modelListeners.add(modelListener);
        }
    }

    protected final void clearCache() {
        synchronized (syncObject) {
            if (entryCache != null) {
                entryCache = null;
            }
        }
    }
    
    public final void enableRuntime(boolean enabled) {
        synchronized (syncObject) {
            mRuntimeEnabled  = enabled;
        }
    }
    
    @Override
    public ArrayList<T> filter(EntryVisitor<T> visitor) {
        ArrayList<T> result = new ArrayList<T>();
        synchronized (syncObject) {
            List<T> entryCollection = getEntries();
            final int cSize = entryCollection.size();
            T entry;
            for (int i = 0; i < cSize; i++) {
                entry = entryCollection.get(i);
                if (visitor.visit(entry)) {
                    result.add(entry);
                }
            }
        }
        
        return result;
    }
    
    @Override
    public T find(EntryVisitor<T> visitor) {
        synchronized (syncObject) {
            List<T> entryList = getEntries();
            int size = entryList.size();
            T entry;
            for (int i = 0; i < size; i++) {
                entry = entryList.get(i);
                if (visitor.visit(entry)) {
                    return entry;
                }
            }
            
            return getNullEntry();
        }
    }

    @Override
    public List<T> getEntries() {
        synchronized (syncObject) {
            if (entryCache == null) {
                // Copies the map values and sorts them with the subclass hook. The same list
                // object is returned until the cache is cleared, so all callers share it.
                entryCache = new LinkedList<T>(entries.values());
                sortEntries(entryCache);
            }
            return entryCache;
        }
    }
    
    public int getEntriesCount() {
        synchronized (syncObject) {
            return entries.size();
        }
    }
    
    protected abstract T createEntry(E entry);
    
    @Override
    public T getEntry(MetaPID pid) {
        synchronized (syncObject) {
            // A null pid and an unknown pid both yield the null entry.
            if (pid == null) {
                return getNullEntry();
            }
            
            T result = entries.get(pid);
            if (result == null) {
                return getNullEntry();
            }
            return result;
        }
    }
    
    public Iterable<ClientDataListener<MetaPID, E>> getModelListeners() {
        synchronized (syncObject) {
            return modelListeners;
        }
    }

    @Override
    public abstract T getNullEntry();

    /**
     * An existing wrapper is updated in place, so anyone holding it sees the new data; a new
     * wrapper is created only when the lookup yields a null or null-flagged entry.
     */
    public T getOrCreateEntry(E entry) {
        T innerEntry = getEntry(entry.getId());
        if (innerEntry == null || innerEntry.isNull()) {
            innerEntry = createEntry(entry);
        } else {
            innerEntry.setEntry(entry);
        }
        return innerEntry;
    }
    
    /**
     * Loads every default-cursor row as a FULL sync, so listeners see a start, one push per row,
     * and then a completion.
     */
    protected void init() {
        onSyncStart(SyncType.FULL);
        DBUtils.processCursor(feed.getDefaultCursor(), entryCursorVisitor);
        onSyncComplete();
    }

    @Override
    public void onDelete(MetaPID pid) {
        synchronized (syncObject) {
            // Entries are removed from the map only when runtime is enabled; listeners are told
            // about the delete either way.
            if (mRuntimeEnabled) {
                entries.remove(pid);
            }
            for (ClientDataListener<MetaPID,E> listener : modelListeners) {
                if (listener != null) {
                    listener.onDelete(pid);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The loop works on a copy of the keys, so it deletes exactly the entries present at the
        // start, each with its own listener callback, all inside one LAZY sync.
        Set<MetaPID> keys = new HashSet<MetaPID>(entries.keySet());
        onSyncStart(SyncType.LAZY);
        for (MetaPID pid : keys) {
            onDelete(pid);
        }
        onSyncComplete();
        clearCache();
        sourceId = -1;
    }
    
    public void clearRuntimeData() {
        Set<MetaPID> keys = new HashSet<MetaPID>(entries.keySet());
        onSyncStart(SyncType.LAZY);
        for (MetaPID pid : keys) {
            // Only entries whose pid source the feed reports as runtime are deleted; all others
            // stay in the map.
            if (isDataSourceRuntime(pid.source.encoded)) {
                onDelete(pid);
            }
        }
        onSyncComplete();
        clearCache();
        sourceId = -1;
    }

    @Override
    public void onPushItem(MetaPID key, E entry) {
        // A null entry is logged and dropped without any listener call. The key is used only in
        // the log, and the map key comes from entry.getId().
        if (entry == null) {
            Log.d(LOG_TAG, "onPushItem : entry is NULL. pid = " + key);
        } else {
            synchronized (syncObject) {
                if (mRuntimeEnabled) {
                    entries.put(entry.getId(), getOrCreateEntry(entry));
                }
                for (ClientDataListener<MetaPID,E> listener : modelListeners) {
                    if (listener != null) {
                        listener.onPushItem(entry.getId(), entry);
                    }
                }
            }
        }
    }
    /**
     * This overload takes an already wrapped entry and stores it as given, without
     * getOrCreateEntry; listeners receive the unwrapped entry.
     */
    public void onPushItem(MetaPID pid, T iEntry) {
        synchronized (syncObject) {
            if (mRuntimeEnabled) {
                entries.put(iEntry.getId(), iEntry);
            }
            for (ClientDataListener<MetaPID, E> listener : modelListeners) {
                if (listener != null) {
                    listener.onPushItem(iEntry.getId(), iEntry.getEntry());
                }
            }
        }
    }

    @Override
    public void onSource(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public synchronized void onSyncComplete() {
        // The cache is cleared before notifying, so a listener that calls getEntries during
        // completion gets a fresh sorted list.
        clearCache();
        synchronized (syncObject) {
            for (ClientDataListener<MetaPID,E> listener : modelListeners) {
                if (listener != null) {
                    listener.onSyncComplete();
                }
            }
        }
        sourceId = -1;
    }
    
    
    

    @Override
    public synchronized void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {
        // Example: if the map holds A, B and C from source 5 plus D from source 7, and retainIds
        // is {A, C}, then toRemove becomes {B}. Only B is deleted, and D is untouched because it
        // comes from another source.
        Set<MetaPID> toRemove = new HashSet<MetaPID>();
        for (MetaPID pid : entries.keySet()) {
            if (pid.source.encoded == sourceId) {
                toRemove.add(pid);
            }
        }
        toRemove.removeAll(retainIds);
        for (MetaPID pid : toRemove) {
            onDelete(pid);
        }
        clearCache();
        synchronized (syncObject) {
            for (ClientDataListener<MetaPID,E> listener : modelListeners) {
                if (listener != null) {
                    listener.onSyncComplete(retainIds, sourceId);
                }
            }
        }
        this.sourceId = -1;
    }

    @Override
    public void onSyncStart(SyncType syncType) {
        synchronized (syncObject) {
            for (ClientDataListener<MetaPID,E> listener : modelListeners) {
                if (listener != null) {
                    listener.onSyncStart(syncType);
                }
            }
        }
    }

    /**
     * Not guarded by syncObject, because the listener queue is a concurrent collection.
     */
    public void removeUpdateListener(ClientDataListener<MetaPID,? extends FeedEntry> modelListener) {
        modelListeners.remove(modelListener);
    }

    @Override
    public void setParentModel(FeedModel<?, ?> parentModel) {
        this.parentModel = parentModel;
    }

    /**
     * The default leaves the list in the map's iteration order, which has no defined sort.
     */
    protected void sortEntries(LinkedList<T> entries) {
        // empty implementation allows to not force children to override this method
    }

    @Override
    public void visit(EntryVisitor<T> visitor) {
        synchronized (syncObject) {
            List<T> entryCollection = getEntries();
            for (T entry : entryCollection) {
                // The visitor's boolean result is ignored here, so every cached entry is visited.
                visitor.visit(entry);
            }
        }
        
    }

    public boolean isDataSourceRuntime(long sourceId) {
        return feed.isDataSourceRuntime(sourceId);
    }


}
