/*
 * Shared sync logic for the version-check states. A subclass supplies the request; syncVersion
 * runs it, checks the status code and parses the body. The body is a ';'-separated list: the first
 * item goes to the checker as server time, the second is stored as the server timestamp, and the
 * items are looked up as feed names to collect changed feeds. Network failures and unexpected
 * statuses reset the checker to FIRST and notify the listener, unless cancel has marked the sync
 * as aborted.
 */
package com.ixtanex.fdp.feed.version.check;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.utils.PostRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.update.VersionCheckListener;
import com.ixtanex.util.HUDUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;

public abstract class VersionCheckerStateBase implements VersionCheckerState {
    private static final String LOG_TAG = "VersionCheckerStateBase";

    public static final char VERSION_CHECKER_DELIMITER = ';';

    protected final VersionCheck checker;

    protected final VersionCheckListener listener;

    protected final PreferenceProviderSimple preferences;

    protected final RequestBuilder builder;
    /**
     * Both are volatile because cancel may run while syncVersion executes on another thread;
     * aborted keeps the failure of a cancelled request from being reported.
     */
    private volatile boolean aborted = false;

    private volatile HttpMethod syncRequest;

    public VersionCheckerStateBase(VersionCheck checker, VersionCheckListener listener, PreferenceProviderSimple preferences) {
        super();
        this.checker = checker;
        this.listener = listener;
        this.preferences = preferences;
        this.builder = new PostRequestBuilder(preferences);
    }

    protected abstract HttpMethod buildRequest(Collection<Feed<?>> feeds);

    public void onAuthConnectionError() {
        checker.setCurrentState(VersionCheckerStates.FIRST);
    }

    public void onAuthSuccess() {
        checker.setCurrentState(VersionCheckerStates.FIRST);
    }

    protected void onSyncSuccess() {
        // do nothing by default
    }

    /**
     * Every item is looked up as a feed name, including the time and timestamp at positions 0 and
     * 1; items that match no feed are skipped.
     */
    private void processChangedFeeds(List<Feed<?>> changedFeeds, List<String> changedFeedsNames) {
        FeedManager feedManager = getFeedManager();
        final int size = changedFeedsNames.size();
        for (int i = 0; i < size; i++) {
            final String feedName = changedFeedsNames.get(i);

            Feed<?> feed = feedManager.getFeed(feedName);
            if (feed != null) {
                changedFeeds.add(feed);
            }
        }
    }

    /**
     * Returns true when storing the timestamp reports a change, and then leaves changedFeeds
     * untouched; otherwise it resolves the names into changedFeeds. For "t;ts;a;b", t goes to
     * setFdpTime and ts to setServerTimestamp, and if that returns false, the known feeds among a
     * and b are added. A non-empty response needs at least two items, since index 1 is read
     * without a check.
     */
    private boolean processResponseContent(List<Feed<?>> changedFeeds, String responseContent) {
        boolean tsIsChanged = false;
        List<String> changedFeedsNames = HUDUtils.split(responseContent, VERSION_CHECKER_DELIMITER);
        if (!changedFeedsNames.isEmpty()) {
            checker.setFdpTime(changedFeedsNames.get(0));

            String serverTimestamp = changedFeedsNames.get(1);
            tsIsChanged = preferences.setServerTimestamp(serverTimestamp);
            if (!tsIsChanged) {
                processChangedFeeds(changedFeeds, changedFeedsNames);
            }
        }
        return tsIsChanged;
    }

	public boolean syncVersion(Collection<Feed<?>> feeds,
			List<Feed<?>> changedFeedsOut) throws IOException {
		boolean result = false;
		String responseContent;
        // Cleared so that an earlier cancel does not silence errors from this sync.
        aborted = false;
		syncRequest = buildRequest(feeds);
        if (syncRequest == null) {
            Log.d(LOG_TAG, "Unable to create sync request");
            return result;
        }
		try {
			// Every failure type, timeouts included, ends the same way: the state is reset to
			// FIRST, the listener is told, and false is returned.
			responseContent = getApi().execute(syncRequest);
		} catch (SocketTimeoutException e) {
			onConnection(e);
			return false;
		} catch (ConnectException e) {
			onConnection(e);
			return false;
		} catch (SocketException e) {
			onConnection(e);
			return false;
		} catch (UnknownHostException e) {
			onConnection(e);			
			return false;
		} catch (IOException e) {
			onConnection(e);			
			return false;
		} catch (Throwable e) {
			onConnection(e);			
			return false;
		}
		// onSyncSuccess runs before parsing. In the FIRST state this moves the checker to
		// NOT_FIRST even when no feed changed, and on a 402 it moves straight back to NOT_FIRST
		// after preprocessResponse has set FIRST.
		if (preprocessResponse(syncRequest)) {
			onSyncSuccess();
			listener.onConnectionOk();
			result = processResponseContent(changedFeedsOut, responseContent);
		}
		return result;
	}

    /**
     * 200 continues. 401, 403 and 405 drop the ticket, return to FIRST and re-authenticate,
     * returning false. 402 resets and reports PAYMENT_REQUIRED yet returns true. Any other code
     * counts as a connection error.
     */
    private boolean preprocessResponse(HttpMethod request) {
        boolean result = false;
        final int statusCode = request.getStatusCode();
        Log.i(LOG_TAG, "response status code=" + statusCode);
        switch (statusCode) {
            case HttpStatus.SC_OK:
                result = true;
                break;
            case HttpStatus.SC_UNAUTHORIZED:
            case HttpStatus.SC_FORBIDDEN:
            case HttpStatus.SC_METHOD_NOT_ALLOWED:
                preferences.resetAuthTicket(true);
                checker.setCurrentState(VersionCheckerStates.FIRST);
                checker.tryAuth(preferences.getUsername(), preferences.getPassword(), checker.isAutoLogin());
                break;
            case HttpStatus.SC_PAYMENT_REQUIRED:
                preferences.resetAuthTicket(true);
                checker.setCurrentState(VersionCheckerStates.FIRST);
                this.listener.onAuthorizationResult(AuthResult.PAYMENT_REQUIRED);
                result = true;
                break;
            default:
                onConnection(null);
                break;
        }
        return result;
    }

	/**
	 * The flag is set before the abort so that the failure the aborted request raises in
	 * syncVersion is not reported.
	 */
	public void cancel() {
		aborted = true ;
        if (syncRequest != null) {
            syncRequest.abort();
        }
	}

    /**
     * A null argument, used for an unexpected status, skips logging but still resets the state and
     * notifies the listener.
     */
    private void onConnection(Throwable e) {
        if (!aborted) {
            if (e != null) {
                Log.e(LOG_TAG, "checkVersions()", e);
            }
            checker.setCurrentState(VersionCheckerStates.FIRST);
            listener.onConnectionError();
        }
    }

    protected HostAPI getApi() {
        return getFeedManager().getApi();
    }

    private FeedManager getFeedManager() {
        return (((HUDmApplication) listener.getContext().getApplicationContext()).getFeedManager());
    }
}
