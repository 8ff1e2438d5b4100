/*
 * Acts as the process-wide hub: it builds preferences, the host API, the auth client and the feed
 * manager when the process starts, then hands out services, phones and downloaders to the rest of
 * the app through getInstance() and getSystemService(). Authorization, connection and network
 * events arrive through the implemented listener interfaces; they update the stored AuthResult and
 * the update-stopped preference, then fan out to registered listener sets. Slice changes and
 * logout teardown are posted as messages to WorkerHandler, so that state moves in order on one
 * thread. Clock translation combines a client-to-FDP offset with a PBX offset taken from the time
 * feed. initModel must run before the service lookups; if it has not, getInnerService triggers a
 * forced re-initialization.
 */
package com.ixtanex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.ixtanex.apklib.R;
import com.ixtanex.app.listeners.BackgroundListener;
import com.ixtanex.app.listeners.ChatSessionListener;
import com.ixtanex.app.listeners.LogoutListener;
import com.ixtanex.app.listeners.MobileNetworkCallListener;
import com.ixtanex.app.listeners.MyCallsReaderListener;
import com.ixtanex.app.listeners.TelephoneCallStateListener;
import com.ixtanex.app.listeners.UncaugthExceptionListener;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.auth.AuthClient;
import com.ixtanex.fdp.auth.AuthConnectingStateListener;
import com.ixtanex.fdp.auth.AuthProcessListener;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.fdp.downloading.DownloadIntentService;
import com.ixtanex.fdp.feed.Downloader;
import com.ixtanex.fdp.feed.chatsessions.model.ChatSessionService;
import com.ixtanex.fdp.feed.chatsmiles.ChatSmileImageDownloader;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.fdpimage.ImageDownloader;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.locations.NullLocation;
import com.ixtanex.fdp.feed.me.MeFeed;
import com.ixtanex.fdp.feed.me.MeMissedEventListener;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.ringtones.data.RingtoneDataDownloader;
import com.ixtanex.fdp.feed.settings.FdpSettingServiceSimple;
import com.ixtanex.fdp.feed.settings.model.FdpSettingService;
import com.ixtanex.fdp.feed.time.ITime;
import com.ixtanex.fdp.feed.time.NullTime;
import com.ixtanex.fdp.feed.time.TimeEntry;
import com.ixtanex.fdp.feed.time.TimeServiceSimple;
import com.ixtanex.fdp.feed.version.check.SliceChangeListener;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageModelSimple;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageService;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.fdp.host.HostAPIDefault;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.base.PhoneAPI_Base;
import com.ixtanex.fdp.softphone.sip.PhoneAPI_SIP;
import com.ixtanex.fdp.softphone.sip.RingtoneHelper;
import com.ixtanex.media.VoicemailPlayer;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.sync.ContactActionCall;
import com.ixtanex.update.ConnectionListener;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.update.listeners.SettingsReaderListener;
import com.ixtanex.update.listeners.SoftphoneRegStateListener;
import com.ixtanex.update.listeners.TimeReaderListener;
import com.ixtanex.update.listeners.TimeUpdateListener;
import com.ixtanex.util.ActionsThread;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.utils.ApplicationUtils;
import com.ixtanex.utils.Compatibility;
import com.ixtanex.utils.ConnectivityUtils;
import com.ixtanex.utils.StorageUtils;
import com.ixtanex.wifi.ConnectivityListener;
import com.ixtanex.wifi.ConnectivityWatchDog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Application is responsible to initialize all environment in app.
 */
public final class HUDmApplication extends Application implements TimeUpdateListener, AuthProcessListener,
        ConnectionListener, MeMissedEventListener, ConnectivityListener, LogoutListener {

    /** Application state. */
    public static final class State {

        /**
         * Starts as true, so a query before any authorization attempt reports success;
         * onAuthorizationResult overwrites it with whether the last result was SUCCESS.
         */
        private boolean authSuccess = true;
        private ContactActionCall contactActionCall = null;
        /**
         * The slice picked for sync; the WorkerHandler changes it only inside MSG_CHANGE_SLICE
         * handling, and getCurrentSlice masks it while a 3G call is active.
         */
        private FDPSlice currentSlice = FDPSlice.all;
        /**
         * Starts as true; isBackground() also reports background while the model is not
         * initialized, whatever this holds.
         */
        private boolean isBackground = true;
        private boolean isFirstSyncInProgress = false;
        /**
         * Mute requested by the server side, kept apart from the local device mute so that
         * getMuteToDisplay can OR the two.
         */
        private boolean isMutedByFDP = false;
        private boolean isMutedDevice = false;
        private boolean isOn3GCall = false;
        private boolean isSpeakerOn = false;
        private int telephoneCallState = TelephonyManager.CALL_STATE_IDLE;
        /**
         * Makes sure clearRuntimeData runs only once per manual stop, not on every
         * checkManualStopped call.
         */
        private boolean manualStopProcessed = false;

        /**
         * @return true, if the last authorization succeeded
         */
        public boolean getAuthState() {
            return authSuccess;
        }

        /**
         * @return the contactActionCall
         */
        public ContactActionCall getContactActionCall() {
            return contactActionCall;
        }

        public boolean isFirstSyncInProgress() {
            return isFirstSyncInProgress;
        }

        public int getTelephoneCallState() {
            return telephoneCallState;
        }

        /**
         * @param contactActionCall
         *            the contactActionCall to set
         */
        public void setContactActionCall(final ContactActionCall contactActionCall) {
            this.contactActionCall = contactActionCall;
        }

        public void setFirstSyncRunning(final boolean isFirstSyncRunning) {
            this.isFirstSyncInProgress = isFirstSyncRunning;
        }

        public void setSpearkerphoneOn(final boolean isOn) {
            this.isSpeakerOn = isOn;
        }

        /**
         * Stores the telephone call state and notifies the registered listener.
         *
         * @param state
         */
        public void setTelephoneCallState(final int state) {
            this.telephoneCallState = state;
            // Reads the listener through the static instance, so this works only after
            // HUDmApplication.onCreate has stored it; with no listener set, only the state is
            // stored.
            if (HUDmApplication.getInstance().telephoneStateListener != null) {
                HUDmApplication.getInstance().telephoneStateListener.onStateChanged(state);
            }
        }

    }

    /**
     * Account type used both when looking up existing accounts and when creating a new one in
     * addIxtanexAccount.
     */
    public static final String ACCOUNT_TYPE = "com.ixtanex.account";

    /**
     * Action of the broadcast that the repeating alarm from startUserActivityAlarm fires.
     */
    private static final String ACTION_USER_ACTIVITY = "action.user.activity";

    /**
     * Delay in milliseconds before a request to go to the background slice takes effect; a
     * foreground slice request within this window cancels it.
     */
    private static final int BG_SLICE_DELAY = 1000;

    /**
     * Names of hidden PowerManager methods, called by reflection because the public API does not
     * expose them on every platform level.
     */
    private static final String GET_SUPPORTED_WAKE_LOCK_FLAGS = "getSupportedWakeLockFlags";
    private static final String IS_WAKE_LOCK_LEVEL_SUPPORTED = "isWakeLockLevelSupported";

    private static final String LOG_TAG = "HUDmApplication";

    /**
     * Carries the new FDPSlice in msg.obj.
     */
    private static final int MSG_CHANGE_SLICE = 1;

    /** WorkerHandler messages. */
    private static final int MSG_SET_SLICE_BG = 0;
    /**
     * Message that runs the full teardown and ends the process; see handle().
     */
    private static final int ON_LOGOUT_COMPLETE = 2;
    /**
     * Name of a hidden PowerManager constant, read by reflection to get the proximity wake lock
     * level.
     */
    private static final String PROXIMITY_SCREEN_OFF_WAKE_LOCK = "PROXIMITY_SCREEN_OFF_WAKE_LOCK";

    /** Proximity sensor related. */
    private static final String PROXIMITY_WAKE_LOCK_TAG = "com.ixtanex.CallsActivity.CallProximity";

    // Application instance;
    private static HUDmApplication _lazy_instance;

    /** Lock object for synchronizing authorization listeners. */
    private static final Object authSyncObject = new Object();

    private BackgroundListener backgroundListener;

    private FeedReaderListenerAdapterBase callLogListener;

    private Downloader chatSmileImgDownloader;

    /**
     * Milliseconds to add to client time to get FDP server time, set from setFdpTime or directly.
     */
    private long cl2fdp_diff;

    private ConnectivityWatchDog connectWatchDog;

    private Context context;

    private HUDmSyncController controller;

    /**
     * Last FDP time parsed by setFdpTime, or 0 when an empty string was given.
     */
    private long fdpTime;

    private Downloader imgDownloader;

    private AuthClient mAuthClient;

    private FeedManager mFeedManager;

    private HostAPI mHostApi;

    /**
     * Stays null when the device does not report proximity wake lock support or the reflection
     * fails.
     */
    private PowerManager.WakeLock mProximityWakeLock;

    private Tracker mTracker;

    private MobileNetworkCallListener mobileNetworkCallListener;

    private MyCallsReaderListener mycallListener;

    /**
     * Time feed entry with key "pbx_diff"; a null value counts as a zero offset.
     */
    private ITime pbxTimeDiff;

    private PhoneAPI_Base phoneBase;

    /**
     * Created by initPhoneSIP or adopted by initConnectivityWatchDog, and set back to null by
     * stopPhoneSIP, so several callers must cope with it being null.
     */
    private PhoneAPI_SIP phoneSip;

    private PowerManager powerManager;

    private SinglePreferenceProvider preferences;

    private Downloader ringtoneDataDownloader;

    private RingtoneHelper ringtoneHelper;

    private ServiceManager serviceManager;

    /** Softphone state listeners. */
    private List<SoftphoneRegStateListener> softphoneStatelisteners;

    private TelephoneCallStateListener telephoneStateListener;

    private TimeReaderListener timeListener;

    /** Updater. */
    private UpdateThread updateThread;

    private Intent userActivityIntent;

    private PendingIntent userActivityPendingIntent;

    private FeedReaderListenerAdapterBase vmListener;

    private VoicemailPlayer voicemailPlayer;

    /** Fields. */
    private final State appState = new State();
    /**
     * Guarded by authSyncObject; the contains check keeps each listener at most once.
     */
    private final Set<AuthProcessListener> authListeners = new HashSet<AuthProcessListener>();;
    private final Set<ConnectionListener> connectionListeners = new HashSet<ConnectionListener>();
    /**
     * Listeners queued by removeAuthListenerSafely; they are removed only after the current
     * dispatch loop ends, because removing from authListeners during iteration would break that
     * loop.
     */
    private final List<AuthProcessListener> authListenersToRemove = new ArrayList<AuthProcessListener>();
    private AuthResult authResult = AuthResult.SUCCESS;
    /**
     * Volatile because several threads read and write it.
     */
    private volatile boolean flagInactivity = true;
    /**
     * Created during construction, so it uses the looper of the thread that builds the
     * Application, which on Android is the main thread; all slice and logout messages are
     * therefore handled there in posting order.
     */
    protected final Handler mHandler = new WorkerHandler();

    private boolean mIsModelInitialized = false;

    private final Set<SliceChangeListener> sliceListeners = new HashSet<SliceChangeListener>();

    private final Object softphoneStateSyncObject = new Object();

    /**
     * Not synchronized, unlike the other listener collections.
     */
    private final LinkedList<UncaugthExceptionListener> uncaughtListeners = new LinkedList<UncaugthExceptionListener>();

    private final long userInteractionTimestamp = 0;

    /**
     * Volatile because network callbacks write it while other threads read it in hasConnection; it
     * starts as true until a disconnect arrives.
     */
    private volatile boolean mHasConnection = true;

    /** The default App constructor. */
    public HUDmApplication() {

    }

    /**
     * Application lazy instance.
     *
     * @return application
     */
    public static HUDmApplication getInstance() {
        // Null until onCreate has run.
        return _lazy_instance;
    }

    public void acqiureProximityLock() {
        ApplicationUtils.acquireLock(mProximityWakeLock);
    }

    /**
     * Add authorization result listener.
     *
     * @param listener
     *            AuthProcessListener
     */
    public void addAuthListener(final AuthProcessListener listener) {
        // Shares the static lock with dispatch in onAuthorizationResult, so a listener is never
        // added halfway through a dispatch from another thread.
        synchronized (authSyncObject) {
            if (!authListeners.contains(listener)) {
                authListeners.add(listener);
            }
        }
    }

    /**
     * Remove authorization result listener.
     *
     * @param listener
     *            AuthProcessListener
     */
    public void removeAuthListener(final AuthProcessListener listener) {
        synchronized (authSyncObject) {
            // Do not call this from inside onAuthorizationResult dispatch; the set would change
            // while being iterated. Use removeAuthListenerSafely there.
            authListeners.remove(listener);
        }
    }

    /**
     * Add connection result listener.
     *
     * @param listener
     *            ConnectionListener
     */
    public void addConnectListener(final ConnectionListener listener) {
        synchronized (authSyncObject) {
            if (!connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    /**
     * Remove connection result listener.
     *
     * @param listener
     *            ConnectionListener
     */
    public void removeConnectListener(final ConnectionListener listener) {
        synchronized (authSyncObject) {
            connectionListeners.remove(listener);
        }
    }

    public void setTelephoneCallStateListener(final TelephoneCallStateListener telephoneStateListener) {
        this.telephoneStateListener = telephoneStateListener;
    }

    /**
     * Needs the username and password from preferences; with a blank one it only logs and returns.
     */
    @Deprecated
    public void addIxtanexAccount() {
        final String username = preferences.getUsername();
        final String password = preferences.getPassword();
        if (HUDUtils.isBlank(username) || HUDUtils.isBlank(password)) {
            Log.e(LOG_TAG, "Unable to create account for " + "username = " + username);
            return;
        }
        final Account account = new Account(username, ACCOUNT_TYPE);
        final AccountManager mAccountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);

        try {
            // A new account is created only when no account of this type exists; otherwise only
            // the password is set, on an account built from the current username.
            if (mAccountManager.getAccountsByType(ACCOUNT_TYPE).length == 0) {
                mAccountManager.addAccountExplicitly(account, password, null);
                // Turns off automatic sync of the contacts authority for the new account.
                ContentResolver.setSyncAutomatically(account, "com.android.contacts", false);
            } else {
                mAccountManager.setPassword(account, password);
            }
        } catch (final Throwable e) {
            Log.e("HUDmApplication", "addIxtanexAccount", e);
        }
    }

    public void addSoftphoneRegistrationListener(final SoftphoneRegStateListener wifiGsmListener) {
        synchronized (softphoneStateSyncObject) {
            // Guarded by softphoneStateSyncObject, the same lock onSoftphoneStateChanged holds
            // while iterating.
            if (!softphoneStatelisteners.contains(wifiGsmListener)) {
                softphoneStatelisteners.add(wifiGsmListener);
            }
        }
    }

    /**
     * Inverse of getServerTime. Example: with a client offset of 2000 and a PBX offset of -500, a
     * server time of 11500 gives 11500 - 2000 + 500 = 10000.
     */
    public long calculateServer2ClientTime(final long serverTime) {
        final long client2fdpDiff = getClient2FdpTimeDifference();
        final long pbxDiff = getPbxTimeDifference();
        return serverTime - client2fdpDiff - pbxDiff;
    }

    /**
     * Runs on the caller's thread and needs setUpdateThread to have been called first.
     */
    public void changeSlice() {
        this.updateThread.doActionChangeSlice();
    }

    private void changeSlice(final FDPSlice slice) {
        // Posts instead of changing directly, so handle() applies slice changes one at a time on
        // the handler thread.
        final Message msg = mHandler.obtainMessage(MSG_CHANGE_SLICE, slice);
        mHandler.sendMessage(msg);
    }

    /**
     * Checks whether the application was stopped manually by the user.
     *
     * @return true, if manual stopped by user
     */
    public boolean checkManualStopped() {
        // The first call after a manual stop clears runtime data; later calls only return true
        // until the stop flag goes false, which rearms the clearing.
        if (MeServiceSimple.getInstance().isManualStopped()) {
            if (!appState.manualStopProcessed) {
                clearRuntimeData();
                appState.manualStopProcessed = true;
            }
            return true;
        } else {
            appState.manualStopProcessed = false;
            return false;
        }
    }

    /**
     * Reads the hidden PROXIMITY_SCREEN_OFF_WAKE_LOCK level by reflection and asks PowerManager
     * whether that level is supported, using isWakeLockLevelSupported on Jelly Bean MR1 and later,
     * or a bitmask from getSupportedWakeLockFlags on older levels.
     */
    private void checkProximitySensor() {
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        try {
            final int proximityScreenOffWakeLock = (Integer) PowerManager.class.getDeclaredField(
                    PROXIMITY_SCREEN_OFF_WAKE_LOCK).get(null);

            boolean supportProximity;

            if (Compatibility.isCompatible(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                final Method method = powerManager.getClass().getDeclaredMethod(IS_WAKE_LOCK_LEVEL_SUPPORTED, Integer.TYPE);
                supportProximity = (Boolean) method.invoke(powerManager, proximityScreenOffWakeLock);

                Log.d(LOG_TAG, "Proximity supported : " + supportProximity);

            } else {

                final Method method = powerManager.getClass().getDeclaredMethod(GET_SUPPORTED_WAKE_LOCK_FLAGS);

                final int supportedFlags = (Integer) method.invoke(powerManager);

                Log.d(LOG_TAG, ">>> Flags supported : " + supportedFlags);

                // Example: if the level value is 32 and the reported flags are 33, 33 & 32 is
                // nonzero, so proximity counts as supported.
                if ((supportedFlags & proximityScreenOffWakeLock) != 0x0) {
                    supportProximity = true;
                } else {
                    supportProximity = false;
                }
            }

            if (supportProximity) {

                Log.d(LOG_TAG, ">>> We can use native screen locker !!");

                // Keeps a lock that is currently held instead of replacing it, so a screen already
                // blanked by it is not left with an orphaned lock.
                if ((null == mProximityWakeLock) || !mProximityWakeLock.isHeld()) {
                    mProximityWakeLock = powerManager.newWakeLock(proximityScreenOffWakeLock,
                            PROXIMITY_WAKE_LOCK_TAG);
                    // Not reference counted, so one release drops the lock however many times
                    // acquire ran.
                    mProximityWakeLock.setReferenceCounted(false);
                }

            }

        } catch (final Throwable e) {
            // If not supported, nothing to do yet
            Log.d(LOG_TAG, "Impossible to get power manager supported wake lock flags");
        }
    }

    public void clearAuthResult() {
        this.authResult = AuthResult.SUCCESS;
    }

    public void clearChatHistoryPreferences() {
        // Drops every key in the "chatmessages_history" file in one commit.
        final SharedPreferences mChatHistoryPrefs = this.getSharedPreferences(
                "chatmessages_history", Context.MODE_PRIVATE);
        mChatHistoryPrefs.edit().clear().commit();
    }

    public void clearChatHistoryPreferences(final long sourceId) {
        final SharedPreferences mChatHistoryPrefs = this.getSharedPreferences(
                "chatmessages_history", Context.MODE_PRIVATE);
        // Each key is parsed as a PID, and keys whose source encoding equals sourceId are
        // collected first and removed afterwards in one editor commit, which happens only if at
        // least one key matched.
        final Map<String, ?> prefs = mChatHistoryPrefs.getAll();
        final ArrayList<String> toRemove = new ArrayList<String>();
        for (final String pidString : prefs.keySet()) {
            final MetaPID pid = FeedIdFactory.parsePID(pidString);
            if (pid.source.encoded == sourceId) {
                toRemove.add(pidString);
            }
        }

        if (!toRemove.isEmpty()) {
            final SharedPreferences.Editor editor = mChatHistoryPrefs.edit();
            for (final String key : toRemove) {
                editor.remove(key);
            }
            editor.commit();
        }
    }

    public void clearDatabase() {
        mFeedManager.clearDatabase();
    }

    public void clearModel() {
        serviceManager.clearModel();
    }

    private void clearRuntimeData() {
        serviceManager.clearRuntimeData();
    }

    public void doActionChangeSliceInSingleThread() {
        // Queued on the shared ActionsThread, so slice work does not run on the handler thread; it
        // is skipped while no update thread is set.
        ActionsThread.Instance.doTask(new Runnable() {

            @Override
            public void run() {
                if (updateThread != null) {
                    updateThread.doActionChangeSlice();
                }
            }
        });
    }

    public void doActionMute(final MetaPID call, final boolean toMute) {
        // The flag is recorded before the phones act, and the same mute goes to both the SIP and
        // the base phone for the given call.
        appState.isMutedDevice = toMute;
        phoneSip.doActionMute(call, toMute);
        getPhoneBase().doActionMute(call, toMute);
    }

    public void doActionRegisterSoftphone(final boolean isRegister) {
        // Persists the choice first, so getPhoneApi picks the matching phone before listeners are
        // told.
        preferences.setSoftphoneIsEnabled(isRegister);
        phoneSip.doActionRegister(isRegister);
        onSoftphoneStateChanged();
    }

    /**
     * Unlike doActionRegisterSoftphone, it leaves the stored preference alone and does nothing
     * when no SIP phone exists.
     */
    private void doActionRegisterSoftphoneSilently(final boolean isRegister) {
        if (phoneSip != null) {
            phoneSip.doActionRegister(isRegister);
            onSoftphoneStateChanged();

        }
    }

    private void doActionSpeaker(final boolean toSpeaker) {
        appState.isSpeakerOn = toSpeaker;
        phoneSip.doActionSpeaker(toSpeaker);
    }

    public void doActionSwitchMute(final MetaPID call) {
        // Toggles against the displayed state. Example: server mute true and device mute false
        // display as muted, so this calls doActionMute(call, false).
        doActionMute(call, !getMuteToDisplay());
    }

    public void doActionSwitchSpeaker() {
        doActionSpeaker(!appState.isSpeakerOn);
    }

    public void doCall(final Context context, final ILocation location, final MetaPID contactId) {
        // A NullLocation does nothing. A HUDm-type location uses the softphone only when the API
        // is enabled, the current location is HUDm and the phone is registered; every other case
        // asks the contacts service to call the contact's primary extension from the given
        // location.
        if (location != NullLocation.VALUE) {
            if (getPhoneApi().isEnabledAPI() && location.getLocationType() == FDPLocationType.HUDm) {
                // I need to verify HUDm location
                if (MeServiceSimple.getInstance().currentLocationIsHudm()
                        && getPhoneApi().getState().isRegistered()) {
                    getPhoneApi().doActionCallTo(contactId);
                } else {
                    ContactsServiceSimple.getInstance().doActionCallPrimaryExt(contactId,
                            MeServiceSimple.getInstance().getMyPid(),
                            location.getId());

                }

            } else {
                ContactsServiceSimple.getInstance().doActionCallPrimaryExt(contactId,
                        MeServiceSimple.getInstance().getMyPid(),
                        location.getId());
            }
        }
    }

    public void doCall(final Context context, final int callLocation, final IContact toContact) {
        final String callTarget = toContact.getPrimaryPhone();
        doCall(context, callLocation, callTarget);
    }

    public void doCall(final Context context, final int location, final String phone) {
        // 0 calls through getPhoneApi from the HUDm location, 1 calls through the base phone from
        // the mobile location, and 2 calls from the current location, using the softphone only
        // when it is enabled and that location is HUDm. Any other value does nothing.
        switch (location) {
            case 0:

                getPhoneApi().doActionCallTo(phone, MeServiceSimple.getInstance().getHudmLocatonPid());

                break;

            case 1:

                final MetaPID mobileLocationId = LocationServiceSimple.getInstance().getMobileLocationId();
                getPhoneBase().doActionCallTo(phone, mobileLocationId);

                break;

            case 2:

                if (getPhoneApi().isEnabledAPI() && MeServiceSimple.getInstance().currentLocationIsHudm()) {

                    getPhoneApi().doActionCallTo(phone, MeServiceSimple.getInstance().getCurrentLocationId());

                } else {
                    getPhoneBase().doActionCallTo(phone, MeServiceSimple.getInstance().getCurrentLocationId());

                }

                break;
        }
    }

    public void doCallMobile(final Context context, final int location, final IContact contact) {
        final String callTarget = contact.getPhoneMobile();
        doCall(context, location, callTarget);
    }

    public void doClientLoginInSingleThread() {
        ActionsThread.Instance.doTask(new Runnable() {

            @Override
            public void run() {
                // Reads credentials on the ActionsThread at run time, not when the task is queued.
                final SinglePreferenceProvider prefs = SinglePreferenceProvider.getInstance();
                tryAuth(prefs.getUsername(), prefs.getPassword(), true);
            }
        });
    }

    public void doClientLogoutAndDestroy() {
        Log.i(LOG_TAG, "doClientLogoutAndDestroy()");
        // Online, logout runs on a new thread with this application passed as the LogoutListener;
        // offline, the teardown is posted at once through onLogoutComplete, because there is no
        // server to tell.
        if (hasConnection() == true) {
            new Thread() {

                @Override
                public void run() {
                    try {
                        Log.i(LOG_TAG, "doClientLogoutAndDestroy()1");
                        mAuthClient.doClientLogout(HUDmApplication.this);
                    } catch (final Throwable e) {
                        Log.e(LOG_TAG, "Unable to perform logout", e);
                    }
                }

            }.start();
        } else {
            Log.i(LOG_TAG, "doClientLogoutAndDestroy()2");
            onLogoutComplete();
        }
    }

    public void doClientLogoutInSingleThread() {
        ActionsThread.Instance.doTask(new Runnable() {

            @Override
            public void run() {
                // Passes false, unlike doClientLogoutAndDestroy, which passes this application.
                mAuthClient.doClientLogout(false);
            }
        });

    }

    public boolean isAuthorizing() {
        return mAuthClient.isConnecting();
    }

    /**
     * Returns false while a login is in progress. Stored client id and auth ticket mean success
     * without any network call; only when one is blank does it run a blocking tryAuth, and a null
     * result means failure.
     */
    public boolean ensureLoggedIn() {
        boolean success = true;
        if (!isAuthorizing()) {
            if (HUDUtils.isBlank(preferences.getClientId()) || (HUDUtils.isBlank(preferences.getAuthTicket()))) {
                // no credentials
                if (tryAuth(preferences.getUsername(), preferences.getPassword()) == null) {
                    success = false;
                }
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * @return the authResult
     */
    public AuthResult getAuthResult() {
        return authResult;
    }

    private long getAutoAwayInterval() {
        final int autoAwayTime = SinglePreferenceProvider.getInstance().getAutoAwayTime();
        // Takes 70 percent of the auto-away time in milliseconds. Example: 10 minutes gives 10 *
        // 60 * 1000 * 0.7 = 420000 ms.
        final long interval = (long) (autoAwayTime * 60 * 1000 * 0.7);
        return interval;
    }

    private Downloader getChatSmileImgDownloader() {
        // Created on first use and then reused; the same lazy pattern applies to the image and
        // ringtone data downloaders.
        if (chatSmileImgDownloader == null) {
            chatSmileImgDownloader = new ChatSmileImageDownloader(mFeedManager,
                    serviceManager.getService("chat_smiles_images"));
        }
        return chatSmileImgDownloader;
    }

    private long getClient2FdpTimeDifference() {
        return cl2fdp_diff;
    }

    public ConnectivityWatchDog getConnectivityWatchDog() {
        return connectWatchDog;
    }

    public HUDmSyncController getController() {
        return controller;
    }

    public FDPSlice getCurrentSlice() {
        // During an active 3G call, on3Gcall is reported without touching the stored slice, so the
        // earlier slice comes back once set3GCallState(false) is called.
        return appState.isOn3GCall ? FDPSlice.on3Gcall : appState.currentSlice;
    }

    public DownloadIntentService.DownloadHelper getDownloader(final String type) {
        // Maps "images", "ringtone_data" and "chat_smiles_images" to their lazily built
        // downloaders; any other type gives null.
        return "images".equals(type) ? getImgDownloader()
                : "ringtone_data".equals(type) ? getRingtoneDataDownloader()
                        : "chat_smiles_images".equals(type) ? getChatSmileImgDownloader()
                                : null;
    }

    public long getDuration(final long start) {
        // Converts the current client time to server time before subtracting, since start is a
        // server timestamp; a negative result, for example from clock skew, is clamped to 0.
        final long fixVm = getServerTime(System.currentTimeMillis());
        long timeValue = fixVm - start;
        if (timeValue <= 0)
            timeValue = 0;
        return timeValue;
    }

    public FeedManager getFeedManager() {
        return mFeedManager;
    }

    public HostAPI getHostApi() {
        return mHostApi;
    }

    private Downloader getImgDownloader() {
        if (imgDownloader == null) {
            imgDownloader = new ImageDownloader(mFeedManager,
                    serviceManager.getService("images"));
        }
        return imgDownloader;
    }

    private EntryServiceBase getInnerService(final String name) {
        // Either a missing or an uninitialized service manager forces initModel(true) and
        // initPhoneSIP before the lookup.
        if (serviceManager == null) {
            reinit();
        }
        if (!serviceManager.isInitialized()) {
            reinit();
        }
        final EntryServiceBase service = serviceManager.getService(name);
        return service;
    }

    public boolean getMuteToDisplay() {
        return appState.isMutedDevice || appState.isMutedByFDP;
    }

    private long getPbxTimeDifference() {
        // Only a null entry counts as zero; a NullTime entry set by onTimeDelete is asked for its
        // value like any other.
        return pbxTimeDiff == null ? 0 : pbxTimeDiff.getTsValue();
    }

    public PhoneAPI getPhoneApi() {
        // Returns the SIP phone whenever the softphone preference is on, even if initPhoneSIP has
        // not created it yet; otherwise the lazily created base phone.
        final boolean softphoneEnabled = preferences.isSoftphoneEnabled();
        return softphoneEnabled ? phoneSip : getPhoneBase();
    }

    private PhoneAPI_Base getPhoneBase() {
        if (phoneBase == null) {
            phoneBase = new PhoneAPI_Base(this);
        }
        return phoneBase;
    }

    private Downloader getRingtoneDataDownloader() {
        if (ringtoneDataDownloader == null) {
            ringtoneDataDownloader = new RingtoneDataDownloader(this, mFeedManager,
                    serviceManager.getService("ringtone_data"));
        }
        return ringtoneDataDownloader;
    }

    /**
     * @return the ringtoneHelper
     */
    public RingtoneHelper getRingtoneHelper() {
        return ringtoneHelper;
    }

    /**
     * Example: client 10000 with a client offset of 2000 and a PBX offset of -500 gives 10000 +
     * 2000 - 500 = 11500.
     */
    public long getServerTime(final long clientTime) {
        final long client2fdpDiff = getClient2FdpTimeDifference();
        final long pbxDiff = getPbxTimeDifference();
        final long serverTime = clientTime + client2fdpDiff + pbxDiff;
        return serverTime;
    }

    @Deprecated
    public EntryServiceBase getService(final String name) {
        return getInnerService(name);
    }

    /**
     * @return the serviceManager
     */
    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public State getState() {
        return appState;
    }

    @Override
    public Object getSystemService(final String name) {
        // Platform services take priority; only names the platform does not know fall through to
        // "hudm_phone_base" or to the feed services, such as "chatsessions" used below.
        Object innerService = super.getSystemService(name);
        if (innerService == null) {
            if ("hudm_phone_base".equals(name)) {
                innerService = getPhoneBase();
            } else {
                innerService = getInnerService(name);
            }
        }
        return innerService;
    }

    private void handle(final Message msg) {
        switch (msg.what) {
            case MSG_CHANGE_SLICE:

                final FDPSlice newSlice = (FDPSlice) msg.obj;
                // Repeated requests for the slice already set are ignored, so listeners and the
                // update thread hear only real changes.
                if (newSlice != appState.currentSlice) {
                    appState.currentSlice = newSlice;
                    Log.i(LOG_TAG, "MSG_CHANGE_SLICE:" + newSlice);
                    notifySliceListener();
                    doActionChangeSliceInSingleThread();
                }
                break;
            case MSG_SET_SLICE_BG:
                // msg.obj is the slice that was current when the request was posted; if another
                // slice was set during the delay, going to the background is dropped.
                final FDPSlice prevSlice = (FDPSlice) msg.obj;
                if (prevSlice == appState.currentSlice) {
                    setBackground(true);
                    changeSlice(FDPSlice.bg);
                }
                break;
            case ON_LOGOUT_COMPLETE:
                Log.i(LOG_TAG, "on ligout complete 1");

                // Cancels any pending switch to the background so it cannot run during teardown.
                mHandler.removeMessages(MSG_SET_SLICE_BG);
                hideNotification();
                final boolean isResync = preferences.isResync();
                // With a resync pending, the whole model and the feed database are dropped;
                // otherwise only runtime data is cleared and the stored model stays.
                if (isResync) {
                    if (serviceManager != null) {
                        serviceManager.clearModel();
                    }
                    if (mFeedManager != null) {
                        mFeedManager.closeDatabase();
                    }
                } else {
                    if (serviceManager != null) {
                        serviceManager.clearRuntimeData();
                    }
                }

                if (phoneSip != null) {
                    phoneSip.onDestroy();
                }

                if (connectWatchDog != null) {
                    context.unregisterReceiver(connectWatchDog);
                }

                preferences.clearRuntimeSettings();
                preferences.resetAuthTicket(false);

                onDestroy();
                Log.i(LOG_TAG, "on ligout complete 2");
                // Ends its own process, so nothing after this point in the app runs.
                final int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                break;

        }
    }

    public boolean hasConnection() {
        return mHasConnection;
    }

    public void hideNotification() {
        final NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not just one.
        notifManager.cancelAll();
    }

    private void init(final Context context) {
        this.context = context;

        // Init preferences
        preferences = SinglePreferenceProvider.onCreate(this);

        // Log here is the app's own logger, whose level is set with the platform's INFO constant.
        Log.setLevel(android.util.Log.INFO);

        mHostApi = new HostAPIDefault();
        mAuthClient = new AuthClient(mHostApi, context, preferences);

        // Init models
        mFeedManager = new FeedManager(mHostApi, context);

        // Init state
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Seeds the speaker flag from the real audio route so the first doActionSwitchSpeaker
        // toggles the correct way.
        appState.isSpeakerOn = audioManager.isSpeakerphoneOn();

        checkProximitySensor();

    }

    private void initChatSessionListener() {
        final ChatSessionService chatSessionService = (ChatSessionService) getSystemService("chatsessions");
        chatSessionService.addUpdateListener(new ChatSessionListener(this));
    }

    public void initConnectivityWatchDog(final PhoneAPI_SIP sipApi) {
        // Keeps a SIP phone already set and does not replace it, but it still adds the passed
        // sipApi as a connectivity listener.
        if (this.phoneSip == null) {
            this.phoneSip = sipApi;
        }
        connectWatchDog = new ConnectivityWatchDog(context);
        connectWatchDog.addConnectivityListener(sipApi);

        // ConnectionLister
        connectWatchDog.addConnectivityListener(this);

        // Receives CONNECTIVITY_ACTION broadcasts until the logout teardown unregisters the
        // receiver.
        context.registerReceiver(connectWatchDog, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void initModel(final boolean force) {
        // Runs once unless force is true; reinit uses force to rebuild everything, and then the
        // listener registrations below run again.
        if (!mIsModelInitialized || force) {
            // Init helpers
            ringtoneHelper = new RingtoneHelper(context);

            // Services must exist before the listener registrations that follow look them up.
            serviceManager = ServiceManager.getInstance(mFeedManager);
            serviceManager.initServices();

            registerTimeListener();
            registerSettingsListener();
            MeServiceSimple.getInstance().addMissedEventsListener(this);

            initMycallsListener();
            initChatSessionListener();
            mIsModelInitialized = true;
            // The voicemail cache cleaner is installed only below API level 12.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                initVoicemailCacheCleaner();
            }
        }
    }

    private void initMycallsListener() {
        // Both listeners are made once and reused, so a forced re-init adds the same
        // MyCallsReaderListener instance again.
        if (mobileNetworkCallListener == null) {
            mobileNetworkCallListener = new MobileNetworkCallListener(this);
        }

        if (mycallListener == null) {
            mycallListener = new MyCallsReaderListener(mobileNetworkCallListener);
        }

        MycallServiceSimple.getInstance().addUpdateListener(mycallListener);

    }

    public void initPhoneSIP() {
        // Creates the SIP phone only once and subscribes it to SIP setting changes from the Me
        // service.
        if (phoneSip == null) {
            phoneSip = new PhoneAPI_SIP(this.context);
            MeServiceSimple.getInstance().addSipSettingListener(phoneSip);
        }
    }

    private void initVoicemailCacheCleaner() {
        final VoicemailMessageService service = (VoicemailMessageService) getService("voicemailbox");
        final VoicemailMessageModelSimple simpleVmModel = (VoicemailMessageModelSimple) service.getModel();

        // Deletes the cached audio file when a voicemail is removed
        simpleVmModel.setOnRemoveListener(new VoicemailMessageModelSimple.OnVoicemailMessageRemoveListener() {

            @Override
            public void onVoicemailRemoving(final String vmKey) {
                if (vmKey != null) {
                    final File voicemailCacheFile = StorageUtils.getVoicemailCacheFile(HUDmApplication.this,
                            SinglePreferenceProvider.getInstance().getUsername(), vmKey);
                    // Removing a voicemail also deletes its cached audio file for the current
                    // user, when one exists.
                    if ((voicemailCacheFile != null) && (voicemailCacheFile.exists())) {
                        voicemailCacheFile.delete();
                    }
                }
            }
        });
    }

    public boolean isBackground() {
        // Reports background until the model is initialized, so sync code treats the app as
        // backgrounded during startup.
        return appState.isBackground || !isModelInitialized();
    }

    public boolean isDebug() {
        // Debug packages are debuggable
        return 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public boolean isLimitedEdition() {
        return _lazy_instance.getApplicationInfo().packageName.equals("com.ixtanex.le");
    }

    public boolean isModelInitialized() {
        return mIsModelInitialized;
    }

    public boolean isMutedDevice() {
        return appState.isMutedDevice;
    }

    public boolean isServicesInited() {
        return serviceManager != null;
    }

    public boolean isSoftPhoneEnabled() {
        return getPhoneApi().isEnabledAPI();
    }

    public boolean isSpeakerOn() {
        return appState.isSpeakerOn;
    }

    public boolean isSyncEnabled() {
        // In the foreground, sync is always allowed; in the background it follows the system
        // background data setting.
        return isBackground() ? ConnectivityUtils.isBackgroundDataEnabled(this) : true;
    }

    public boolean isTrixboxEdition() {
        return _lazy_instance.getApplicationInfo().packageName.startsWith("com.ixtanex.trixbox");
    }

    /**
     * Holds the set's lock during the callbacks, so a listener must not register or unregister
     * from another thread while waiting on this one.
     */
    private void notifySliceListener() {
        synchronized (sliceListeners) {
            for (final SliceChangeListener listener : sliceListeners) {
                listener.onSliceChanged();
            }
        }
    }

    @Override
    public void onAuthorizationResult(final AuthResult result) {
        Log.i(LOG_TAG, "onAuthorizationResult: " + result);

        // UNAUTHORIZED and PAYMENT_REQUIRED mark a resync and reset the ticket, then fall into the
        // default branch, which stops updates like any other non-success result. SUCCESS restarts
        // updates and runs serviceManager.onAuthorized on the ActionsThread.
        switch (result) {
            case SUCCESS:
                startUserActivityAlarm();
                ActionsThread.Instance.doTask(new Runnable() {

                    @Override
                    public void run() {
                        serviceManager.onAuthorized();
                    }
                });
                SinglePreferenceProvider.getInstance().setUpdateStopped(false);
                break;
            case PAYMENT_REQUIRED:
            case UNAUTHORIZED:
                preferences.setResync(true);
                preferences.resetAuthTicket(true);
            default:
                SinglePreferenceProvider.getInstance().setUpdateStopped(true);
        }

        // Stored before listeners run, so getAuthResult and getState().getAuthState() already show
        // this result inside their callbacks.
        authResult = result;
        appState.authSuccess = (result == AuthResult.SUCCESS);

        synchronized (authSyncObject) {
            for (final AuthProcessListener listener : authListeners) {
                Log.i(LOG_TAG, "onAuthorizationResult.listener: " + listener);
                listener.onAuthorizationResult(result);
            }
            // Applies removals queued by removeAuthListenerSafely during this dispatch.
            authListeners.removeAll(authListenersToRemove);
            authListenersToRemove.clear();
        }
    }

    public void onConnectionLost() {
        releaseProximityLock();

        SinglePreferenceProvider.getInstance().setUpdateStopped(true);
        // Marks CONNECTION_ERROR so that onNetworkConnected knows to start a new login when the
        // network returns.
        authResult = AuthResult.CONNECTION_ERROR;
        ActionsThread.Instance.doTask(new Runnable() {

            @Override
            public void run() {
                serviceManager.onConnectionLost();
            }
        });
    }

    @Override
    public void onConnectionError() {
        // Shared cleanup runs before the connection listeners hear of the error.
        onConnectionLost();
        synchronized (authSyncObject) {
            for (final ConnectionListener listener : connectionListeners) {
                listener.onConnectionError();
            }
        }
    }

    @Override
    public void onConnectionOk() {
        // Listeners hear about it first; the service manager is told later on the ActionsThread.
        synchronized (authSyncObject) {
            for (final ConnectionListener listener : connectionListeners) {
                listener.onConnectionOk();
            }
        }
        ActionsThread.Instance.doTask(new Runnable() {

            @Override
            public void run() {
                serviceManager.onConnectionOk();
            }
        });
    }

    @Override
    public void onSocketConnectionError() {
        onConnectionLost();
        synchronized (authSyncObject) {
            for (final ConnectionListener listener : connectionListeners) {
                listener.onSocketConnectionError();
            }
        }
    }

    @Override
    public void onCreate() {

        try {
            // Loads and initializes AsyncTask on the main thread before any background thread can
            // touch it; a failure to find the class is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (final ClassNotFoundException e) {
        }

        super.onCreate();

        // Set before init and everything after it, because code reached from here may call
        // getInstance().
        _lazy_instance = this;

        init(getApplicationContext());

        applyDefaultSettings();
        controller = new HUDmSyncController(this);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // Created here rather than at declaration; addSoftphoneRegistrationListener relies on it.
        softphoneStatelisteners = new LinkedList<SoftphoneRegStateListener>();
        ApplicationUtils.logDeviceInfo(this);

        // Only registers services; initServices waits for initModel.
        serviceManager = ServiceManager.getInstance(mFeedManager);
        serviceManager.registerServices();

        // With stored credentials, login starts at once on the ActionsThread.
        if (preferences.isCredentialsPassed()) {
            doClientLoginInSingleThread();
        }
    }

    private void applyDefaultSettings() {
        // Writes back the value read, so the stored setting is made explicit.
        final boolean echoEnabled = SinglePreferenceProvider.getInstance().getEnableEchoCancellation();
        SinglePreferenceProvider.getInstance().setEnableEchoCancellation(echoEnabled);
    }

    /**
     * Not an Application lifecycle callback; the logout teardown calls it. It posts a return to
     * the "all" slice and closes the Me feed's database.
     */
    public void onDestroy() {
        Log.i(LOG_TAG, "*********------HUDm destroy");
        setCurrentSlice(FDPSlice.all);
        final MeFeed meFeed = (MeFeed) mFeedManager.getFeed("me");
        meFeed.closeDatabase();
    }

    @Override
    public void onGSMConnected() {
        // Needs a SIP phone; the watchdog that calls this is set up by initConnectivityWatchDog,
        // which provides one.
        phoneSip.onGSMConnected();
        onWifiOrGSMConnected();
    }

    @Override
    public void onGSMDisconnected() {
        // Records that the softphone was on so the state survives loss of the network.
        saveSoftPhoneRigisterState();
    }

    @Override
    public void onLogoutComplete() {
        // Posts rather than running inline, so teardown happens on the handler thread even when
        // logout finishes on a worker thread.
        mHandler.sendEmptyMessage(ON_LOGOUT_COMPLETE);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.d(LOG_TAG, "*******------- HUDm onLowMemory");
        // Broadcast that the widget side can use to drop cached images.
        final Intent imageLoaderCleaner = new Intent("com.ixtanex.widget.ACTION_LOW_MEMORY");
        sendBroadcast(imageLoaderCleaner);

    }

    @Override
    public void onMissedEventsChanged() {
        context.sendBroadcast(new Intent("com.ixtanex.widget.ACTION_UPDATE_COUNT"));
    }

    @Override
    public void onNetworkConnected() {
        Log.d(LOG_TAG, "onNetwork connected Auth result = " + authResult);
        mHasConnection = true;
        // A reconnect triggers a login only after a connection failure, not after an auth failure
        // such as UNAUTHORIZED.
        if (authResult == AuthResult.CONNECTION_ERROR) {
            doClientLoginInSingleThread();
        }
    }

    @Override
    public void onNetworkDisconnected() {
        Log.d(LOG_TAG, "onNetwork disconnected");
        mHasConnection = false;
        onConnectionLost();
    }

    public void onRecentTalksSizeChanged() {
        final int recentTalksSize = SinglePreferenceProvider.getInstance().getRecentTalksSize();
        // Sends the local recent-talks size to the server as a string setting.
        FdpSettingServiceSimple.getInstance().doActionUpdate(FDPMyProperty.RecentTalksShow.key,
                Integer.toString(recentTalksSize));
    }

    public void onSoftphoneStateChanged() {
        synchronized (softphoneStateSyncObject) {
            for (final SoftphoneRegStateListener listener : softphoneStatelisteners) {
                // Null entries in the list are skipped.
                if (listener != null) {
                    listener.onRegStateChanged();
                }
            }
        }
    }

    @Override
    public void onTimeDelete(final MetaPID pid) {
        // Replaces the offset with NullTime, so getPbxTimeDifference uses that entry's value from
        // then on.
        pbxTimeDiff = NullTime.VALUE;
    }

    @Override
    public void onTimeUpdate(final TimeEntry entry, final MetaPID pid) {
        // Other time keys are ignored; only "pbx_diff" refreshes the offset.
        if (entry.getTsKey().equals("pbx_diff")) {
            pbxTimeDiff = TimeServiceSimple.getInstance().getEntryByKey("pbx_diff");
        }
    }

    public void onUncaughtException() {
        for (final UncaugthExceptionListener uncaugthListener : uncaughtListeners) {
            uncaugthListener.onUncaughtException();
        }
    }

    @Override
    public void onWifiConnected() {
        phoneSip.onWifiConnected();
        onWifiOrGSMConnected();
    }

    @Override
    public void onWifiDisconnected() {
        saveSoftPhoneRigisterState();
    }

    public void onWifiOrGSMConnected() {
    }

    public void registerBgListener(final BackgroundListener listener) {
        // Keeps only the first listener; later ones are ignored until that one unregisters.
        if (backgroundListener == null) {
            backgroundListener = listener;
        }
    }

    public void unregisterBgListener(final BackgroundListener listener) {
        // Only the listener currently held can clear the slot.
        if (backgroundListener == listener) {
            backgroundListener = null;
        }
    }

    public void registerServiceListener(final FeedReaderListenerAdapterBase listener) {
        // Looks the service up by the listener's own name and skips the listener quietly if there
        // is no such service.
        final EntryServiceBase service = serviceManager.getService(listener.getName());
        if (service != null) {
            service.addUpdateListener(listener);
            listener.setService(service);
        }
    }

    private void registerSettingsListener() {
        final FdpSettingService settingService = FdpSettingServiceSimple.getInstance();
        settingService.addUpdateListener(new SettingsReaderListener(this));
    }

    public void registerSliceListener(final SliceChangeListener sliceListener) {
        synchronized (sliceListeners) {
            sliceListeners.add(sliceListener);
        }
    }

    private void registerTimeListener() {
        final TimeServiceSimple timeService = TimeServiceSimple.getInstance();
        // Reads the current offset right away so time conversion is correct before the first
        // update arrives.
        pbxTimeDiff = timeService.getEntryByKey("pbx_diff");

        timeListener = new TimeReaderListener(this);
        timeService.addUpdateListener(timeListener);
    }

    public void registerUncaughtExceptionListener(final UncaugthExceptionListener listener) {
        uncaughtListeners.add(listener);
    }

    public void unregisterUncaughtExceptionListener(final UncaugthExceptionListener listener) {
        uncaughtListeners.remove(listener);
    }

    public void registerWidgetUpdater(final FeedUpdateListener listener) {
        // Wraps the same listener twice, once for the call log feed and once for the voicemail
        // feed; each call replaces the stored wrappers.
        callLogListener = new FeedReaderListenerAdapterBase(listener, "calllog");
        vmListener = new FeedReaderListenerAdapterBase(listener, "voicemailbox");
        registerServiceListener(callLogListener);
        registerServiceListener(vmListener);
    }

    private void reinit() {
        Log.d(LOG_TAG, "Ixtanex application reinit");
        initModel(true);
        initPhoneSIP();
    }

    public void releaseProximityLock() {
        ApplicationUtils.releaseLock(mProximityWakeLock);
    }

    public void removeAuthListenerSafely(final AuthProcessListener listener) {
        synchronized (authSyncObject) {
            // Deferred: the listener stays in authListeners until the end of the next
            // onAuthorizationResult dispatch.
            authListenersToRemove.add(listener);
        }
    }

    public void removeWifiGsmListener(final SoftphoneRegStateListener wifiGsmListener) {
        synchronized (softphoneStateSyncObject) {
            softphoneStatelisteners.remove(wifiGsmListener);
        }
    }

    @Override
    public void retainTimeIds(final Set<MetaPID> retainIds, final long sourceId) {
        // Do nothing
    }

    private void saveSoftPhoneRigisterState() {
        // Only ever sets the saved flag: once stored as true, this method cannot turn it back to
        // false.
        boolean enabled = preferences.isSoftphoneEnabled();
        enabled |= preferences.getSavedSoftphoneState();
        preferences.saveSoftphoneState(enabled);
    }

    public void set3GCallState(final boolean hasActive3GCall) {
        appState.isOn3GCall = hasActive3GCall;
    }

    public synchronized void setBackground() {
        setCurrentSlice(FDPSlice.bg);
    }

    public void setClient2FdpTimeDifference(final long c2f_diff) {
        cl2fdp_diff = c2f_diff;
    }

    /**
     * A request for bg is delayed by BG_SLICE_DELAY and returns false. Any other request cancels a
     * pending bg switch, marks the app foreground and, if the slice is not null, posts the change
     * and returns true.
     */
    public boolean setCurrentSlice(final FDPSlice slice) {
        boolean sliceSet = false;
        if (slice == FDPSlice.bg) {
            // Captures the slice current at request time so handle() can tell whether something
            // changed it during the delay.
            final Message msg = mHandler.obtainMessage(MSG_SET_SLICE_BG, appState.currentSlice);
            mHandler.sendMessageDelayed(msg, BG_SLICE_DELAY);
        } else {
            mHandler.removeMessages(MSG_SET_SLICE_BG);
            setBackground(false);
            if (slice != null) {
                changeSlice(slice);
                sliceSet = true;
            }
        }
        return sliceSet;
    }

    private void setBackground(final boolean isBg) {
        boolean changed = false;
        // Work below runs only on a real transition, so repeated calls with the same value do
        // nothing.
        if (appState.isBackground != isBg) {
            changed = true;
        }
        appState.isBackground = isBg;
        if (changed) {
            if (isBg) {
                if ((phoneSip != null) && phoneSip.getState().isRegistered()
                    && !MycallServiceSimple.getInstance().hasActiveSipCall(true)) {
                }
            } else {
                // Coming to the foreground re-registers the softphone, without touching its
                // preference, when it is enabled but not registered.
                if (preferences.isSoftphoneEnabled() && (phoneSip != null) && !phoneSip.getState().isRegistered()) {
                    doActionRegisterSoftphoneSilently(true);
                }
            }

            if (backgroundListener != null) {
                backgroundListener.onBackground(isBg);
            }
        }

    }

    public void setFdpTime(final String string) {
        // An empty string resets fdpTime to 0 but keeps the previous offset.
        if (HUDUtils.isEmpty(string)) {
            fdpTime = 0L;
        } else {
            fdpTime = HUDUtils.parseLong(string);
            // The offset is server minus client at the moment of parsing. Example: an FDP time of
            // 1000500 read at client time 1000000 gives 500.
            setClient2FdpTimeDifference(fdpTime - System.currentTimeMillis());
        }
    }

    public void setMuteFromFdp(final boolean muteFromFdp) {
        appState.isMutedByFDP = muteFromFdp;
    }

    /**
     * @param updateThread
     *            the updateThread to set
     */
    public void setUpdateThread(final UpdateThread updateThread) {
        this.updateThread = updateThread;
    }

    public void setVoicemailPlayer(final VoicemailPlayer player) {
        this.voicemailPlayer = player;
    }

    private void startUserActivityAlarm() {
        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        userActivityIntent = new Intent(ACTION_USER_ACTIVITY);
        // Request code 0 with the same intent matches any earlier PendingIntent, so another
        // successful login replaces the repeating alarm instead of adding one.
        userActivityPendingIntent = PendingIntent.getBroadcast(this, 0, userActivityIntent, 0);
        // Elapsed-realtime alarm that does not wake the device; it first fires half a day from now
        // and then every half day.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_HALF_DAY, userActivityPendingIntent);
    }

    public void stopPhoneSIP() {
        // Requires a SIP phone to exist; afterwards getPhoneApi returns null while the softphone
        // preference is on, until initPhoneSIP runs again.
        phoneSip.onDestroy();
        phoneSip = null;
    }

    public void stopVoicamailPlayer() {
        try {
            // Any error while stopping is logged and swallowed.
            if ((voicemailPlayer != null) && (voicemailPlayer.isPlaying())) {
                voicemailPlayer.stop();
            }
        } catch (final Throwable e) {
            Log.e(LOG_TAG, "stopVoicemailPlayer()", e);
        }

    }

    public AuthResult tryAuth(final String username, final String password) {
        // Blocks the caller until the auth client returns a result.
        return mAuthClient.tryAuth(username, password);
    }

    public void tryAuth(final String username, final String password, final boolean isAuto) {
        mAuthClient.tryAuth(username, password, isAuto);
    }

    public void tryAuthInSingleThread(final String username, final String password) {
        ActionsThread.Instance.doTask(new Runnable() {

            @Override
            public void run() {
                mAuthClient.tryAuth(username, password);
            }
        });
    }

    // used to update registration request
    public void onCredentialsChanged() {
        phoneSip.onCredentialsChanged();
    }

    public void changeCredentials(final String username, final String password, final AuthProcessListener listener) {
        mAuthClient.changeCredentials(username, password, listener);
    }

    public void addConnectingStateListener(final AuthConnectingStateListener listener) {
        mAuthClient.addConnectingStateListener(listener);
    }

    public void removeConnectingStateListener(final AuthConnectingStateListener listener) {
        mAuthClient.removeConnectingStateListener(listener);
    }

    public void unregisterSliceListener(final SliceChangeListener listener) {
        synchronized (sliceListeners) {
            sliceListeners.remove(listener);
        }
    }

    public String getCallDump() {
        // Gives an empty string when no SIP phone exists.
        return phoneSip != null ? phoneSip.getCallDump() : "";
    }

    /** Gets the tracker. */
    public synchronized Tracker getDefaultTracker() {
        // Synchronized so that concurrent callers share one tracker, built lazily from the
        // app_tracker XML configuration.
        if (mTracker == null) {
            final GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }

    /** Incoming messages handler. */
    private class WorkerHandler extends Handler {

        @Override
        public void handleMessage(final Message msg) {
            // Hands every message to handle(), which runs on this handler's looper thread.
            handle(msg);
        }
    }
}
