/*
 * Pairs a feed, which stores and queries entries, with a model, which keeps them in memory and
 * notifies listeners. The constructor subscribes the model to the feed's updates. Reads and
 * queries go straight to the feed, while listener registration goes to the model. The clearing
 * methods reset the model and then the feed's stored data. The runtime, permission and connection
 * hooks default to no-ops, zero or false so that subclasses can override them.
 */
package com.ixtanex.fdp.model;

import android.database.Cursor;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.service.EntryService;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

public abstract class EntryServiceBase<E extends FeedEntryBase, Model extends FeedModelBase<E, ?>, Feed extends BaseFeed<E,?>> implements EntryService<E,Model> {

    protected final ServiceManager manager;
    protected final Feed feed;
    private final Model model;

    public EntryServiceBase(Feed feed, Model model, ServiceManager manager) {
        this.feed = feed;
        this.model = model;
        this.manager = manager;
        // Feed changes reach the model only through this subscription, so a model that is not
        // registered here would stay empty after database updates.
        this.feed.addUpdateListener(this.model);
    }
    
    public E read(Cursor c) {
        return feed.read(c);
    }
    
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return feed.query(columns, selection, selectionArgs, groupBy, having, orderBy);
    }
    
    @Override
    public void addUpdateListener(ClientDataListener<MetaPID, E> modelListener) {
        model.addUpdateListener(modelListener);
    }

    /**
     * The model drops its runtime entries, telling its listeners, before the feed clears the
     * matching stored rows.
     */
    public void clearRuntimeData() {
        getModel().clearRuntimeData();
        clearRuntimeDatabase();
    }
    
    /**
     * Unlike clearRuntimeData, this empties the whole model through onDestroy and then wipes all
     * of the feed's data.
     */
    public void clearData () {
        getModel().onDestroy();
        clearDatabase();
    }

    public void clearRuntimeDatabase() {
        feed.clearRuntimeData();
    }
    
    public void clearDatabase() {
        feed.clearData();
    };
    
    /**
     * Clears the stored rows for one source only and leaves the model untouched.
     */
    public void clearDatabase(long sourceId) {
        feed.clearData(sourceId);
    };

    public void clearModel() {
        getModel().onDestroy();
    }
    
    public abstract String getName();
    
    @Override
    public Model getModel() {
        return model;
    }

    /**
     * The base grants no permission bits; subclasses return their own mask.
     */
    public long getPermissions(MetaPID pid) {
        return 0;
    }

    public void init() {
        // do nothing
    }

    public void initModel() {
        model.init();
    }

    public boolean isDataSourceRuntime(long sourceId) {
        return false;
    }
    
    public boolean isRuntime() {
        return false;
    }
    
    public void onConnectionLost() {
        //do nothing
    }

    public void onConnectionOk() {
        //do nothing
    }

    public void onAuthorized() {
        //do nothing
    }
    
    /**
     * Wrapping a single push in a LAZY sync start and completion gives listeners the same bracket
     * as a real sync, and onSyncComplete also drops the model's cached entry list so the new item
     * shows up.
     */
    public void pushRuntimeItem(MetaPID key, E entry) {
        getModel().onSyncStart(SyncType.LAZY);
        getModel().onPushItem(key, entry);
        getModel().onSyncComplete();
    }
    
    /**
     * The mirror of pushRuntimeItem: a single delete wrapped in a lazy sync start and completion.
     */
    public void deleteRuntimeItem(MetaPID key) {
        getModel().onSyncStart(SyncType.LAZY);
        getModel().onDelete(key);
        getModel().onSyncComplete();
    }

    @Override
    public void removeUpdateListener(ClientDataListener<MetaPID, E> modelListener) {
        model.removeUpdateListener(modelListener);
    }

}
