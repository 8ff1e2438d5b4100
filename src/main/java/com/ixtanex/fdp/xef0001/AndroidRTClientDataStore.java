/*
 * Keeps an in-memory cache of feed entries keyed by MetaPID, together with one item version and
 * one deletion version per source, and reports them back as version attributes and summaries.
 * Pushed items and deletions update the maps as they arrive. onSyncComplete later drops a source's
 * cached items that were not retained, and onSyncFailed empties the items and item versions.
 * Nothing is persisted: all state lives in the three maps and the stored source id.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;
import com.ixtanex.util.Pair;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.VersionAttribute;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AndroidRTClientDataStore<Entry extends FeedEntryBase>
        implements AndroidClientDataStore<MetaPID, Entry> {

    /** Cached items */
    protected final Map<MetaPID, Entry> items = new HashMap<>();

    /** Items id versions */
    protected final Map<MetaSourceId, Long> versions = new HashMap<>();

    /** Deletion ids version */
    private final Map<MetaSourceId, VersionAttribute> deletionVersion = new HashMap<>();

    /** Source id */
    private long sourceId = -1;

    @Override
    @Deprecated
    public long getDeletionVersion() {
        return 0;
    }

    @Override
    public List<FeedVersionAttribute> getFeedVersions() {
        final LinkedList<FeedVersionAttribute> result = new LinkedList<>();
        // Builds one attribute per source that has an item version, using that source's deletion
        // version string, or a zero version if none was pushed. The order follows the HashMap.
        for (final MetaSourceId sid : versions.keySet()) {
            VersionAttribute version = deletionVersion.get(sid);
            if (version == null) {
                version = new VersionAttribute(0, 0);
            }
            result.add(new FeedVersionAttribute(sid.encoded, version.toString()));
        }
        return result;
    }

    /** @return item versions. */
    public long[] getItemVersions() {
        // Has one slot per source, not per item, and its order follows HashMap iteration.
        final long[] vers = new long[versions.size()];
        int i = 0;
        for (final long version : versions.values()) {
            vers[i++] = version;
        }

        return vers;
    }

    @Override
    public Set<MetaPID> getKnownKeys() {
        return items.keySet();
    }

    @Override
    public Set<MetaPID> getKnownKeys(final long sourceId) {
        final Set<MetaPID> result = new HashSet<>();

        for (final MetaPID pid : items.keySet()) {
            if (pid.source.encoded == sourceId) {
                result.add(pid);
            }
        }

        return result;
    }

    @Override
    public long getMaxItemVersion() {
        // Starts at 0, so an empty map or all-negative versions give 0; for example, versions 3, 9
        // and 5 give 9.
        long res = 0;
        for (final long v : getItemVersions()) {
            if (res < v) {
                res = v;
            }
        }
        return res;
    }

    @Override
    public long getSourceId() {
        return sourceId;
    }

    @Override
    public String getSumVersion() {
        // Adds with plain long arithmetic and returns hex; for example, versions 10 and 6 sum to
        // 16, which is returned as "10". An empty map gives "0".
        long res = 0;
        for (final long v : getItemVersions()) {
            res += v;
        }
        return Long.toHexString(res);
    }

    @Override
    public Collection<Pair<MetaPID, Entry>> load() {
        // Copies the pairs into a new list, so later cache changes do not alter the returned
        // collection, although the entry objects themselves are shared.
        final LinkedList<Pair<MetaPID, Entry>> res = new LinkedList<>();
        for (final Map.Entry<MetaPID, Entry> entry : items.entrySet()) {
            res.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return res;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPushDeletion(final MetaPID key) {
        // Drops the source's item version along with the item, so getFeedVersions stops listing
        // that source until a new item is pushed for it.
        items.remove(key);
        versions.remove(key.source);

        final VersionAttribute versionAttribute = deletionVersion.get(key.source);
        if (versionAttribute != null) {
            // Keeps the other fields of the existing deletion attribute but resets its first field
            // to 0; with no earlier attribute, a (0, 0) attribute is stored instead.
            deletionVersion.put(key.source, new VersionAttribute(0, versionAttribute.maxItemVersion,
                    versionAttribute.sumVer, versionAttribute.subscrition, versionAttribute.filterVersion));
        } else {
            deletionVersion.put(key.source, new VersionAttribute(0, 0));
        }
    }

    @Override
    public void onPushItem(final MetaPID key, final Entry item, final long iver) {
        items.put(key, item);
        // Overwrites any earlier version for the same source, so the last push wins whether its
        // value is larger or smaller.
        versions.put(key.source, iver);
    }

    @Override
    public void onSource(final long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public void onSyncComplete() {
    }

    @Override
    public void onSyncComplete(final long sourceId, final Set<MetaPID> retainIds, final long dver) {
        // Collects the keys first and removes them afterwards, because removing from keySet while
        // iterating over it would throw ConcurrentModificationException.
        final Set<MetaPID> toRemove = new HashSet<>();
        for (final MetaPID pid : items.keySet()) {
            if (pid.source.encoded == sourceId && !retainIds.contains(pid)) {
                toRemove.add(pid);
            }
        }
        items.keySet().removeAll(toRemove);

        // remove versions
        for (final MetaPID entryPid : retainIds) {
            versions.remove(entryPid.source);
            deletionVersion.remove(entryPid.source);
        }
    }

    @Override
    public void onSyncFailed() {
        // deletionVersion and sourceId are kept as they were.
        items.clear();
        versions.clear();
    }

    @Override
    public void onSyncStart(SyncType syncType) {
    }
}
