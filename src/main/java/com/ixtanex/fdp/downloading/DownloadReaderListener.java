/*
 * Turns sync callbacks into intents that start DownloadIntentService. Deletions, pushed items and
 * the retained key set at the end of a source's sync each use the matching action. The intent type
 * is the subclass's getType(), which the service uses to choose its helper. All other callbacks
 * are empty.
 */
package com.ixtanex.fdp.downloading;

import android.content.Intent;
import android.os.Bundle;

import com.ixtanex.HUDmApplication;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.ArrayList;
import java.util.Set;

public abstract class DownloadReaderListener<E> implements ClientDataListener<MetaPID, E> {

	@Override
	public void onDelete(MetaPID id) {
		Intent intent = new Intent(HUDmApplication.getInstance(), DownloadIntentService.class);
		intent.setAction(DownloadIntentService.ACTION_DELETE);
		intent.setType(getType());
		// The key's fields travel as intent extras, so the receiving helper reads them back from
		// the extras.
		Bundle bundle = id.storeInBundle();
		intent.putExtras(bundle);

		HUDmApplication.getInstance().startService(intent);
	}

	@Override
	public void onSyncStart(SyncType syncType) {

	}

	@Override
	public void onSource(long srcId) {

	}

	@Override
	public void onPushItem(MetaPID key, E item) {

		Intent intent = new Intent(HUDmApplication.getInstance(), DownloadIntentService.class);
		intent.setAction(DownloadIntentService.ACTION_PUSH);
		intent.setType(getType());
		Bundle bundle = key.storeInBundle();
		intent.putExtras(bundle);

		HUDmApplication.getInstance().startService(intent);
	}
	@Override
    public void onSyncComplete()
    {
    }
	
	
	@Override
	public void onSyncComplete(Set<MetaPID> retainIds, long srcId) {
		Intent intent = new Intent(HUDmApplication.getInstance(), DownloadIntentService.class);
        intent.setAction(DownloadIntentService.ACTION_RETAIN);
        intent.setType(getType());
        intent.putExtra("source", srcId);
        // Each retained key gets its own Bundle, and the list goes under "pid_array" with the
        // source id under "source". An empty set still sends the intent, carrying an empty list.
        ArrayList<Bundle> retainBundle = new ArrayList<Bundle>(retainIds.size());
        for (MetaPID pid : retainIds) {
            Bundle bundle = pid.storeInBundle();
            retainBundle.add(bundle);
        }
        intent.putParcelableArrayListExtra("pid_array", retainBundle);
        HUDmApplication.getInstance().startService(intent);
	}
	
	@Override
	public void onDestroy() {
	    
	}

	/**
	 * Must return a type for which the application has a downloader, or the service logs the
	 * intent and skips it.
	 */
	protected abstract String getType();
}
