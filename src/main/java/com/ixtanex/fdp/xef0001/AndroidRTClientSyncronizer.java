/*
 * Collects the keys seen during a sync and hands them to the data provider at commit, so that
 * cached entries of that source not seen are pruned. onSource records the source, and initKnownIds
 * starts a fresh set. Pushed items and keeps are then added to that set, and every commit resets
 * both fields to null and -1. Full and ID commits pass the parsed deletion version on, while lazy
 * syncs and updates only signal completion.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.VersionAttribute;
import com.ixtanex.xmpp.xef0001.client.ClientDataProvider;
import com.ixtanex.xmpp.xef0001.client.internal.ClientSynchronizerBase;

import java.util.HashSet;
import java.util.Set;

/**
 * RealTime synchronizer.
 */
public class AndroidRTClientSyncronizer<Entry extends FeedEntryBase>
        extends ClientSynchronizerBase<MetaPID, Entry, ClientDataProvider<MetaPID, Entry>>
        implements AndroidClientSynchronizer<Entry> {

    /**
     * Null outside a sync; onPushItem and onPushKeep require initKnownIds to have run first, or
     * they throw NullPointerException.
     */
    private Set<MetaPID> knownIds;
    private long sourseId = -1L;
    private final AndroidRTClientDataProvider<Entry> androidClientDataProvider;

    public AndroidRTClientSyncronizer(final AndroidRTClientDataProvider<Entry> dataProvider) {
        super(dataProvider);
        this.androidClientDataProvider = dataProvider;
    }

    @Override
    protected void commitFullSync(final String version, final boolean continuation) {
        final VersionAttribute ver = VersionAttribute.parse(version);
        // Passes the set itself rather than a copy and then drops this reference, so the next sync
        // must call initKnownIds again.
        androidClientDataProvider.onSyncComplete(sourseId, knownIds, ver.deletionVersion);
        knownIds = null;
        sourseId = -1L;
    }

    @Override
    protected void commitIDSync(final String version, final boolean continuation) {
        final VersionAttribute ver = VersionAttribute.parse(version);
        androidClientDataProvider.onSyncComplete(sourseId, knownIds, ver.deletionVersion);
        knownIds = null;
        sourseId = -1L;
    }

    @Override
    protected void commitLazySync(final String version, final boolean continuation) {
        knownIds = null;
        // Signals completion without a retained-key set, so the store prunes nothing here.
        dataProvider.onSyncComplete();
        sourseId = -1L;
    }

    @Override
    protected void commitUpdate() {
        knownIds = null;
        dataProvider.onSyncComplete();
        sourseId = -1L;
    }

    @Override
    protected long getDeletionVersion() {
        assert false : "not used";
        return 0;
    }

    @Override
    protected long getMaxDataVersion() {
        assert false : "not used";
        return 0;
    }

    @Override
    protected void initKnownIds() {
        knownIds = new HashSet<>();
    }

    @Override
    public void onPushDeletion(final MetaPID key) {
        // Forwards deletions without touching knownIds, so a deleted key is not retained at commit
        // unless it is also pushed or kept.
        dataProvider.onPushDeletion(key);
    }

    @Override
    public void onPushItem(final MetaPID key, final Entry item, final long iver) {
        knownIds.add(key);
        dataProvider.onPushItem(key,item,iver);
    }

    @Override
    public void onPushKeep(final MetaPID key) {
        // Marks the key as still present without changing its cached entry, so the store keeps it
        // at commit.
        knownIds.add(key);
    }

    @Override
    public void onSource(final long sourceId) {
        // Stores the argument as given. The commits pass this value on as the source
        // to prune.
        sourseId = sourceId;
    }

    @Override
    protected void onSyncFailed() {
    }

    @Override
    public void onSyncFinished(final boolean allSources) {
    }

    @Override
    public void onSyncStart() {
    }
}
