/*
 * Keeps feed versions and known entry keys in memory rather than in a file. It holds three
 * collections: the version per source id, the keys added by onPushItem, and the keys marked
 * temporary by insertTempKey. For one source, retainTempIds drops every known key that is not in
 * the temporary set. initKnownIds empties that set, so a key survives a retain only if
 * insertTempKey added it after the last initKnownIds. removeData empties all three collections
 * without calling the superclass.
 */
package com.ixtanex.fdp.database;

import android.content.Context;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.meta.MetaPID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class for db helpers that will be stored only in memory.
 */
public abstract class RuntimeDBHelper<E extends FeedEntryBase> extends DBHelper<E> {

    private final Map<Long, String> srcId2version = new HashMap<Long, String>();
    private final Set<MetaPID> knownPids = new HashSet<MetaPID>();
    private final Set<MetaPID> tempKeys = new HashSet<MetaPID>();

    /**
     * fileName is not used; the superclass is given null in its place.
     */
    protected RuntimeDBHelper(Context context, String fileName) {
        super(context, null);
    }

    @Override
    public List<FeedVersionAttribute> getFeedVersions() {
        // Builds a new list, one attribute per source that has a version, in HashMap order, which
        // is unspecified.
        List<FeedVersionAttribute> res = new ArrayList<FeedVersionAttribute>();

        for (Map.Entry<Long, String> entry : srcId2version.entrySet()) {
            Long id = entry.getKey();
            String version = entry.getValue();

            res.add(new FeedVersionAttribute(id, version));
        }
        return res;
    }

    //for reset version
    @Override
    protected void resetVersionInner() {
        srcId2version.clear();
    }

    //for reset version
    @Override
    protected void resetVersionInner(long srcId) {
        srcId2version.remove(srcId);
    }

    //for set version
    @Override
    protected void setFeedVersion(long srcId, String version) {
        srcId2version.put(srcId, version);
    }

    @Override
    public Set<MetaPID> getKnownKeys() {
        // Returns the field itself, not a copy, so a caller that changes this set changes the
        // helper's known keys.
        return knownPids;
    }

    @Override
    public Set<MetaPID> getKnownKeys(long srcId) {
        Set<MetaPID> res = new HashSet<MetaPID>();

        // Does a linear scan of all known keys, matched on the encoded source id; a source with no
        // keys gives an empty set.
        for (MetaPID meta : knownPids) {
            if (meta.source.encoded == srcId) {
                res.add(meta);
            }
        }
        return res;
    }

    @Override
    protected void retainTempIds(long srcId) {
        super.retainTempIds(srcId);

        // Collects the keys first and removes them after the loop, because removing inside a
        // for-each over the HashSet would throw ConcurrentModificationException.
        List<MetaPID> toRemove = new ArrayList<MetaPID>();
        for (MetaPID meta : knownPids) {
            if (meta.source.encoded == srcId) {
                if (!tempKeys.contains(meta)) {
                    toRemove.add(meta);
                }
            }
        }

        knownPids.removeAll(toRemove);
    }

    @Override
    public void initKnownIds() {
        super.initKnownIds();
        tempKeys.clear();
    }

    @Override
    public void insertTempKey(E entry) {
        super.insertTempKey(entry);
        tempKeys.add(entry.getId());
    }

    @Override
    public void onPushDeletion(MetaPID id) {
    }

    @Override
    public void onPushItem(MetaPID key, E entry, long srcId) {
        super.onPushItem(key, entry, srcId);
        knownPids.add(key);
    }

    @Override
    public void removeData() {
        srcId2version.clear();
        knownPids.clear();
        tempKeys.clear();
    }

    @Override
    public boolean isRuntime() {
        return true;
    }
}
