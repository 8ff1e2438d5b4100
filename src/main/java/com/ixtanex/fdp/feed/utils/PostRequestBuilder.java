/*
 * Builds an authenticated HTTP POST that can carry file attachments alongside parameters, which
 * are stored without encoding. start() empties the attachment list before the inherited start
 * runs. buildRequest adds the auth headers, ends the started state and passes parameters, files
 * and headers to HTTPUtils.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.Log;
import com.ixtanex.fdp.host.HTTPUtils;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.util.HUDUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpMethod;

public class PostRequestBuilder extends RequestBuilder {

	protected final List<File> files = new ArrayList<File>();

	public PostRequestBuilder(final PreferenceProviderSimple preferences) {
		super(preferences);
	}

	@Override
	public void start(String url, boolean isSendClientType) {
		// Clearing first keeps files from a previous request out of the next one.
		files.clear();
		super.start(url, isSendClientType);
	}

	@Override
	public void addParameter(final String key, final String value) {
		assert isStarted;
		if (!isStarted) {
			throw new RuntimeException("Invoke start() before!");
		}
		if (!HUDUtils.isBlank(key) && !HUDUtils.isBlank(value)) {
			params.put(key, value);
		}
	}

	@Override
	public void addAttachment(File file) {
		// Unlike addParameter, this makes no started check, and any file added before start() is
		// discarded by it.
		files.add(file);
	}

	@Override
	public HttpMethod buildRequest() {
		assert isStarted;
		if (!isStarted) {
			throw new RuntimeException("Invoke start() before!");
		}
		addHeader("Authorization", "auth=" + preferences.getAuthTicket());
		addHeader("node", preferences.getAuthNode());
		isStarted = false;
		Log.d("RequestBuilder", "buildRequest : " + url + " " + params);
		return HTTPUtils.createRequestPOST(url, params, files, headers);
	}
}
