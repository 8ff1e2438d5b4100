/*
 * Store that hands persistence to a DBHelper and itself keeps only the current source id. onSource
 * sets that id, onSyncFailed resets it to -1, and onSyncComplete(String, boolean) commits against
 * it, so onSource must come first in a round. The deprecated version getters and load return fixed
 * values or throw instead of reading the database.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.Pair;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class AndroidDBClientDataStore<V extends FeedEntryBase> implements AndroidClientDataStore<MetaPID, V> {

	@SuppressWarnings("unused")
	private static final String THIS_FILE = "AndroidDBClientDataStore";

	private final DBHelper<V> helper;
	/**
	 * -1 means no source is selected; it is both the start value and the value after onSyncFailed.
	 */
	private long sourceId = -1;

	public AndroidDBClientDataStore(DBHelper<V> helper) {
		this.helper = helper;
	}

	@Deprecated
	@Override
	public long getDeletionVersion() {
		return 0;
	}

	public Pair<Long, Long> getDeletionVersions() {
		return null;
	}

	@Override
	public List<FeedVersionAttribute> getFeedVersions() {
		return helper.getFeedVersions();
	}

	@Override
	public Set<MetaPID> getKnownKeys() {
		return helper.getKnownKeys();
	}

	@Override
	public Set<MetaPID> getKnownKeys(long ver) {
		return helper.getKnownKeys(ver);
	}

	@Deprecated
	@Override
	public long getMaxItemVersion() {
		return 0;
	}

	public Collection<Pair<Long, Long>> getMaxVersions() {
		return null;
	}

	@Override
	public long getSourceId() {
		return sourceId;
	}

	@Deprecated
	@Override
	public String getSumVersion() {
		return "";
	}

	@Override
	public Collection<Pair<MetaPID, V>> load() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPushDeletion(MetaPID key) {
		helper.onPushDeletion(key);
	}

	@Override
	public void onPushItem(MetaPID key, V item, long ver) {
		// The item goes into the helper's temporary key set before it is written.
		helper.insertTempKey(item);
		helper.onPushItem(key, item, ver);
	}

	@Override
	public void onSource(long sourceId) {
		// The helper is told before the field changes, so if the helper throws, the old id stays.
		helper.onSource(sourceId);
		this.sourceId = sourceId;
	}

	@Override
	public void onSyncComplete() {
	}

	@Override
	public void onSyncComplete(long sourse, Set<MetaPID> retainIds, long ver) {
		// With assertions enabled this throws AssertionError; otherwise it returns without effect.
		assert false : "do not use!";
	}

	public void onSyncComplete(String sum, boolean allSources) {
		helper.onSyncComplete(sourceId, sum, allSources);
	}

	@Override
	public void onSyncFailed() {
		this.sourceId = -1;
	}

	@Override
	public void onSyncStart(SyncType type) {
		helper.onSyncStarted(type);
	}
}
