/*
 * Polls the server for background notifications and hands each returned line to a reader chosen by
 * the line's prefix. syncNotifications builds a POST from stored preferences, runs it through the
 * application's host API and checks the status code. On success it splits the body into lines, and
 * each line is parsed, written to the manager's database and announced to the manager between
 * onSyncStart and onSyncComplete. Failures and unexpected statuses move the shared VersionCheck
 * back to FIRST and report a connection error to the listener and manager, unless cancel has set
 * the aborted flag.
 */
package com.ixtanex.fdp.feed.version.check;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationEntry;
import com.ixtanex.activity.notifacation.NotificationsManager;
import com.ixtanex.activity.notifacation.reader.BadgeNotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.ChatMessageNotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.IncomingCallNotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.MissedCallNotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.NotificationDeletionEntryReader;
import com.ixtanex.activity.notifacation.reader.NotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.VMNotificationEntryReader;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.auth.AuthResult;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;

public class NotificationsChecker {
	
	private static final String LOG_TAG = "VersionCheckerStateBase";
	public static final char VERSION_CHECKER_DELIMITER = ';';

	/**
	 * Sent as the delay request parameter on every sync.
	 */
	private final int notifacationDelay=2000;
	/**
	 * Keyed by the entry name that comes before the first colon; if two readers share a name, the
	 * one registered later replaces the earlier.
	 */
	private final Map<String, NotificationEntryReader> notificationReaders=new HashMap<String, NotificationEntryReader>();

	protected final VersionCheck checker;
	protected final VersionCheckListener listener;
	protected final PreferenceProviderSimple preferences;
	protected final RequestBuilder builder;

	private final NotificationsManager manager;

	/**
	 * Both are volatile so that a cancel call from another thread sees the in-flight request, and
	 * the syncing thread sees the abort flag.
	 */
	private volatile HttpMethod syncRequest;
    private volatile boolean aborted = false;	
	
	public NotificationsChecker(VersionCheck checker, VersionCheckListener listener, PreferenceProviderSimple preferences,
			NotificationsManager manager) {
		super();
		// init runs before the other fields are assigned, which works because it only uses
		// notificationReaders, already set by its field initializer.
		init();
		this.checker = checker;
		this.listener = listener;
		this.preferences = preferences;
		this.manager = manager;
        this.builder = new PostRequestBuilder(preferences);
	}

	private void init(){
		registerReader(new NotificationDeletionEntryReader());
		registerReader(new VMNotificationEntryReader());
		registerReader(new ChatMessageNotificationEntryReader());
		registerReader(new IncomingCallNotificationEntryReader());
		registerReader(new MissedCallNotificationEntryReader());
		registerReader(new BadgeNotificationEntryReader());
	}
	
	private void registerReader(NotificationEntryReader reader){
		notificationReaders.put(reader.getName(), reader);
	}
	
    /**
     * Returns null when no base URL is stored, and syncNotifications then just logs and returns.
     * The sent parameters are v (from start), client_id and delay.
     */
    protected HttpMethod buildRequest() {
        final HttpMethod method;
        final String baseUrl = preferences.getBaseUrl();
        if (HUDUtils.isBlank(baseUrl)) {
            method = null;
        } else {
            builder.start(baseUrl + "/v1/versionscachebgnotify");
            builder.addParameter("client_id",preferences.getClientId());
            builder.addParameter("delay",notifacationDelay);
            method = builder.buildRequest();
        }
        return method;
    }
    
    public void syncNotifications() throws IOException {
        // Reset so that a cancel from an earlier sync does not silence error reporting for this
        // one.
        aborted = false;
        String responseContent = null;
        syncRequest = buildRequest();
        if (syncRequest == null) {
            Log.d(LOG_TAG, "Unable to create sync request");
            return;
        }
        try {
        	// The manager hears onConnectionOk before the request runs; if execute then fails,
        	// onConnectionError follows through onConnection.
        	manager.onConnectionOk();
            responseContent = getApi().execute(syncRequest);
        } catch (SocketTimeoutException e) {
            return;
        } catch (ConnectException e) {
            onConnection(e);
            return;
        } catch (SocketException e) {
            onConnection(e);
            return;
        } catch (UnknownHostException e) {
            onConnection(e);
            return;
        } catch (IOException e) {
            onConnection(e);
            return;
        } catch (Throwable e) {
            onConnection(e);
            return;
        }
        // Only 200 and 402 let the body be processed; every other status has already been acted on
        // inside preprocessResponse.
        if (preprocessResponse(syncRequest)) {
            processResponseContent(responseContent);
        }
    }
    
    private void onSyncSuccess() {
    }
	
	/**
	 * Each line is handled on its own, so a malformed or unknown line is logged and skipped while
	 * the rest are still read.
	 */
	private void processResponseContent(String responseContent) {
		manager.onSyncStart();
		List<String> notificationEntries=HUDUtils.split(responseContent, '\n');
		for(String entry:notificationEntries){
			readNotificationEntry(entry);
		}
		manager.onSyncComplete();
	}
    
	private void readNotificationEntry(String entry){
		// Only the first colon splits off the name, so any later colons stay inside the field
		// text, which is split on the ';' delimiter.
		int pos=entry.indexOf(":");
		if(pos<0){
			Log.w(LOG_TAG, "invalid notification entry: "+entry);
			return;
		}
		String name=entry.substring(0, pos);
		List<String> fields=HUDUtils.splitToList(entry.substring(pos+1), VERSION_CHECKER_DELIMITER);
		if(fields.size()==0){
			Log.w(LOG_TAG, "empty notification entry");
			return;
		}
		NotificationEntryReader reader=notificationReaders.get(name);
		if(reader==null){
			Log.w(LOG_TAG, "can't find reader for notification entry: "+name);
			return;
		}
		// A reader may return null to reject its fields; a non-null entry is first written to the
		// database and only then announced to the manager.
		NotificationEntry ne=reader.read(fields);
		if(ne!=null){
			reader.write(ne,manager.getDBHelper());
			ne.notifyManager(manager);
		}
	}
	
    /**
     * 200 proceeds. 401, 403 and 405 drop the auth ticket, reset the checker to FIRST,
     * re-authenticate with the stored credentials and return false. 402 resets and reports
     * PAYMENT_REQUIRED but still returns true, so the body is read. Any other code counts as a
     * connection error.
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
     * Skipped after cancel, so the failure raised by the aborted request is not reported as a
     * connection error; a null argument means an unexpected status and skips only the logging.
     */
    private void onConnection(Throwable e) {
        if (!aborted) {
            if (e != null) {
                Log.e(LOG_TAG, "checkVersions()", e);
            }
            checker.setCurrentState(VersionCheckerStates.FIRST);
            listener.onConnectionError();
            manager.onConnectionError();
        }
    }
	
    public void cancel() {
        aborted = true;
        // The abort flag is set before aborting so that onConnection already ignores the resulting
        // failure.
        if (syncRequest != null) {
            syncRequest.abort();
        }
    }
    
    /**
     * The host API is resolved through the listener's application context on each call, so that
     * context must be a HUDmApplication.
     */
    protected HostAPI getApi() {
        return getFeedManager().getApi();
    }
    
    private FeedManager getFeedManager() {
        return (((HUDmApplication) listener.getContext().getApplicationContext()).getFeedManager());
    }	
	
}
