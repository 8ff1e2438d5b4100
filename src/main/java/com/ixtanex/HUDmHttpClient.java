/*
 * Builds an Apache Commons HttpClient with fixed timeouts, UTF-8 charsets and HTTP/1.1, backed by
 * a pooled, thread-safe connection manager. The two static helpers run first because their results
 * are the superclass constructor's arguments. The constructor then maps "https" to an SSL socket
 * factory on port 443.
 */
package com.ixtanex;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;

public class HUDmHttpClient extends HttpClient {
    private static HttpClientParams getHttpParams() {

        HttpConnectionParams cParams = new HttpConnectionParams();

        // Timeouts are in milliseconds: 60 * 1000 gives 60 seconds to open a connection, and 80 *
        // 1000 gives 80 seconds of read inactivity before a socket read fails.
        cParams.setConnectionTimeout(60 * 1000);
        cParams.setSoTimeout(80 * 1000);
        cParams.setLinger(-1);
        cParams.setStaleCheckingEnabled(false);
        cParams.setTcpNoDelay(true);

        cParams.setParameter("http.protocol.content-charset", "UTF-8");
        cParams.setParameter("http.protocol.uri-charset", "UTF-8");
        cParams.setParameter("http.protocol.element-charset", "UTF-8");

        cParams.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);

        cParams.setParameter("Connection", "Keep-Alive");

        return new HttpClientParams(cParams);
    }

    private static MultiThreadedHttpConnectionManager getConnectionManager() {
        HttpConnectionManagerParams mParams = new HttpConnectionManagerParams();
        // At most 5 pooled connections go to any one host and 20 across all hosts, so one client
        // instance can serve several threads at once.
        mParams.setDefaultMaxConnectionsPerHost(5);
        mParams.setMaxTotalConnections(20);

        MultiThreadedHttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
        manager.setParams(mParams);

        return manager;
    }

    public HUDmHttpClient() {
        super(getHttpParams(), getConnectionManager());
        // Protocol keeps its registry statically, so this mapping applies process-wide and is
        // re-registered each time a client is constructed.
        Protocol.registerProtocol("https", new Protocol("https", new SSLProtocolSocketFactory(), 443));
    }
}
