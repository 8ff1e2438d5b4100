/*
 * DB-backed provider. The DBHelper is wrapped in an AndroidDBClientDataStore, which the base class
 * holds as mStore, and the same helper goes to each synchronizer it creates. Sync events go to the
 * store first and then, when a listener is set, to the listener.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientSynchronizer;
import com.ixtanex.xmpp.xef0001.client.internal.ClientDataProviderBase;

import java.util.List;

public class AndroidDBClientDataProvider<V extends FeedEntryBase> extends ClientDataProviderBase<MetaPID, V, AndroidDBClientDataStore<V>> implements AndroidClientDataProvider<V> {

	private final DBHelper<V> helper;

	public AndroidDBClientDataProvider(DBHelper<V> helper) {
		super(new AndroidDBClientDataStore<V>(helper));
		this.helper = helper;
	}

	@Override
	public ClientSynchronizer<MetaPID, V> createSynchronizer() {
		return new AndroidDBClientSynchronizer<V>(this, helper);
	}

	@Override
	public List<FeedVersionAttribute> getFeedVersions() {
		return mStore.getFeedVersions();
	}

	public AndroidDBClientDataStore<V> getStore() {
		return mStore;
	}
	
	public void onFullSyncComplete() {
		// The source id comes from the store, which holds -1 before any onSource and after a
		// failed sync; the listener gets the known keys for that id.
		final long sourceId = mStore.getSourceId();
		if(mListener!=null)
			mListener.onSyncComplete(mStore.getKnownKeys(sourceId), sourceId);
	}

	public void onSource(long sourceId) {
		mStore.onSource(sourceId);
		if(mListener!=null)
			mListener.onSource(sourceId);
	}

	public void onSyncComplete(String version, boolean allSources, boolean appendOnly) {
		// Only the version and appendOnly reach the store, appendOnly as its second argument;
		// allSources is not passed on.
		mStore.onSyncComplete(version, appendOnly);
	}

	public void onSyncFailed() {
		mStore.onSyncFailed();
	}
}
