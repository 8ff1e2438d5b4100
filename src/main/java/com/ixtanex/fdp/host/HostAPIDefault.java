/*
 * Implements HostAPI by passing each request to HTTPUtils with one HUDmHttpClient shared by all
 * calls. The client is created lazily under this object's lock, and closeIdleConnections drops it
 * so the next request starts with a fresh one.
 */
package com.ixtanex.fdp.host;

import com.ixtanex.HUDmHttpClient;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

public class HostAPIDefault implements HostAPI {

    private static final String LOG_TAG = "HostAPIDefault";

    // http client instance, created lazily in 'synchronized getHttpClient()'
    private HUDmHttpClient httpClient;

    /**
     * Synchronized so concurrent first calls cannot create two clients.
     */
    private synchronized HUDmHttpClient getHttpClient() {
        if ( httpClient == null )
            httpClient = new HUDmHttpClient();

        return httpClient;
    }

    @Override
    public String execute( HttpMethod req ) throws HttpException, IOException {
        return HTTPUtils.execute( getHttpClient(), req );
    }

    @Override
    public InputStream execute2( HttpMethod req ) throws HttpException, IOException {
        return HTTPUtils.getResponseStream( getHttpClient(), req );
    }

    @Override
    public InputStream execute2( String url ) throws HttpException, IOException {
        // Posts to the URL with no parameters, using UTF8PostMethod so a gzipped reply is
        // decompressed.
        return HTTPUtils.getResponseStream( getHttpClient(), new HTTPUtils.UTF8PostMethod( url ) );
    }

    @Override
    public byte[] execute3( HttpMethod req ) throws HttpException, IOException {
        return HTTPUtils.getResponseData( getHttpClient(), req );
    }

    @Override
    public String getLastRedirectUrl( final HttpMethod httpMethod) throws HttpException, IOException {
        return HTTPUtils.getLastRedirectUrl( getHttpClient(), httpMethod );
    }

    @Override
    public synchronized void closeIdleConnections() {
        if ( httpClient != null )
            httpClient.getHttpConnectionManager().closeIdleConnections(0L);

        // Cleared even when no client was ever created, so the next getHttpClient call builds a
        // new client.
        httpClient = null;
    }
}
