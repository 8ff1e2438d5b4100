/*
 * Fetches each entry's binary payload over HTTP and keeps a local store of payloads in step with
 * download intents. Subclasses supply the request for a pid and the storage operations for
 * listing, saving and removing. onPush downloads and saves one payload, onRetain drops every
 * stored payload of a source not listed in the intent, and onDelete drops one. A download is
 * attempted only when an auth ticket is set.
 */
package com.ixtanex.fdp.feed;

import android.content.Intent;
import android.os.Bundle;

import com.ixtanex.Log;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.downloading.DownloadIntentService;
import com.ixtanex.fdp.feed.utils.PostRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.util.HUDUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.httpclient.HttpMethod;

public abstract class Downloader implements DownloadIntentService.DownloadHelper {

	private final static String LOG_TAG = "Downloader";
	
	private final HostAPI api;
	
	protected final SinglePreferenceProvider preferences;
	
	protected final RequestBuilder builder;
	
	public Downloader(FeedManager feedManager) {
		api = feedManager.getApi();
		preferences = SinglePreferenceProvider.getInstance();
		builder = new PostRequestBuilder(preferences);
	}

	protected abstract HttpMethod createHttpRequest(MetaPID pid);
	
	/**
	 * Returns null without sending a request when the stored auth ticket is blank; otherwise
	 * returns execute3's bytes and then releases the connection.
	 */
	public byte[] getEntryDataStream(MetaPID pid) throws IOException {
		byte[] result = null;
		String authTicket = SinglePreferenceProvider.getInstance().getAuthTicket();
		if(!HUDUtils.isBlank(authTicket)) {
			HttpMethod imgRequest = createHttpRequest(pid);
			result = api.execute3(imgRequest);
			imgRequest.releaseConnection();
		}
		return result;
	}
	
	public abstract byte[] getEntryData(MetaPID pid);
	
	public abstract Set<MetaPID> getEntriesPids(long sourceId);
	
	public abstract void save(MetaPID pid, byte[] data);
	
	public abstract void remove(MetaPID pid);
	
	@Override
	public void onPush(Intent intent) {
		MetaPID pid = MetaPID.getFromBundle(intent.getExtras());
		try {
			byte[] image = getEntryDataStream(pid);
			save(pid, image);
		} catch (IOException e) {
			Log.e(LOG_TAG, "onPush", e);
		}
	}
	
	@Override
	public void onRetain(Intent intent) {
		ArrayList<MetaPID> pids = new ArrayList<MetaPID>();
		long sourceId = intent.getLongExtra("source", 0L);
		ArrayList<Bundle> parcelableArrayExtra = intent.getParcelableArrayListExtra("pid_array");
		if(parcelableArrayExtra != null) {
			for(Bundle b : parcelableArrayExtra) {
				MetaPID pid = MetaPID.getFromBundle(b);
				pids.add(pid);
			}
		}
		Set<MetaPID> imagesPids = getEntriesPids(sourceId);
		imagesPids.removeAll(pids);
		for(MetaPID pid : imagesPids) {
			remove(pid);
		}
	}
	
	@Override
	public void onDelete(Intent intent) {
		MetaPID pid = MetaPID.getFromBundle(intent.getExtras());
		remove(pid);
	}
}
