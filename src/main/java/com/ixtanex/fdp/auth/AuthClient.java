/*
 * Logs a user in over HTTP and logs the client out again, keeping the returned ticket, client id,
 * node and base URL in the preferences. A login starts at the preferred host. A redirect named in
 * the response body, or a 301/302 Location header, sends the request again through
 * handleAuthResponse and processRedirectOrMovedResponse until a final status maps to an AuthResult
 * or the redirect cap is hit. Logout follows redirects the same way and clears the stored ticket.
 * tryAuth lets only one attempt run at a time through the connecting flag, and it tells registered
 * listeners and the application when that state changes.
 */
package com.ixtanex.fdp.auth;

import android.content.Context;

import com.ixtanex.Log;
import com.ixtanex.app.listeners.LogoutListener;
import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.feed.utils.GetRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.fdp.host.HTTPUtils;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.utils.ApplicationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URIException;

/**
 * HTTP Client to perform the authentication activities via the HTTP API.
 *
 */
public class AuthClient {
    private static final String LOG_TAG = "AuthClient";
    private static final String HEADER_LOCATION = "Location";
    private static final String LOGOUT_PARAM_CLIENT_ID = "client_id";
    private static final String LOGOUT_PARAM_AUTH = "Authorization";

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    /**
     * The lock is static, so every instance builds its requests one at a time. start, addParameter
     * and buildRequest run as one step, so parameters from two requests cannot mix in the shared
     * builder.
     */
    private static final Object builderSyncObject = new Object();
    private final Context mContext;
    private final HostAPI hostAPI;
    private final RequestBuilder builder;
    private final PreferenceProviderSimple preferences;
    private final AuthProcessListener authListener;
    /**
     * Caps each redirect chain. count_login goes up once per redirect only, so a login sends the
     * first request plus at most five redirects. count_logout goes up on every request, so a
     * logout sends at most five.
     */
    private static final int MAX_COUNT = 5;

    private int count_login = 0;
    private int count_logout = 0;

    /**
     * Base URL of the login attempt in progress. It is copied into the preferences only on
     * success, and the error handlers reset it to "".
     */
    private String baseUrl = "";

    /**
     * Volatile so that isConnecting can read it without the lock. It is set inside beginConnecting
     * and cleared through onConnectingStateChanged(false).
     */
    private volatile boolean connecting = false;
    private final Object connectingLock = new Object();
    private final List<AuthConnectingStateListener> listeners = new ArrayList<AuthConnectingStateListener>();


    public AuthClient(HostAPI hostAPI, Context context, PreferenceProviderSimple prefs) {
        this.hostAPI = hostAPI;
        this.mContext = context;
        this.preferences = prefs;
        this.builder = new GetRequestBuilder(prefs);
        // The application context must implement AuthProcessListener, or the constructor throws
        // ClassCastException.
        this.authListener = (AuthProcessListener) mContext.getApplicationContext();
    }


    private HttpMethod createAuthRequest(final String username, final String password, final String url) {
        return createAuthRequest(username, password, url, false);
    }

    /**
     * Username and password are trimmed, so they must not be null; tryAuth rejects blank values
     * before any request is built. The stored ticket and client id are sent only when they are
     * non-blank, so a first login goes out without them.
     */
    private HttpMethod createAuthRequest(final String username, final String password, final String url, boolean isAutoLogin) {
        synchronized (builderSyncObject) {

            builder.start(url, true);
            builder.addParameter("Email", username.trim());
            builder.addParameter("Passwd", password.trim());
            builder.addParameter("service", "con");
            builder.addParameter("auto", Boolean.toString(isAutoLogin));
            if (!HUDUtils.isBlank(preferences.getAuthTicket())) {
                builder.addParameter("Authorization", preferences.getAuthTicket());
            }
            if (!HUDUtils.isBlank(preferences.getClientId())) {
                builder.addParameter("client_id", preferences.getClientId());
            }
            builder.addParameter("it", 5);
            builder.addParameter("b", ApplicationUtils.getBuildNumber(mContext));
            builder.addParameter("status", FDPChatStatus.available.key);
            builder.addParameter("msg", "");
            Log.d("AUTHENTICATIOn", builder.toString() );
            return builder.buildRequest();
        }
    }

    /**
     * Sends the client id and ticket stored in the preferences. The request is rebuilt for each
     * redirect target.
     */
    private HttpMethod createClientLogoutRequest(final String url) {
        synchronized (builderSyncObject) {
            builder.start(url);
            String clientId = getClientId();
            String auth = getAuthTicket();

            Log.d(LOG_TAG, "logout client id=" + clientId + ", auth=" + auth);
            builder.addParameter(LOGOUT_PARAM_CLIENT_ID, clientId);
            builder.addParameter(LOGOUT_PARAM_AUTH, auth);
            return builder.buildRequest();
        }
    }

    /**
     * Sends no request unless both a client id and a ticket are stored. Every Throwable is caught
     * and logged, so this method never throws. logoutAll is passed through to resetAuthTicket.
     */
    public void doClientLogout(final boolean logoutAll) {
        try {
            if(HUDUtils.isAnyEmpty(getClientId(), getAuthTicket())){
                Log.i(LOG_TAG, "No client auth to logout. ClientId=" + getClientId() + ", auth=" + getAuthTicket());
            } else {
                // The counter is reset here for each logout, so the cap applies per chain and not
                // per client.
                count_logout = 0;
                doClientLogoutInternal(preferences.getBaseUrl() + "/accounts/ClientLogout", logoutAll);
            }
        } catch (Throwable e) {
            Log.e(LOG_TAG, "doClientLogout()", e);
        }
    }

    public void doClientLogout(final LogoutListener logoutListener) {
        doClientLogout(false);
        // This runs whether or not the logout succeeded, because the call above never throws.
        logoutListener.onLogoutComplete();
    }

    private void doClientLogoutInternal(final String logoutPath, boolean logoutAll) throws HttpException, IOException {
        Log.i(LOG_TAG, "doClientLogoutInternal: current ticket = " + preferences.getAuthTicket());

        // An empty path comes from a redirect that had no Location header, since
        // getResponseHeaderLocation returns "" in that case.
        if (HUDUtils.isEmpty(logoutPath)) {
            Log.d(LOG_TAG, "empty logout path");
            return;
        }
        if (++count_logout > MAX_COUNT) {
            Log.e(LOG_TAG, "Exceeded max redirect count for logout");
            return;
        }
        final HttpMethod request = createClientLogoutRequest(logoutPath);
        Log.i(LOG_TAG, "Do logout : " + request.getURI());
        hostAPI.execute(request);
        final int statusCode = request.getStatusCode();
        Log.i(LOG_TAG, "LOGOUT : Response status code = " + request.getStatusCode());

        // A 200 and a 401 both end with the local ticket cleared and idle connections closed. Any
        // other status leaves the ticket as it was.
        switch (statusCode) {
            case 200:
                // no break
            case 401:
                preferences.resetAuthTicket(logoutAll);
                hostAPI.closeIdleConnections();
                break;
            case 301:
                // no break
            case 302:
                doClientLogoutInternal(getResponseHeaderLocation(request), logoutAll);
                break;
        }
    }

    public String getAuthTicket() {
        return preferences.getAuthTicket();
    }

    public String getClientId() {
        return preferences.getClientId();
    }

    private String getResponseHeaderLocation(final HttpMethod request) {
        // Returns "" instead of null so that callers can test the result with isEmpty.
        return request.getResponseHeader(HEADER_LOCATION) == null ? "" : request.getResponseHeader(HEADER_LOCATION).getValue();
    }

    private AuthResult handleAuthResponse(final HttpMethod request, final String response,
                                          final String username, final String password)
            throws IOException, URIException {

        // The response body is parsed only for 200 and 204. Every other status is handled from the
        // status code and headers alone.
        final int statusCode = request.getStatusCode();
        Log.d(LOG_TAG, "LOGIN : Response status code = " + statusCode);

        final AuthResult authResult;
        switch (statusCode) {
            case 200: // fall thru
            case 204:
                final Map<String, String> result = HTTPUtils.parseResponse(response);

                final String redirectHost = result.get("RedirectHost");
                // A RedirectHost field takes priority over any Auth field. Success needs Auth,
                // ClientID and baseUrl to be non-empty, while node is stored even when it is
                // empty.
                if (redirectHost == null) {
                    Log.i(LOG_TAG, "tryAuth: result ticket = " + result.get("Auth") +" " + username);
                    final String resultTicket = HUDUtils.trim(result.get("Auth"));
                    final String resultClientId = HUDUtils.trim(result.get("ClientID"));
                    final String resultNode = HUDUtils.trim(result.get("node"));

                    if (!HUDUtils.isAnyEmpty(resultTicket, resultClientId, baseUrl)) {
                        preferences.setAuthTicket(resultTicket);
                        preferences.setClientId(resultClientId);
                        preferences.setAuthNode(resultNode);
                        preferences.setBaseUrl(baseUrl);
                        authResult = onSuccess();
                    } else {
                        Log.e(LOG_TAG, "Auth error. Response status code=" + statusCode + ", auth=" + resultTicket + ",client=" + resultClientId + ", baseUrl=" + baseUrl);
                        authResult = onAuthError();
                    }
                } else {
                    setTempBaseURL(redirectHost);
                    authResult = processRedirectOrMovedResponse(username, password, this.baseUrl + "/accounts/ClientLogin");
                }
                break;
            case 503:
                authResult = onServiceUnavailable();
                break;
            case 301:
                // no break
            case 302:
                // The Location header is used as a complete URL and baseUrl is left as it was, so
                // a later success stores the base URL from before the redirect.
                authResult = onMoved(request, response, username, password);
                break;
            case 402:
                authResult = onPaymentRequired();
                break;
            case 502:
            case 504:
                authResult = onBadGateway();
                break;
            default:
                authResult = onAuthError();
                break;
        }
        return authResult;
    }

    /**
     * Each error handler clears baseUrl and marks the credentials as not passed. onMoved returns
     * UNAUTHORIZED on a missing Location without doing either.
     */
    private AuthResult onAuthError() {
        setTempBaseURL("");
        preferences.setCredentialsPassed(false);
        return AuthResult.UNAUTHORIZED;
    }

    private AuthResult onMoved(final HttpMethod request, final String response, final String username, final String password) throws IOException, URIException {
        final AuthResult authResult;
        final String resp = getResponseHeaderLocation(request);
        if (HUDUtils.isEmpty(resp)) {
            Log.e(LOG_TAG, "Response code=" + request.getStatusCode() + " location not specified");
            authResult = AuthResult.UNAUTHORIZED;
        } else {
            authResult = processRedirectOrMovedResponse(username, password, resp);
        }
        return authResult;
    }

    private AuthResult onPaymentRequired() {
        setTempBaseURL("");
        preferences.setCredentialsPassed(false);
        return AuthResult.PAYMENT_REQUIRED;
    }

    private AuthResult onServiceUnavailable() {
        setTempBaseURL("");
        preferences.setCredentialsPassed(false);
        return AuthResult.CONNECTION_ERROR;
    }

    private AuthResult onBadGateway() {
        setTempBaseURL("");
        preferences.setCredentialsPassed(false);
        return AuthResult.CONNECTION_ERROR;
    }

    private AuthResult onSuccess() {
        preferences.setCredentialsPassed(true);
        return AuthResult.SUCCESS;
    }

    /**
     * Recurses with handleAuthResponse, and count_login limits how deep it goes. Going over the
     * cap returns UNAUTHORIZED without changing the preferences.
     */
    private AuthResult processRedirectOrMovedResponse(final String username, final String password, final String resp)
            throws IOException, URIException {

        final AuthResult result;
        if (++count_login > MAX_COUNT) {
            Log.d(LOG_TAG, "Exceeded max redirect count");
            result = AuthResult.UNAUTHORIZED;
        }
        else {
            final HttpMethod redirectRequest = createAuthRequest(username, password, resp);
            Log.d(LOG_TAG, "Try to login : " + redirectRequest.getURI());
            final String redirectResponse = hostAPI.execute(redirectRequest);
            result = handleAuthResponse(redirectRequest, redirectResponse, username, password);
        }
        return result;
    }

    private void setTempBaseURL(final String newHost) {
        if (HUDUtils.isBlank(newHost)) {
            this.baseUrl = newHost;
        } else if (!newHost.startsWith(HTTP_PREFIX) && !newHost.startsWith(HTTPS_PREFIX)) {
            this.baseUrl = HTTPS_PREFIX + newHost;
        } else {
            this.baseUrl = newHost;
        }
    }

    /**
     * Logs out first with logoutAll set to true, then logs in with isAutoLogin set to true.
     * tryAuth returns null when another attempt is already running, and that null is passed to the
     * callback as UNAUTHORIZED. The application listener has also been notified inside tryAuth.
     */
    public synchronized void changeCredentials(final String username, final String password, AuthProcessListener callback) {
        Log.e(LOG_TAG, "changeCredentials-1");
        doClientLogout(true);
        AuthResult res = tryAuth(username, password, true);
        if (res == null) res = AuthResult.UNAUTHORIZED;
        callback.onAuthorizationResult(res);
    }

    /**
     * Returns null, and notifies nobody, when another attempt is already running. Blank
     * credentials give UNAUTHORIZED with no request sent. On the network path, listeners get false
     * twice: once from the finally block in tryAuthInternal and once here.
     */
    public AuthResult tryAuth(final String username, final String password, boolean isAutoLogin) {
        Log.i(LOG_TAG, "tryAuth: current ticket = " + preferences.getAuthTicket() +" " + username);
        AuthResult authResult = null;
        if (!beginConnecting()) {
            Log.i(LOG_TAG, "try to connect second time: skip");
        } else {
            onConnectingStateChanged(true);
            if (HUDUtils.isBlank(password) || HUDUtils.isBlank(username)) {
                authListener.onAuthorizationResult(AuthResult.UNAUTHORIZED);
                onConnectingStateChanged(false);
                authResult = AuthResult.UNAUTHORIZED;
            } else {
                authResult = tryAuthInternal(username, password, isAutoLogin);
                authListener.onAuthorizationResult(authResult);
                onConnectingStateChanged(false);
                Log.d(LOG_TAG, "authResult = " + authResult);
            }
        }
        return authResult;
    }

    /**
     * Always starts again from the host in the preferences and resets the redirect counter. Any
     * Throwable, including a failure in the network layer, becomes CONNECTION_ERROR with the
     * credentials marked as not passed.
     */
    private synchronized AuthResult tryAuthInternal(final String username, final String password, boolean isAutoLogin) {

        try {
            setTempBaseURL(preferences.getHost());
            count_login = 0;

            // build the client login URL.
            final HttpMethod request = createAuthRequest(username, password, baseUrl + "/accounts/ClientLogin", false);

            Log.d(LOG_TAG, "Try to login : " + request.getURI());
            final String response = hostAPI.execute(request);
            return handleAuthResponse(request, response, username, password);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "doAuth()", e);
            preferences.setCredentialsPassed(false);
            return AuthResult.CONNECTION_ERROR;
        } finally {
            onConnectingStateChanged(false);
        }
    }

    public AuthResult tryAuth(final String username, final String password) {
        return tryAuth(username, password, false);
    }

    public void addConnectingStateListener(final AuthConnectingStateListener listener) {
        // A listener that is already registered is not added again, so it is not notified twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConnectingStateListener(final AuthConnectingStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The check and the set happen together under the lock, so only one caller can begin an
     * attempt until the flag is cleared.
     */
    private boolean beginConnecting() {
        synchronized (connectingLock) {
            if (connecting) return false;
            connecting = true;
            return true;
        }
    }

    /**
     * Writes the flag without the lock, then notifies every listener on the calling thread, in the
     * order they were registered.
     */
    private void onConnectingStateChanged(final boolean isConnecting) {
        connecting = isConnecting;
        for (AuthConnectingStateListener listener : listeners) listener.onConnectingStateChanged(isConnecting);
    }

    public boolean isConnecting() {
        return connecting;
    }

}
