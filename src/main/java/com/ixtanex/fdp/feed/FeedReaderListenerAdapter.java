/*
 * Turns per-item ClientDataListener events into at most one onChanged call per sync. Pushes and
 * deletes set a changed flag, onSyncStart clears it, and either onSyncComplete overload calls
 * onChanged only when the flag is set and then clears it. Source and destroy events do nothing
 * unless a subclass overrides them.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

public abstract class FeedReaderListenerAdapter<Entry extends FeedEntryBase> implements
        ClientDataListener<MetaPID, Entry> {

    /**
     * Cleared at each sync start, so changes from an earlier sync that never completed are
     * dropped.
     */
    private boolean changed = false;

    /**
     * Null until setService is called; subclasses read it.
     */
    protected EntryServiceBase service;

    @Override
    public void onDelete(MetaPID key) {
        changed = true;
    }

    @Override
    public void onSource(long sourceId) {
        // nothing to do here for now. implement in a subclass if desired.
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onPushItem(MetaPID key, Entry item) {
        changed = true;
    }

    @Override
    public void onSyncComplete() {
        if (changed) {
            onChanged();
            // Cleared after onChanged, so a second completion with no new pushes or deletes does
            // not fire again.
            changed = false;
        }
    }

    @Override
    public void onSyncComplete(Set<MetaPID> localKeys, long sourceId) {
        // localKeys and sourceId are ignored; only the flag decides whether onChanged runs.
        if (changed) {
            onChanged();
            changed = false;
        }
    }

    @Override
    public void onSyncStart(SyncType type) {
        changed = false;
    }

    /**
     * Runs once for each completed sync that saw at least one push or delete.
     */
    protected abstract void onChanged();

    public void setService(EntryServiceBase service) {
        this.service = service;
    }

}
