package com.ixtanex.app.listeners;

import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

/**
 * The listener interface for receiving MyCallsUpdate events.
 */
public interface MyCallsUpdateListener {

    /**
     * On new my call.
     *
     * @param item the my call entry
     */
    void onNewMyCall(MycallEntry item);

    /**
     * On delete my call.
     *
     * @param pid the my call identifier
     */
    void onDeleteMyCall(MetaPID pid);

    /**
     * On sync complete.
     *
     * @param retainIds the set of retained IDs
     * @param sourceId the source ID
     */
    void onSyncComplete(Set<MetaPID> retainIds, long sourceId);

    /** On sync complete. */
    void onSyncComplete();
}
