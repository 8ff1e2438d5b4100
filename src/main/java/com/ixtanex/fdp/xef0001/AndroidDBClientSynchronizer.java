/*
 * Drives one DB-backed feed through a sync round. onSyncStart loads the known source ids, and each
 * onSource from the server removes its id from that set. onSyncFinished then either drops the
 * leftovers or commits an empty full sync for each. Commits go through the provider only when the
 * helper's ensureKnownIds succeeds, and errors in commits and pushes are logged and swallowed.
 * onSyncStart must run before onSource or onSyncFinished, since mKnownSources is null until then.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.internal.ClientSynchronizerBase;

import java.util.Set;

public class AndroidDBClientSynchronizer<Entry extends FeedEntryBase> extends ClientSynchronizerBase<MetaPID, Entry, AndroidDBClientDataProvider<Entry>> implements
		AndroidClientSynchronizer<Entry> {
	
	private static final String THIS_FILE = "AndroidDBClientSynchronizer";
	private final DBHelper<Entry> helper; 
	private final AndroidDBClientDataProvider<Entry> provider;
	/**
	 * Last source id seen by onSource; only the full-sync log reads it.
	 */
	private long sourceId;
	/**
	 * Filled by onSyncStart and shrinks as sources are reported, so at the end it holds the
	 * sources not seen in this round.
	 */
	private Set<Long> mKnownSources;
	
	public AndroidDBClientSynchronizer(AndroidDBClientDataProvider<Entry> provider, DBHelper<Entry> helper) {
		super(provider);
		this.provider = provider;
		this.helper = helper;
	}
	
	@Override
	protected void commitFullSync(String sum, boolean more) {
		try {
			if(helper.ensureKnownIds()) {
				// appendOnly false marks a full commit; onFullSyncComplete then reports the
				// source's known keys to the listener.
				provider.onSyncComplete(sum, more, false);
				provider.onFullSyncComplete();
				Log.i(THIS_FILE, helper.getTableName() + " sourceId = " + sourceId+" commitFullSync version " + sum);
			}
		} catch (Throwable e) {
			Log.e(THIS_FILE, "commitFullSync()", e);
		}
	}

	@Override
	protected void commitIDSync(String sum, boolean more) {
		// ID syncs are committed the same way as full syncs.
		commitFullSync(sum, more);
	}

	@Override
	protected void commitLazySync(String sum, boolean more) {
		try {
			if(helper.ensureKnownIds()) {
				// Same as a full commit, but with appendOnly true and only the base completion
				// signal, with no known-key report.
				provider.onSyncComplete(sum, more, true);
				provider.onSyncComplete();
				Log.i(THIS_FILE, helper.getTableName() + " commitLazySync version = " + sum);
			}
		} catch (Throwable e) {
			Log.e(THIS_FILE, "commitLazySync()", e);
		}
	}

	@Override
	protected void commitUpdate() {
		try {
			Log.i(THIS_FILE, helper.getTableName() + " commitUpdate");
			provider.onSyncComplete();
		} catch (Throwable e) {
			Log.e(THIS_FILE, "commitLazySync()", e);
		}
		
	}

	@Override
	protected long getDeletionVersion() {
		return provider.getDeletionVersion();
	}

	@Override
	protected long getMaxDataVersion() {
		return provider.getMaxDataVersion();
	}

	@Override
	protected void initKnownIds() {
		helper.initKnownIds();
	}

	@Override
	public void onPushDeletion(MetaPID key) {
		Log.i(THIS_FILE, helper.getTableName() + " onPushDeletion key = " + key);
		provider.onPushDeletion(key);
	}

	@Override
	public void onPushItem(MetaPID key, Entry item, long ver) {
		try {
			Log.i(THIS_FILE, helper.getTableName() + " onPushItem key = " + key + " iver = " + ver);
			provider.onPushItem(key, item, ver);
		} catch (Throwable e) {
			Log.e(THIS_FILE, "onPushItem()", e);
		}
	}

	@Override
	public void onPushKeep(MetaPID key) {
		try {
			Log.i(THIS_FILE, helper.getTableName() + " onPushKeep key = "+key);
			if(helper.ensureKnownIds()){
				// A kept key is recorded in the temporary key set without writing any item.
				helper.insertTempKey(key);
			}
		} catch (Throwable e) {
			Log.e(THIS_FILE, "onPushKeep()", e);
		}
	}
	
	@Override
	public void onSource(long sourceId) {
		this.sourceId = sourceId;
		provider.onSource(sourceId);
		mKnownSources.remove(sourceId);
	}
	
	@Override
	protected void onSyncFailed() {
		provider.onSyncFailed();
		Log.d(THIS_FILE, helper.getTableName() + ":type = " + getSyncType() + ": onSyncFailed : Related to <sum-ver> absence in response");
	}

	@Override
	public void onSyncFinished(boolean allSources) {
		// Without allSources the leftover sources are forgotten. With it, each one is selected and
		// committed as a full sync with sum "0:0". Calling provider.onSource instead of
		// this.onSource leaves the set unchanged while it is iterated.
		if(!allSources) mKnownSources.clear();
		else {
			for( Long source : mKnownSources) {
				provider.onSource(source);
				commitFullSync("0:0", false);
			}
		}
	}

	@Override
	public void onSyncStart() {
		mKnownSources = helper.getKnownSources();
	}
}
