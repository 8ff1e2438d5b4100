/*
 * Abstraction over HTTP execution: a request can be run for a string, a stream or bytes, redirects
 * can be followed to their end, and idle connections can be closed.
 */
package com.ixtanex.fdp.host;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

public interface HostAPI {
    String execute( HttpMethod req ) throws HttpException, IOException;

    InputStream execute2( HttpMethod req ) throws HttpException, IOException;

    byte[] execute3( HttpMethod req ) throws HttpException, IOException;

    String getLastRedirectUrl( final HttpMethod httpMethod ) throws HttpException, IOException;

    void closeIdleConnections();

    InputStream execute2( String mulipartUrl ) throws HttpException, IOException;
}
