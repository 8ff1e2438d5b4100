/*
 * Static helpers build Apache Commons HttpClient requests, run them on a caller-supplied client,
 * and turn responses into strings, streams, byte arrays or key/value maps. POST requests are built
 * as UTF8PostMethod, which asks for gzip and wraps a gzipped reply in decompression before the
 * body is read, so helpers reading such a request's body see plain bytes. The string and byte
 * helpers release the connection when done; the stream helper leaves that to the caller. The only
 * shared state is a static StringBuilder, used solely inside the synchronized URL builder.
 */
package com.ixtanex.fdp.host;

import android.text.TextUtils;

import com.ixtanex.HUDmHttpClient;
import com.ixtanex.Log;
import com.ixtanex.util.HUDUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class HTTPUtils {
    private static final String LOG_TAG = "HTTPUtils";
    private static final String LOCATION = "Location";  // response header name

    /**
     * Shared buffer for getUrlWithParams; only that synchronized method touches it, so concurrent
     * callers never interleave their URLs.
     */
    private static StringBuilder sb;

    static {
        sb = new StringBuilder();
    }

    /**
     * Size in chars of both the read buffer and the BufferedReader in getString.
     */
    private static final int BUFFER_SIZE = 512;

    /**
     * Used as a request header name with the value UTF-8, separate from any Content-Type header.
     */
    private static final String CHARSET = "charset";
    private static final String CONNECTION = "Connection";
    private static final String KEEP_ALIVE = "Keep-Alive";

    private static final String STR_EQUALS = "=";  // separates name and value in "name=value" substring

    // creates a blank POST-request
    public static HttpMethod createRequest( String url ) {
        return  new PostMethod( url );
    }

    // creates a GET-request from given url and params
    public static HttpMethod createRequestGET( String url, Map<String, String> parameters, Map<String, String> headers ) {
        assert ( false ); // GET not supported yet !!

        GetMethod req = new GetMethod( getUrlWithParams( url, parameters ) );
        req.addRequestHeader( CHARSET, "UTF-8" );
        req.addRequestHeader( CONNECTION, KEEP_ALIVE );

        for ( String param: headers.keySet() )
            req.addRequestHeader( new Header( param, headers.get( param ) ) );

        return req;
    }

    // creates a POST-request, adds given params in it
    public static  HttpMethod createRequestPOST( String url, Map<String, String> parameters, List<File> fileParameters ) {
        PostMethod req = new UTF8PostMethod( url );  // sets charset in the method object

        // Without files the parameters go in as ordinary form fields; with at least one file the
        // whole body becomes multipart.
        if ( fileParameters == null || fileParameters.size() == 0 ) {
            for ( String key : parameters.keySet() )
                req.addParameter( key, parameters.get( key ) );
        }
        else {
            // Sized for every parameter and file; files that cannot be opened are skipped, leaving
            // trailing slots empty.
            final Part[] parts = new Part[ fileParameters.size() + parameters.size() ];

            int i = 0;
            for ( String key : parameters.keySet() )
                parts[i++] = new StringPart( key, parameters.get( key ) );

            for ( File file : fileParameters )
                try {
                    // Every file goes under the same part name "attachment".
                    Part part = new FilePart( "attachment", file );
                    parts[i++] = part;
                } catch ( FileNotFoundException e ) {
                    // A missing file is logged and left out; the request is still built with the
                    // remaining parts.
                    Log.e( LOG_TAG, "cant't attach file: " + file.getName(), e );
                }

            HttpMethodParams params = req.getParams();
            // Trims the unused tail so the entity never sees null parts: with 2 parameters and 3
            // files of which one is missing, parts has 5 slots, i ends at 4 and a 4-element copy
            // is used.
            RequestEntity re = new MultipartRequestEntity( i < parts.length ? Arrays.copyOf( parts, i ) : parts, params );

            req.setRequestEntity(re);
        }

        return req;
    }

    // creates a POST-request, adds given params and headers in it
    public static  HttpMethod createRequestPOST( String url, Map<String, String> parameters
                                               , List<File> fileParameters, Map<String, String> headers ) {
        HttpMethod req = HTTPUtils.createRequestPOST( url, parameters, fileParameters );
        // Headers are added, not set, so one with the same name as a default from UTF8PostMethod
        // is sent in addition to it.
        for ( String param: headers.keySet() )
            req.addRequestHeader( new Header( param, headers.get( param ) ) );

        return req;
    }

    // executes given GET or POST-request and returns server response
    static String execute( HttpClient httpClient, HttpMethod req ) throws HttpException, IOException {
        try {
            Log.d( LOG_TAG, "Sending request = " + req.getURI() );

            // The body is read fully into a string before the finally block releases the
            // connection it is read from.
            httpClient.executeMethod( req );
            return HTTPUtils.getString( req.getResponseBodyAsStream() );

        } finally {
            // Runs on success and on exception, so the connection is released either way.
            req.releaseConnection();
        }
    }

    // executes given HTTP method and returns the last redirect url
    public static String getLastRedirectUrl( final HttpClient httpClient, final HttpMethod req )
        throws HttpException, IOException {
        // Non-null only so the loop body runs at least once.
        Header locationHeader = new Header(); // dummy header to enter the loop
        HttpMethod nextReq = req;

        while ( locationHeader != null ) {
            execute( httpClient, nextReq );
            // Only a Location header continues the chain; a response without one ends the loop.
            locationHeader = nextReq.getResponseHeader( LOCATION );

            if ( locationHeader != null )
                nextReq = createRequest( locationHeader.getValue() );
        }

        return nextReq.getURI().toString();
    }

    // executes given HTTP method and returns InputStream with server response
    static InputStream getResponseStream( HttpClient httpClient, HttpMethod req ) throws HttpException, IOException {
        Log.d( LOG_TAG, "Sending request = " + req.getURI() );
        // The connection is not released here because the returned stream is read from it; the
        // caller owns both the stream and the method.
        httpClient.executeMethod( req );
        return req.getResponseBodyAsStream();
    }

    // executes given HTTP method and returns byte array with server response
    static byte[] getResponseData( HUDmHttpClient httpClient, HttpMethod req ) throws HttpException, IOException {
        try {
            httpClient.executeMethod( req );
            // The whole body is buffered into memory before the finally block releases the
            // connection.
            return req.getResponseBody();

        } finally {
            req.releaseConnection();
        }
    }

    // convert InputStream to String
    private static String getString( InputStream stream ) throws UnsupportedEncodingException, IOException {
        Writer writer = new StringWriter();

        char[] buf = new char[ BUFFER_SIZE ];

        // Decodes as UTF-8 regardless of any charset the server declares.
        Reader reader = new BufferedReader( new InputStreamReader( stream, "UTF-8" ), BUFFER_SIZE );
        int len;
        while ( ( len = reader.read( buf ) ) != -1 ) {
            writer.write( buf, 0, len );
        }

        return writer.toString();
    }

    // appends GET-parameters to the url: the first after '?', the rest after '&',
    // each as "key=value"
    private static synchronized String getUrlWithParams( CharSequence url, Map<String, String> parameters ) {
        // Clears whatever the previous call left in the shared buffer.
        sb.setLength( 0 );
        sb.append( url );

        char delimiter = '?';
        for ( Map.Entry<String, String> param : parameters.entrySet() ) {
            sb.append( delimiter ).append( param.getKey() ).append( '=' ).append( param.getValue() );
            delimiter = '&';
        }

        return sb.toString();
    }

    // checks if the port in given URL, if any, is a valid port number
    public static boolean isHostValid( String serverUrl ) {
        boolean hasPort = serverUrl.lastIndexOf( ":" ) > -1
                          && serverUrl.lastIndexOf( ":" ) != serverUrl.indexOf( ":" );

        if ( hasPort ) {
            try {
                String portNumber = new String( serverUrl.substring( serverUrl.lastIndexOf( ":" ) + 1, serverUrl.length() ) );
                int port = Integer.parseInt( portNumber );

                // Accepts ports 1 to 65535; zero and negatives are rejected.
                if ( port <= 0 || port > 65535 )
                    return false;

            } catch ( NumberFormatException e ) {
                Log.e( LOG_TAG, "isHostValid() url = " + serverUrl, e );
                return false;
            }
        }

        return true;
    }

    // parses server response and returns Map for parameters
    public static Map<String, String> parseResponse( String response ) {
        Map<String, String> res;

        // A blank response gives an immutable empty map, so callers must not add to the result in
        // that case.
        if ( HUDUtils.isBlank( response ) )
            res = Collections.emptyMap();
        else {
            res = new HashMap<String, String>();

            // One parameter per line; lines without '=' are dropped.
            String[] params = TextUtils.split( response, "\n" );

            for ( int i = 0; i < params.length; ++i ) {
                String paramString = params[ i ];
                // Split at the first '=' so values may themselves contain '=': "a=1\nb=x=y\nc"
                // yields a→1 and b→x=y.
                int sepPos = paramString.indexOf( STR_EQUALS );

                if ( sepPos != -1 ) {
                    String paramName = new String( paramString.substring( 0, sepPos ) );
                    String paramVal = new String( paramString.substring( sepPos + 1, paramString.length() ) );

                    // A repeated name keeps the value from its last line.
                    res.put( paramName, paramVal );
                }
            }
        }

        return res;
    }

    /**
     * POST request that always declares UTF-8, keeps the connection alive and accepts gzip,
     * decompressing a gzipped reply itself.
     */
    public static class UTF8PostMethod extends PostMethod {

        private static final String GZIP = "gzip";
        private static final String ACCEPT_ENCODING = "Accept-Encoding";  // request header name
        private static final String CONTENT_ENCODING = "Content-Encoding"; // response header name

        public UTF8PostMethod( String uri ) {
            super( uri );
            addRequestHeader( CHARSET, "UTF-8" );
            addRequestHeader( CONNECTION, KEEP_ALIVE );
            addRequestHeader( ACCEPT_ENCODING, GZIP );
        }

        @Override
        public String getRequestCharSet() {
            // Reported whatever Content-Type is set, so form parameters are encoded as UTF-8.
            return "UTF-8";
        }

        @Override
        protected void readResponseBody( HttpState state, HttpConnection conn ) throws IOException, HttpException {
            // The base class sets up the raw body stream first; only then can it be wrapped.
            super.readResponseBody( state, conn );

            Header contentEncodingHeader = getResponseHeader( CONTENT_ENCODING );
            // Matches gzip in any letter case; any other encoding, or none, leaves the stream as
            // received.
            if ( contentEncodingHeader != null && contentEncodingHeader.getValue().equalsIgnoreCase( GZIP ) )
                setResponseStream( new GZIPInputStream( getResponseStream() ) );
        }
    }

}
