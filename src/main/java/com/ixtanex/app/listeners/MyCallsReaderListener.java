package com.ixtanex.app.listeners;

import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

/**
 * <li>Uses an {@link com.ixtanex.app.listeners.MyCallsUpdateListener MyCallsUpdateListener} to notify about my call updates</li>
 */
public class MyCallsReaderListener implements ClientDataListener<MetaPID, MycallEntry> {

    /** Calls update listener. */
    private final MyCallsUpdateListener updateListener;

    /**
     * Instantiates a new my calls reader listener.
     *
     * @param updateListener the update listener
     */
    public MyCallsReaderListener(MyCallsUpdateListener updateListener){
        // Every forwarding callback dereferences this listener, so it must be non-null.
        this.updateListener = updateListener;
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSyncStart(com.ixtanex.xmpp.xef0001.SyncType)
     */
    @Override
    public void onSyncStart(SyncType type) {
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSyncComplete(java.util.Set, long)
     */
    @Override
    public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {
        // The retained ids and source id are passed through unchanged.
        updateListener.onSyncComplete(retainIds, sourceId);
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSyncComplete()
     */
    @Override
    public void onSyncComplete() {
        updateListener.onSyncComplete();
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onPushItem
     */
    @Override
    public void onPushItem(MetaPID pid, MycallEntry item) {
        // The pid is not forwarded, so onNewMyCall receives only the entry for each pushed item.
        updateListener.onNewMyCall(item);
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onDestroy()
     */
    @Override
    public void onDestroy() {
    }

    /* (non-Javadoc)
     * @see com.ixtanex.xmpp.xef0001.client.ClientDataListener#onDelete
     */
    @Override
    public void onDelete(MetaPID pid) {
        // Only the pid is forwarded, because the deleted entry is no longer available.
        updateListener.onDeleteMyCall(pid);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ixtanex.xmpp.xef0001.client.ClientDataListener#onSource(long)
     */
    @Override
    public void onSource(long id) {

    }

}
