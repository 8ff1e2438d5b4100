/*
 * Builds the version-cache requests for the state that follows the first version check. Both
 * request kinds go to the base URL plus "/v1/versionscache" and carry the client id and the
 * current slice; the slice-change request also sends action=setSlice. doActionChangeSlice builds
 * that request on the calling thread and runs it on the shared actions thread. getType reports
 * NOT_FIRST for this state.
 */
package com.ixtanex.fdp.feed.version.check;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.utils.PostRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.update.VersionCheckListener;
import com.ixtanex.util.ActionsThread;
import com.ixtanex.util.HUDUtils;

import java.io.IOException;
import java.util.Collection;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

public class VersionCheckerStateNotFirst extends VersionCheckerStateBase {
    private static String LOG_TAG = "VersionCheckerStateNotFirst";

    public VersionCheckerStateNotFirst(VersionCheck owner, VersionCheckListener listener, PreferenceProviderSimple prefs) {
        super(owner, listener, prefs);
    }

    /**
     * Uses a fresh PostRequestBuilder on each call. Returns null when no base URL is set, so there
     * is nowhere to send the request.
     */
    private HttpMethod buildChangeSliceRequest() {
        String baseUrl = this.preferences.getBaseUrl();
        if (HUDUtils.isBlank(baseUrl)) {
            return null;
        }
        RequestBuilder builder = new PostRequestBuilder(preferences);
        builder.start(baseUrl + "/v1/versionscache");
        builder.addParameter("client_id", preferences.getClientId());
        builder.addParameter("action", "setSlice");
        // The cast requires the application context to be a HUDmApplication, or a
        // ClassCastException is thrown; the slice is read at build time, not when the request
        // runs.
        FDPSlice slice = ((HUDmApplication)listener.getContext().getApplicationContext()).getCurrentSlice();
        Log.d(LOG_TAG, "doActionChangeSlice : " + slice);
        builder.addParameter("slice", slice.getSerializedForm());
        return builder.buildRequest();
    }

    /**
     * Same endpoint and parameters as the slice-change request but without the action parameter,
     * and built on the builder field instead of a new one; returns null on a blank base URL.
     */
    @Override
    protected HttpMethod buildRequest(Collection<Feed<?>> feedList) {
        String baseUrl = this.preferences.getBaseUrl();
        if (HUDUtils.isBlank(baseUrl)) {
            return null;
        }
        builder.start(baseUrl + "/v1/versionscache");
        builder.addParameter("client_id", this.preferences.getClientId());
        FDPSlice slice = ((HUDmApplication)listener.getContext().getApplicationContext()).getCurrentSlice();
        builder.addParameter("slice", slice.getSerializedForm());
        return builder.buildRequest();
    }

    @Override
    public void doActionChangeSlice() {
        // Only execute runs off the calling thread. HTTP and I/O failures are logged and dropped,
        // so the caller gets no error and nothing retries.
        final HttpMethod request = buildChangeSliceRequest();
        ActionsThread.Instance.doTask(new Runnable() {
            public void run() {
                try {
                    VersionCheckerStateNotFirst.this.getApi().execute(request);
                } catch (HttpException e) {
                    Log.e(LOG_TAG, "doActionChangeSlice", e);
                } catch (IOException e) {
                    Log.e(LOG_TAG, "doActionChangeSlice", e);
                }
            }
        });
    }

    @Override
    public VersionCheckerStates getType() { return VersionCheckerStates.NOT_FIRST; }

}
