/*
 * Builds an authenticated HTTP GET from the url, parameters and headers inherited from
 * RequestBuilder. start() must come first. addParameter stores URL-encoded pairs, and buildRequest
 * adds the auth headers, ends the started state and creates the request.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.Log;
import com.ixtanex.fdp.host.HTTPUtils;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.util.HUDUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpMethod;

public class GetRequestBuilder extends RequestBuilder {

	public GetRequestBuilder(final PreferenceProviderSimple preferences) {
		super(preferences);
	}
	
	@Override
	public void addParameter(final String key, final String value) {
		assert isStarted;
		if (!isStarted) {
			throw new RuntimeException("Invoke start() before!");
		}
		// Pairs with a blank key or a blank value are dropped without notice.
		if (!HUDUtils.isBlank(key) && !HUDUtils.isBlank(value)) {
			try {
				params.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
			} catch (final UnsupportedEncodingException e) {
				Log.e("RequestBuilder", "addParameter()", e);
				// Falls back to the single-argument encoder, which uses the platform default
				// encoding.
				params.put(URLEncoder.encode(key), URLEncoder.encode(value));
			}
		}
	}
	
	@Override
	public HttpMethod buildRequest() {
		assert isStarted;
		if (!isStarted) {
			throw new RuntimeException("Invoke start() before!");
		}
		addHeader("Authorization", "auth=" + preferences.getAuthTicket());
		addHeader("node", preferences.getAuthNode());
		// Clearing the flag means the next request needs a fresh start() call.
		isStarted = false;
		Log.d("RequestBuilder", "buildRequest : " + url + " " + params);		
		return HTTPUtils.createRequestGET(url, params, headers);
	}

	@Override
	public void addAttachment(File file) {
		// Only an assertion guards this call; with assertions disabled, the file is ignored.
		assert false: "can't add file to get method";
	}
}
