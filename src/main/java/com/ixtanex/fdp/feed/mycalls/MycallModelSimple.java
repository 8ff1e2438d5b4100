package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.mycalls.model.MycallModel;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.HashSet;
import java.util.Set;

public class MycallModelSimple extends MycallModel {

    public MycallModelSimple(Feed<?> feed) {
        super(feed);
    }

    @Override
    public synchronized void onPushItem(MetaPID pid, MycallEntry entry) {
        super.onPushItem(pid, entry);

        // Each push of an unmuted conference call calls doActionMute with false for that id, so
        // repeated pushes repeat the call.
        if (entry.getType() == FDPCallType.Conference && !entry.getMute()) {
            HUDmApplication.getInstance().doActionMute(entry.getId(), false);
        }
    }

    @Override public void onDestroy() {
        // The keys are copied so the deletes below act on the live map while the loop walks a
        // fixed snapshot; fake pids are skipped and left in place.
        final Set<MetaPID> keys = new HashSet<>(entries.keySet());

        onSyncStart(SyncType.LAZY);
        for(MetaPID pid: keys)
            if (!FeedIdFactory.isFake(pid))
                onDelete(pid);
        onSyncComplete();

        clearCache();
    }

    @Override
    public synchronized void onDelete(MetaPID pid) {
        super.onDelete(pid);
    }

    @Override
    public void clearRuntimeData() {
        Set<MetaPID> keys;
        keys = new HashSet<>(entries.keySet());
        onSyncStart(SyncType.LAZY);
        for (MetaPID pid : keys) {
            if (isDataSourceRuntime(pid.source.encoded)) {
                // Called before onDelete because rememberFakeCall stores only a wrapper it still
                // finds in the preprocessor's pid2entry.
                getPreprocessor().rememberFakeCall(pid);
                onDelete(pid);
            }
        }
        onSyncComplete();
        clearCache();
        sourceId = -1L;
    }

    @Override
    public synchronized void onDeleteFakeEntry(MetaPID pid) {
        // Under syncObject this removes the entry, has the preprocessor move its wrapper into
        // removedFakeCalls, and tells each non-null listener about the delete.
        synchronized(syncObject) {
            entries.remove(pid);
            getPreprocessor().deleteFakeEntry(pid);

            for(ClientDataListener<MetaPID, MycallEntry> l: getModelListeners())
                if (l != null)
                    l.onDelete(pid);
        }
    }
}
