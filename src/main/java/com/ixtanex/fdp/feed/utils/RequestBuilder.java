/*
 * Base for building HTTP requests. A caller first invokes start with a URL, then adds parameters
 * and headers, and finally asks the subclass for the HttpMethod. Parameters and headers build up
 * in shared maps that start clears. start also adds the protocol version parameter, and the client
 * type when asked, through the subclass's addParameter.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.ProtocolVersion;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.util.HUDUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpMethod;

public abstract class RequestBuilder {
    protected static final String HEADER_PREFFIX_AUTH = "auth=";

    protected static final String LOG_TAG = "RequestBuilder";
    protected static final String ERROR_START_NOT_INVOKED="Invoke start() before!";

    protected boolean isStarted=false;
    protected String url;
    protected final Map<String, String> params= new HashMap<String, String>();
    protected final Map<String, String> headers = new HashMap<String, String>();
    protected final PreferenceProviderSimple preferences;

    public RequestBuilder(PreferenceProviderSimple preferences) {
        super();
        this.isStarted=false;
        this.preferences = preferences;
    }

    public void addHeader(CharSequence key, CharSequence value) {
    	assert isStarted;
    	// Adding a header before start always throws, even when assertions are disabled; a blank
    	// key or value is dropped without error.
    	if (!isStarted) throw new RuntimeException(ERROR_START_NOT_INVOKED);
        if (HUDUtils.isBlank(key)||HUDUtils.isBlank(value)) return;
        headers.put(key.toString(), value.toString());
    }
    
    public void addParameter(String key, int value) {
    	addParameter(key,Integer.toString(value));
    }

    public abstract void addParameter(String key, String value);

    public abstract HttpMethod buildRequest();

    public abstract void addAttachment(File file);

    public void start(String url) {
        start(url, false);
    }

    public void start(String url, boolean isSendClientType) {
        // Clearing both maps lets one builder be reused for request after request; without it,
        // parameters and headers from the previous request would carry into the next.
        params.clear();
        headers.clear();
        isStarted=true;
        this.url=url;
        if (isSendClientType) {
            addParameter("clientType", "android");
        }
        addParameter("v", ProtocolVersion.getVersion());
    }

}
