/*
 * Reacts to settings-feed pushes by applying only the recent-talks size setting to local
 * preferences and then clearing the recent talks filtered cache; other setting names are ignored
 * and every other callback is a no-op.
 */
package com.ixtanex.update.listeners;

import android.content.Context;

import com.ixtanex.Log;
import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksServiceSimple;
import com.ixtanex.fdp.feed.settings.FdpSettingEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

public class SettingsReaderListener implements
		ClientDataListener<MetaPID, FdpSettingEntry> {

	private static final String LOG_TAG = "SettingsReaderListener";
	private final Context context;

	public SettingsReaderListener(Context context) {
		this.context = context;
	}

	@Override
	public void onPushItem(MetaPID pid, FdpSettingEntry entry) {
		if (entry.getSettingName().equals(FDPMyProperty.RecentTalksShow.key)) {
			try {
				String strValue = entry.getSettingValue();
				// The stored size is one less than the pushed value, so "5" stores 4; non-numeric
				// or null text throws NumberFormatException, which is logged and leaves both the
				// preference and the cache unchanged.
				Integer newSize = Integer.valueOf(strValue);
				SinglePreferenceProvider.getInstance().setRecentTalksSize(
						newSize - 1);
				// Runs only after a successful parse and store.
				RecentTalksServiceSimple.getInstance().clearFilteredCache();
			} catch (NumberFormatException e) {
				Log.e(LOG_TAG, "Unable to parese RecentTalksShow", e);
			}
		}
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onSyncStart(SyncType type) {

	}

	@Override
	public void onSyncComplete(Set<MetaPID> retainPid, long timestamp) {

	}

	@Override
	public void onSource(long source) {

	}

	@Override
	public void onSyncComplete() {

	}

	@Override
	public void onDelete(MetaPID pid) {

	}
}
