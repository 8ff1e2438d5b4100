/*
 * Adapts an Android client data store to the sync framework's provider base. It hands out a
 * real-time synchronizer bound to itself and reads feed versions from the store. When a sync
 * finishes, it lets the store prune first and then tells the listener which keys the store still
 * holds for that source.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientSynchronizer;
import com.ixtanex.xmpp.xef0001.client.internal.ClientDataProviderBase;

import java.util.List;
import java.util.Set;

public class AndroidRTClientDataProvider<V extends FeedEntryBase>
        extends ClientDataProviderBase<MetaPID, V, AndroidClientDataStore<MetaPID, V>>
        implements AndroidClientDataProvider<V> {

    public AndroidRTClientDataProvider(AndroidClientDataStore<MetaPID, V> store) {
        super(store);
    }

    @Override
    public ClientSynchronizer<MetaPID, V> createSynchronizer() {
        return new AndroidRTClientSyncronizer<>(this);
    }

    @Override
    public List<FeedVersionAttribute> getFeedVersions() {
        return mStore.getFeedVersions();
    }

    /**
     * Does nothing; the store's own source id is not changed by this call.
     */
    public void onSource(final long sourceId) {
    }

    public void onSyncComplete(final long sourceId, final Set<MetaPID> retainIds, final long dver) {
        mStore.onSyncComplete(sourceId, retainIds, dver);
        // Runs after the store has pruned, so the listener receives the key set left after pruning
        // rather than the one before it.
        mListener.onSyncComplete(mStore.getKnownKeys(sourceId), sourceId);
    }

}
