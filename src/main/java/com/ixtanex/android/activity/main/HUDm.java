/*
 * Runs the main tabbed screen: it builds five tabs (home, calls, contacts, a switchable slot and
 * more), and stores in preferences whether the switchable slot shows chats, conferences,
 * voicemails or queues. Authorisation results, connection and socket errors, feed updates,
 * incoming calls and softphone registration changes arrive as listener callbacks; each one posts
 * an integer code through sendMessage, and handle() does the resulting UI work. The lifecycle
 * methods pair up. onCreate registers the tab listener, chat notifications and the call listener,
 * and onDestroy removes them. onResume binds the version service or starts credential
 * reprocessing, and registers receivers; onPause undoes this. refreshGUI and
 * removeServiceListeners mark the screen as visible or hidden. A static tabHost and instance let
 * the static swithTo* methods change tabs from other screens. Time spent on each tab is added up
 * in preferences.
 */
package com.ixtanex.android.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.ixtanex.HUDmApplication;
import com.ixtanex.HUDmSyncController;
import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDActivity;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.android.activity.HUDListActivtyBase;
import com.ixtanex.android.activity.HUDTabActivityBase;
import com.ixtanex.android.activity.calls.GroupCallsActivity;
import com.ixtanex.android.activity.conferences.GroupConferencesActivity;
import com.ixtanex.android.activity.contacts.GroupContactsActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.android.activity.main.notifications.ChatMessageListener;
import com.ixtanex.android.activity.me.MeActivity;
import com.ixtanex.android.activity.more.MoreActivity;
import com.ixtanex.android.activity.more.MoreItem;
import com.ixtanex.android.activity.queues.GroupQueuesActivity;
import com.ixtanex.android.activity.settings.SettingActivity;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.voicemail.GroupVoicemailActivity;
import com.ixtanex.android.service.calls.HUDCallsService;
import com.ixtanex.android.service.version.VersionCheckService;
import com.ixtanex.app.listeners.MyCallsReaderListener;
import com.ixtanex.app.listeners.MyCallsUpdateListener;
import com.ixtanex.fdp.ActivityAction;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.auth.AuthProcessListener;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageServiceSimple;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.mycalls.model.MycallModel;
import com.ixtanex.fdp.feed.mycalls.model.MycallService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.sip.SoftphoneRegisterState;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.sync.ContactActionCall;
import com.ixtanex.sync.UpdateRunningListener;
import com.ixtanex.update.ConnectionListener;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.update.listeners.SoftphoneRegStateListener;
import com.ixtanex.util.HUDUtils;

import java.util.Set;

public class HUDm extends HUDTabActivityBase implements 
                            AuthProcessListener, ConnectionListener, 
                            FeedUpdateListener, MyCallsUpdateListener, SoftphoneRegStateListener, DialogInterface.OnDismissListener {
    private static final String LOG_TAG = "HUDm";

    /**
     * Tab positions follow the order in which addTabs adds them: home 0, calls 1, contacts 2,
     * switchable 3, and the tab added under the vm slice tag 4. Conferences and chats both map to
     * 3 because either can occupy the switchable slot.
     */
    private static final int TAB_INDEX_VM = 4;
    private static final int TAB_INDEX_CALLS = 1;
    private static final int TAB_INDEX_CONFERENCES = 3;
    private static final int TAB_INDEX_CONTACTS = 2;
    private static final int TAB_INDEX_SWITCHABLE = 3;
    private static final int TAB_INDEX_CHATS = 3;
    public static final int TAB_INDEX_HOME = 0;
    
    /**
     * Dialog ids passed to showDialog. onCreateDialog builds only the payment-required and
     * clean-model dialogs here; any other id goes to the superclass.
     */
    public static final int TAG_DIALOG_LOCATION_CONFLICT = 5;
    public static final int TAG_DIALOG_INITIAL_SYNC = 0;
    public static final int TAG_DIALOG_PAYMENT_REQUIRED = 15;
    public static final int TAG_DIALOG_CLOSE_ALL_SESSIONS = 25;
    public static final int TAG_DIALOG_CLEAN_MODEL = 26;
    public static final int TAG_DIALOG_DELETE_ALL_BROADCASTS = 28;

    /**
     * Message codes that sendMessage posts and handle() dispatches. They must stay distinct from
     * each other and from codes the superclass handles, because handle() passes any code it does
     * not match to super.handle().
     */
    public static final int UNAUTHORIZED_ERROR = 1;
    public static final int PAYMENT_REQUIRED = 2;
    public static final int AUTH_SUCCESS = 3;
    public static final int CONNECTION_ERROR = 4;
    public static final int UPDATE_INDICATOR_CALLS = 5;
    public static final int UPDATE_INDICATOR_CHATS = 6;
    public static final int UPDATE_INDICATOR_VM = 7;
    public static final int SHOW_DIALOG_CLEAN_MODEL = 8;
    /**
     * Handled in handle(), which stops updates, unbinds the version service, stops services, logs
     * out and finishes.
     */
    private static final int DO_QUIT = 1000;
    
    public static final String INTENT_ACTION_HOME_TAB = "com.ixtanex.intent.action.home";
    /**
     * Static so that the static tab-switching methods can reach it. It is set in initTabHost and
     * holds the tab host of whichever instance initialised last.
     */
    private static TabHost tabHost;
    /**
     * Set in onCreate and cleared in onDestroy. swithToConferences and swithToChats use it for
     * string lookup and replaceTab.
     */
    private static HUDTabActivityBase instance = null;
    /**
     * Obtained in onCreate. onResume cancels every notification each time the screen returns.
     */
    private NotificationManager notificationManager;
    /**
     * Registered in onResume and unregistered in onPause, so SIP registration broadcasts are only
     * seen while the screen is in the foreground.
     */
    private final BroadcastReceiver sipRegStateReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processSipRegStateBroadcast(context, intent);
        }
    };

    /**
     * Caches the bound VersionCheckService and mirrors an update already in progress in the UI. It
     * starts the update thread only when no resync is pending, updates have not been stopped and
     * the application state reports a successful authorisation.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            versionService = ((VersionCheckService.LocalBinder) service).getService();
            if (versionService.isUpdating())
                onUpdateStart();

            // A pending resync is handled by CredentialChangeProcessor, which onResume starts
            // instead of binding, so the update thread is not started from here in that case.
            if (!preferences.isResync()) {
                if (!preferences.isUpdateStopped() 
                            && HUDmApplication.getInstance().getState().getAuthState())
                    versionService.startUpdateThread();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that stopUpdateThread and unbindVersionService treat the service as gone
            // after a disconnect.
            versionService = null;
        }
    };

    /**
     * Registered in onResume and unregistered in onPause. It toggles the "updating" display when
     * the version service announces an update start or finish.
     */
    private final BroadcastReceiver syncBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processSyncBroadcast(intent);
        }
    };

    /**
     * Posted by onRegStateChanged once the softphone registers, so that a contact call waiting on
     * registration can go ahead.
     */
    private static final int CHECK_CONTACT_CALL_ACTION = 11;

    private VersionCheckService versionService;
    private ChatMessageListener chatMessagesListener;
    private FeedReaderListenerAdapterBase meListener;
    private MycallService myCallService;
    private MyCallsReaderListener myCallsListener;

    /**
     * Latch that lets only one CONNECTION_ERROR message through. onAuthSuccess resets it, and so
     * does the third counted socket error.
     */
    private boolean connection_error_processed = false; 
    /**
     * While true, onCreateOptionsMenu returns false and no menu is shown.
     */
    protected boolean isBlocked = false;
    /**
     * Taken from the application in initGUI. refreshGUI registers this screen as an
     * update-progress listener on it, and onPause unregisters it.
     */
    protected HUDmSyncController controller;
    /**
     * Start time in milliseconds of the current tab visit. saveUserActivityTime adds the elapsed
     * time to the preference stored under currentTag.
     */
    private long userActivityStart = 0;
    /**
     * True from refreshGUI until removeServiceListeners. Socket errors are only counted while it
     * is true.
     */
    private boolean mIsVisible;
    /**
     * Socket errors counted while visible. refreshGUI resets it to 0, and onChatStatusChanged sets
     * it to -1 for any status other than offline.
     */
    private int mConnErrorCount = 0;
    /**
     * True after onResume binds the version service. unbindVersionService only unbinds when this
     * flag is set or force is passed.
     */
    private boolean mVersionServiceBind = false;

    /**
     * Key under which the current tab's time is saved. It starts as the home slice form and is
     * updated by processUserActivity.
     */
    protected String currentTag;
    /**
     * True while the clean-model progress dialog is showing. It is reset by onDismiss and by
     * dismissConnectionDialog.
     */
    private boolean mConnectionDialog;
    private Dialog connectionLostAlertDialog;

    /**
     * Picks the main screen class for the device: HUDmTablet when GUIUtils.isTablet2 holds,
     * HUDmTabletSmall for other tablets, and HUDm on phones.
     */
    public static Class<?> getActivity(Context context) {
        return GUIUtils.isTablet(context) 
            ? (GUIUtils.isTablet2(context) ? HUDmTablet.class : HUDmTabletSmall.class) 
            : HUDm.class;
    }
    
    /**
     * On a phone this puts conferences into the switchable slot if another screen is there, stores
     * the choice, and then selects that slot. For example, if the stored action is the chats
     * action, it becomes the conferences action and tab 3 gets the conferences title and icon.
     * Because the choice is persisted, addTabs rebuilds the slot as conferences the next time the
     * screen is created.
     */
    public static void swithToConferences(Context context) {
        if (GUIUtils.isTablet(context)) {
            HUDmTablet.swithToConferences();
        } else {
            SinglePreferenceProvider pref = SinglePreferenceProvider.getInstance();
            String switchedTabAction = pref.getSwitchedTabAction();
            String actionConferences = ActivityAction.getActionConferences();
            if (!switchedTabAction.equals(actionConferences)) {
                pref.setSwitchedTabAction(actionConferences);
                String title = instance.getString(R.string.conferences);
                instance.replaceTab(
                        TAB_INDEX_SWITCHABLE, 
                        R.id.TabIndicatorConferencing, 
                        title, 
                        R.drawable.tab_all_conferences, 
                        new Intent(actionConferences));
            }
            // TAB_INDEX_CONFERENCES equals TAB_INDEX_SWITCHABLE, so this selects the slot that may
            // just have been replaced.
            setCurrentTab(TAB_INDEX_CONFERENCES);
        }
    }
    
    public static TabHost getTabs() {
        return tabHost;
    }
    public static void openSwitchableTab() {
        setCurrentTab(TAB_INDEX_SWITCHABLE);
    }

    /**
     * The static tabHost is null until some instance has run initTabHost. In that case the switch
     * is skipped and only a warning is logged.
     */
    private static void setCurrentTab(int index) {
        if (getTabs() == null) {
            Log.w(LOG_TAG, "getTabs() = null");
        } else {
            getTabs().setCurrentTab(index);
        }
    }
    public static void swithToCalls() {
        setCurrentTab(TAB_INDEX_CALLS);        
    }
    
    public static void swithToHome() {
        setCurrentTab(TAB_INDEX_HOME);      
    }
    
    /**
     * Same pattern as swithToConferences, with chats going into the switchable slot at index 3.
     */
    public static void swithToChats(Context context) {
        if (GUIUtils.isTablet(context)) {
            HUDmTablet.swithToChats();
        } else {
            SinglePreferenceProvider pref = SinglePreferenceProvider.getInstance();
            String switchedTabAction = pref.getSwitchedTabAction();
            String actionChats = ActivityAction.getActionChats();
            if (!switchedTabAction.equals(actionChats)) {
                pref.setSwitchedTabAction(actionChats);
                String title = instance.getString(R.string.chats);
                instance.replaceTab(
                        TAB_INDEX_SWITCHABLE, 
                        R.id.TabIndicatorChats, 
                        title, 
                        R.drawable.tab_all_chats, 
                        new Intent(actionChats));
            }
            setCurrentTab(TAB_INDEX_CHATS);
        }
    }
    
    /**
     * Selects position 4, the last tab that addTabs adds.
     */
    public static void swithToVoicemal() {
        setCurrentTab(TAB_INDEX_VM);        
    }

    /**
     * The order of the addTabSpec calls sets the tab positions that the TAB_INDEX constants
     * assume, so reordering them changes what every swithTo* method selects. The switchable slot
     * is built from the stored action through getSwitchedTab. The method then replaces it using
     * the stored action string as the intent action, and finishes by selecting home.
     */
    protected void addTabs() {
        Intent intentInfo = new Intent(this, MeActivity.getActivity(this));
        Intent intentContacts = new Intent(this, GroupContactsActivity.class);
        Intent intentMyCalls = new Intent(this, GroupCallsActivity.class);
        Intent intentMore = new Intent(this, MoreActivity.class);
        String switchedTabAction = preferences.getSwitchedTabAction();
        String strContacts = getString(R.string.contacts);
        String strCalls = getString(R.string.calls);
        String strMore = getString(R.string.more);
        String strHome = getString(R.string.home);
        
        addTabSpec(FDPSlice.home.getSerializedForm(), R.id.TabIndicatorHome, strHome, R.drawable.tab_all_home, intentInfo);
        addTabSpec(FDPSlice.calls.getSerializedForm(), R.id.TabIndicatorCalls, strCalls, R.drawable.tab_all_calls, intentMyCalls);
        addTabSpec(FDPSlice.contacts.getSerializedForm(), R.id.TabIndicatorContacts, strContacts, R.drawable.tab_all_contacts, intentContacts);
    
        // getSwitchedTab falls back to the chats title, indicator and icon for any action it does
        // not recognise.
        MoreItem switchedItem = getSwitchedTab(switchedTabAction);
        addTabSpec(switchedItem.getName(), switchedItem.getTabIndicator(), switchedItem.getName(), switchedItem.getImg(), new Intent(switchedItem.getAction()));
        addTabSpec(FDPSlice.vm.getSerializedForm(), R.id.TabIndicatorMore, strMore, R.drawable.tab_all_dialpad, intentMore);
        replaceTab(TAB_INDEX_SWITCHABLE, switchedItem.getTabIndicator(), switchedItem.getName(), switchedItem.getImg(), new Intent(switchedTabAction));
        setCurrentTab(TAB_INDEX_HOME);
    }
    
    /**
     * Package-level switch read by onCreateOptionsMenu.
     */
    void blockOptionsMenu(boolean b) {
        isBlocked = b;
    }

    /**
     * Finds the call in the model with the same SIP id as the entry. It returns true only when
     * such a call exists and is in the Talking state. The code relies on find returning an object
     * whose isNull() marks "no match", not a null reference.
     */
    private boolean checkCallState(final MycallEntry entry) {
        final MycallModel model = myCallService.getModel();
        IMycall call = model.find(new EntryVisitor<IMycall>() {
            @Override public boolean visit(IMycall entry2) {
                return entry2.getSipId().equals(entry.getSipId());
            }
        });
        
        return !call.isNull() 
                    && call.getState() == FDPCallState.Talking;
    }
    
    /**
     * Completes a contact call stored in the application state. It proceeds only when the action
     * maps to a location type. For the HUDm location it also waits until the phone API is disabled
     * or the softphone is registered. It switches to calls, places the call and clears the stored
     * action so it is not placed twice. Example: with "call.via.hudm" and an unregistered
     * softphone, nothing happens and the action stays stored; once onRegStateChanged sees a
     * registration, it posts CHECK_CONTACT_CALL_ACTION and the call is made. An action with no
     * location type stays stored.
     */
    private void checkContactCallAction() {
        ContactActionCall contactAction = HUDmApplication.getInstance().getState().getContactActionCall();
        
        if (contactAction != null) {
            String action = contactAction.getAction();
            FDPLocationType locationType = getLocationType(action);
            
            if (locationType != null) {
                PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
                
                if (locationType != FDPLocationType.HUDm 
                            || !phoneApi.isEnabledAPI() 
                            || phoneApi.getState().isRegistered()) {
                    
                    MetaPID contactId = contactAction.getContactId();                
                    swithToCalls();
                    ILocation location = LocationServiceSimple.getInstance().getForType(locationType);
                    HUDmApplication.getInstance().doCall(this, location, contactId);
                    HUDmApplication.getInstance().getState().setContactActionCall(null);
                }
            }
        }
    }
    

    /**
     * Places a call named by a launch or new intent. The contact id is read from the intent
     * extras. Unlike checkContactCallAction, there is no softphone registration check here.
     */
    private void checkNewAction(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            FDPLocationType locationType = getLocationType(action);
            
            if (locationType != null) {
                MetaPID contactId = MetaPID.getFromBundle(intent.getExtras());                
                swithToCalls();
                ILocation location = LocationServiceSimple.getInstance().getForType(locationType);
                HUDmApplication.getInstance().doCall(this, location, contactId);
            }
        }
    }

    /**
     * Indeterminate progress dialog shown while the model is cleared. The dismiss listener is this
     * activity, so onDismiss resets mConnectionDialog however the dialog closes.
     */
    private Dialog createCleanModelDialog() {
        ProgressDialog dialog = ProgressDialog.show(
                this, 
                "", 
                getString(R.string.clearing_model),
                true);
        dialog.setOnKeyListener(GUIUtils.dialogKeyListener);
        dialog.setOnDismissListener(this);
        mConnectionDialog = true;
        return dialog;
    }

    /**
     * Guarded by the flag because Android's dismissDialog throws IllegalArgumentException for an
     * id that was never shown through showDialog.
     */
    public void dismissConnectionDialog() {
        if (mConnectionDialog) {
            dismissDialog(TAG_DIALOG_CLEAN_MODEL);
            mConnectionDialog = false;
        }
    }

    /**
     * Quitting is deferred through the message handler. The actual teardown happens in handle()
     * for DO_QUIT.
     */
    protected void doQuit() {
        sendMessageDelayed(1000, 100);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.main;
    }

    /**
     * Maps "call.via.*" intent actions to location types. For example, "call.via.road" gives
     * OnRoad and "call.via.web" gives HUDw. A blank or unknown action returns null, which both
     * callers treat as "not a call request".
     */
    private FDPLocationType getLocationType(String action) {
        FDPLocationType type = null;
        
        if (!HUDUtils.isBlank(action)) {
            if (action.equals("call.via.home")) {
                type = FDPLocationType.Home;
            } else if (action.equals("call.via.hudm")) {
                type = FDPLocationType.HUDm;
            } else if (action.equals("call.via.mobile")) {
                type = FDPLocationType.Mobile;
            } else if (action.equals("call.via.office")) {
                type = FDPLocationType.Office;
            } else if (action.equals("call.via.road")) {
                type = FDPLocationType.OnRoad;
            } else if (action.equals("call.via.secret")) {
                type = FDPLocationType.Secret;
            } else if (action.equals("call.via.web")) {
                type = FDPLocationType.HUDw;
            } 
        }
        return type;
    }

    /**
     * The tab container itself has no slice.
     */
    @Override
    public FDPSlice getSlice() {
        return null;
    }

    /**
     * Builds the title, indicator view id and icon for the switchable slot from the stored action,
     * defaulting to chats. For example, the queues action gives the queues title,
     * TabIndicatorQueues and tab_all_queues. The action string is passed into the MoreItem
     * unchanged.
     */
    private MoreItem getSwitchedTab(String switchedTab) {
        String title = getString(R.string.chats);
        FDPSlice.chats.getSerializedForm();
        int indicatorId = R.id.TabIndicatorChats;
        int icon = R.drawable.tab_all_chats;
        
        if (switchedTab.equals(ActivityAction.getActionConferences())) {
            title = getString(R.string.conferences);
            FDPSlice.conf.getSerializedForm();
            indicatorId = R.id.TabIndicatorConferencing;
            icon = R.drawable.tab_all_conferences;
        } else if (switchedTab.equals(ActivityAction.getActionVoicemails())) {
            title = getString(R.string.voicemail);
            FDPSlice.vm.getSerializedForm();
            indicatorId = R.id.TabIndicatorVoicemails;
            icon = R.drawable.tab_all_voicemails;
        } else if (switchedTab.equals(ActivityAction.getActionQueues())) {
            title = getString(R.string.queues);
            FDPSlice.queues.getSerializedForm();
            indicatorId = R.id.TabIndicatorQueues;
            icon = R.drawable.tab_all_queues;
        }
        return new MoreItem(title, indicatorId, icon, switchedTab);
    }

    @Override
    public int getTitleResource() {
        return R.string.app_name;
    }

    /**
     * Every listener callback in this class ends up here through sendMessage, so the UI work for
     * auth, connection, indicator and call events happens in one dispatcher.
     */
    @Override
    public void handle(Message msg) {
        switch (msg.what) {
            case DO_QUIT:
                // The update thread is stopped while versionService is still referenced; then the
                // service is force-unbound, services are stopped, the client logs out and the
                // activity finishes.
                stopUpdateThread(null);
                unbindVersionService(true);
                ActivityUtils.stopServices(this);
                HUDmApplication.getInstance().doClientLogoutAndDestroy();
                finish();
                break;

            case UNAUTHORIZED_ERROR:
                GUIUtils.showToastMessage(this, R.string.unauthorized_error, Toast.LENGTH_SHORT);
                // Credential reprocessing runs on a new thread, and only when a resync is already
                // pending.
                if (preferences.isResync())
                    new Thread(new Runnable() {
                        public void run() {
                            new CredentialChangeProcessor(HUDm.this).start();
                        }
                    }).start();
                break;

            case PAYMENT_REQUIRED:
                // Marks a resync as pending, so the next start reprocesses credentials instead of
                // binding the version service, and then hands over to the login screen.
                showDialog(TAG_DIALOG_PAYMENT_REQUIRED);
                preferences.setResync(true);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
                break;

            case AUTH_SUCCESS:
                break;

            case CONNECTION_ERROR:
                // Tells a missing network apart from an unreachable server, and shows a different
                // alert for each.
                if (!HUDmApplication.getInstance().hasConnection()) {
                    GUIUtils.createConnectionLostAlertDialog(this);
                    break;
                }

                GUIUtils.createServerUnreachableAlertDialog(this);
                break;

            case UPDATE_INDICATOR_CALLS: 
                initCallsIndicator(); 
                break;

            case UPDATE_INDICATOR_CHATS: 
                initChatsIndicator(); 
                break;

            case UPDATE_INDICATOR_VM: 
                initVoicemailIndicator(); 
                break;
                
            case SHOW_DIALOG_CLEAN_MODEL:
                showDialog(TAG_DIALOG_CLEAN_MODEL);
                break;
                
            case CHECK_CONTACT_CALL_ACTION:
                checkContactCallAction();
                break;

            // Codes not defined in this class are left to the base activity.
            default:
                super.handle(msg);
                break;
        }
    }

    /**
     * Only the first error after a reset is reported. Later errors are dropped until onAuthSuccess
     * or the third socket error clears the latch.
     */
    private void handleConnectionError() {
        if (!connection_error_processed) {
            connection_error_processed = true;
            sendMessage(CONNECTION_ERROR);
        }
    }

    /**
     * Returning true marks every message as consumed once handle() has run.
     */
    @Override
    public boolean handleMessage(Message msg) {
        handle(msg);
        return true;
    }

    /**
     * @param tabId - id of the indicator view to hide in the tab host
     */
    public void hideIndicator(int tabId) {
        // findViewById returns null when the indicator view is not in the current tabs, and such a
        // view is simply skipped.
        TextView indicatorText = (TextView) getTabHost().findViewById(tabId);
        if (indicatorText != null) {
            indicatorText.setVisibility(View.GONE);
        }
    }

    private void initCallsIndicator() {
        int missedCallsCount = MeServiceSimple.getInstance().getMissedCallsCount();
        setIndicatorText(R.id.TabIndicatorCalls, missedCallsCount);
    }

    private void initChatsIndicator() {
        int unreadedChatsCount = MeServiceSimple.getInstance().getUnreadedChatsCount();
        setIndicatorText(R.id.TabIndicatorChats, unreadedChatsCount);
    }

    /**
     * The base setup has to run before addTabs. currentTag starts at the home slice because
     * addTabs ends on the home tab. The controller must be set before refreshGUI and onPause use
     * it.
     */
    @Override
    public void initGUI() {
        super.initGUI();
        addTabs();
        currentTag = FDPSlice.home.getSerializedForm();
        controller = HUDmApplication.getInstance().getController();

        initCrashlytics();
    }

    /**
     * Attaches the user name, server id, domain, base URL and contact email to Crashlytics crash
     * reports so that a report can be matched to an account.
     */
    private void initCrashlytics() {
        String serverId = MeServiceSimple.getInstance().getServerId();
        String domain = MeServiceSimple.getInstance().getDomain();
        final IContact contact = ContactsServiceSimple.getInstance().getContact(MeServiceSimple.getInstance().getMyPid());
        final String username = SinglePreferenceProvider.getInstance().getUsername();
        String fdpUrl = SinglePreferenceProvider.getInstance().getBaseUrl();

        Crashlytics.getInstance().core.setUserName(username);
        Crashlytics.getInstance().core.setString("Server ID", serverId);
        Crashlytics.getInstance().core.setString("PBXTra", domain);
        Crashlytics.getInstance().core.setString("FDP URL", fdpUrl);
        Crashlytics.getInstance().core.setUserEmail(contact.getEmail());
    }

    /**
     * Reuses the listener across calls and registers it with myCallService, which initServices
     * must have set first. onDestroy removes it again.
     */
    private void initMycallListener() {
        if(myCallsListener == null)
            myCallsListener = new MyCallsReaderListener(this);

        myCallService.addUpdateListener(myCallsListener);
    }

    /**
     * The "me" feed listener drives onUpdate("me"), which refreshes all three tab counts.
     */
    @Override
    public void initServiceListeners() {
        HUDmApplication.getInstance().addAuthListener(this);
        HUDmApplication.getInstance().addSoftphoneRegistrationListener(this);
        meListener = initListener(meListener,  "me");
    }
    
    @Override
    public void initServices() {
        myCallService = MycallServiceSimple.getInstance();
    }

    /**
     * Also publishes the host to the static field used by the static tab switchers.
     */
    @Override
    public TabHost initTabHost() {
        tabHost = getTabHost();
        return getTabHost();
    }

    /**
     * Sets the counts directly. The update* variants post messages instead.
     */
    private void initTabIndicators() {
        initVoicemailIndicator();
        initCallsIndicator();
        initChatsIndicator();
    }
    
    /**
     * On every tab change this refreshes the action bar menu on Honeycomb and later, hides the
     * call-quality bar unless the tab id equals the calls title, takes the title from the child
     * screen, and charges the time spent on the previous tab.
     */
    private void initTabListener() {
        getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (GUIUtils.isHoneycomb())
                    invalidateOptionsMenu();
                
                Activity a = getLocalActivityManager().getCurrentActivity();
                
                // Hide the call quality bar outside the calls tab
                if (!tabId.equalsIgnoreCase(getString(R.string.calls))) {
                    hideCallQuality();
                }
                
                if (a instanceof HUDActivityBase) {
                    HUDActivityBase hudActivity = (HUDActivityBase) a;
                    String titleText = hudActivity.getTitleText();
                    setTitle(titleText);
                }
                else if (a instanceof HUDListActivtyBase) {
                    HUDListActivtyBase hudListActivity = (HUDListActivtyBase) a;
                    String titleText = hudListActivity.getTitleText();
                    setTitle(titleText);
                }
                else if (   ! (a instanceof GroupConferencesActivity)
                		    && ! (a instanceof GroupQueuesActivity)
                		    && ! (a instanceof GroupVoicemailActivity)
                		    && ! (a instanceof GroupCallsActivity)) {
                	String newTitle = (String)getTabHost().getCurrentTabView().getTag();
                	setTitle(newTitle);
                }
                processUserActivity(tabId);
            }
        });
    }

    private void initVoicemailIndicator() {
        int unreadedVmCount = MeServiceSimple.getInstance().getUnreadedVmCount();
        setIndicatorText(R.id.TabIndicatorVoicemails, unreadedVmCount);
    }
    
    @Override
    public boolean isCustomTitle() {
        return true;
    }

    /**
     * Asks the visible child screen, or for a group activity the group's inner current screen.
     * Both are cast to HUDActivity. The base answer is used only when no child is current.
     */
    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        boolean result;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            if (activity instanceof HUDGroupActivity) {
                HUDGroupActivity group = (HUDGroupActivity) activity;
                HUDActivity hudActivity = (HUDActivity) group.getCurrentActivity();
                result = hudActivity.isDisplayHomeAsUpEnabled();
            } else {
                HUDActivity hudActivity = (HUDActivity) activity;
                result = hudActivity.isDisplayHomeAsUpEnabled();
            }
        } else {
            result = super.isDisplayHomeAsUpEnabled();
        }
        return result;
    }
    
    @Override
    public boolean isStaticTitle() {
        return false;
    }

    /**
     * Setting -1 means four more socket errors are needed to reach the report threshold of 3,
     * instead of three.
     */
    public void onChatStatusChanged(FDPChatStatus status) {
        if (status != FDPChatStatus.offline)
            mConnErrorCount = -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// Forwarded only while the queues group is visible. The calls group gets every change, and
    	// then the base activity handles it.
    	if (GroupQueuesActivity.group != null
    			         && GroupQueuesActivity.group.isVisible())
    		GroupQueuesActivity.group.onConfigurationChanged(newConfig);
    	if (GroupCallsActivity.group != null) {
    		GroupCallsActivity.group.onConfigurationChanged(newConfig);
    	}
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onConnectionError() {
        handleConnectionError();
    }
    
    @Override
    public void onConnectionOk() {
    }

    /**
     * A call action in the launch intent is handled first. The widget broadcast asks it to refresh
     * its counts, and the listener setup after it mirrors the teardown in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkNewAction(getIntent());
        instance = this;
        
        // request action to update application widget
        sendBroadcast(new Intent("com.ixtanex.widget.ACTION_UPDATE_COUNT"));
        initTabListener();
        setTitle(R.string.home);
        initTabIndicators();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        registerNotificationListeners();
        initMycallListener();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case TAG_DIALOG_PAYMENT_REQUIRED:
            // Here is showing a dialog for user if payment required.
            dialog = GUIUtils.createPaymentRequiredAlertDialog(this, null);
            break;
        case TAG_DIALOG_CLEAN_MODEL:
            dialog = createCleanModelDialog();
            break;
        default:
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * A blocked menu shows nothing. Otherwise the current child builds the menu, and this class
     * builds it only when there is no child or the child is this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result;
        if (isBlocked) {
            result = false;
        } else {
            Activity activity = getLocalActivityManager().getCurrentActivity();
            result = ((activity != null) && (activity != this)) ? activity.onCreateOptionsMenu(menu) : super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public void onDeleteMyCall(MetaPID key) {
    }

    /**
     * The update thread is stopped only when the activity is really finishing and no resync is
     * pending; a pending resync leaves the update work to CredentialChangeProcessor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myCallService.removeUpdateListener(myCallsListener);
        unregisterNotificationListeners();
        instance = null;
        if (isFinishing()) {
            if (!preferences.isResync())
                stopUpdateThread(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mConnectionDialog = false;
    }

    /**
     * Back sends the task to the background instead of finishing, so the session and tabs stay
     * alive. Every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true); 
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * A new intent may carry a "call.via.*" action, which places a call just as a launch intent
     * does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        checkNewAction(intent);
        super.onNewIntent(intent);
    }

    /**
     * Broadcasts "action_incoming_call" with the entry id and its SIP id, but only for an incoming
     * call that is ringing. No broadcast is sent when the model already holds a call with that SIP
     * id in the Talking state.
     */
    @Override
    public void onNewMyCall(MycallEntry entry) {
        if (entry.getIncoming() && (entry.getState() == FDPCallState.Ring)) {
        	if (!checkCallState(entry)) {
	            Log.d("HUDm", ":Incoming call :HUDm onNewMyCall pid = " + entry.getId().toString() + ", State" + entry.getState() + ", Type" + entry.getType() + ", SipId=" + entry.getSipId());
	            Bundle extras = entry.getId().storeInBundle();
	            extras.putString("sip_id", entry.getSipId());
	            sendBroadcast(new Intent("action_incoming_call").putExtras(extras));
        	}
        }
    }

    /**
     * Settings, about and quit are handled here; every other item is passed to the current child
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        switch (item.getItemId()) {
            case R.menu.item_settings:
                runSettingActivity();
                handled = true;
                break;
            case R.menu.item_about:
                runAboutActivity();
                handled = true;
                break;
            case R.menu.item_quit:
                doQuit();
                handled = true;
                break;
            default:
                Activity currentActivity = getLocalActivityManager().getCurrentActivity();
                handled = currentActivity.onOptionsItemSelected(item);
                break;
        }

        return handled; 
    }

    /**
     * Undoes what onResume and refreshGUI registered. Passing false unbinds only if onResume bound
     * the service. The "updating" message is cleared so that it does not stay on screen.
     */
    @Override
    protected void onPause() {
        super.onPause();

        HUDmApplication.getInstance().removeConnectListener(this);
        controller.unregisterUpdateProgressListener(this);
        unregisterReceiver(sipRegStateReciever);
        unregisterReceiver(syncBroadcastReceiver);
        unbindVersionService(false);
        // Hide the "updating" message
        onUpdateFinish();
    }

    /**
     * Each authorisation result is turned into a posted message so that handle() can respond.
     */
    @Override
    public void onAuthorizationResult(AuthResult result) {
        switch (result) {
            case PAYMENT_REQUIRED:
                onPaymentRequired();
                break;
    
            case SUCCESS:
                onAuthSuccess();
                break;
    
            case CONNECTION_ERROR:
                onAuthConnectionError();
                break;
    
            case UNAUTHORIZED:
                onUnauthorizedError();
                break;
            default:
                break;
        }
    }
    
    private void onAuthConnectionError() {
        handleConnectionError();
    }
    
    /**
     * AUTH_SUCCESS is only posted after an error was reported. Clearing the latch lets the next
     * connection error be shown again.
     */
    private void onAuthSuccess() {
        if (connection_error_processed) {
            connection_error_processed = false;
            sendMessage(AUTH_SUCCESS);
        }
    }

    private void onPaymentRequired() {
        sendMessage(PAYMENT_REQUIRED);
    }

    public void onUnauthorizedError() {
        sendMessage(UNAUTHORIZED_ERROR);
    }
    

    /**
     * The child screen prepares the menu; with no child, the menu is shown as it is.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Activity currentActivity = getLocalActivityManager().getCurrentActivity();
        return (currentActivity != null) ? currentActivity.onPrepareOptionsMenu(menu) : true;
    }
    
    /**
     * Only a successful registration matters here, because it can unblock a stored softphone call.
     */
    @Override
    public void onRegStateChanged() {
        PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
        SoftphoneRegisterState state = phoneApi.getState();
        
        if (state.isRegistered()) {
            sendMessage(CHECK_CONTACT_CALL_ACTION);
        }
    }

    /**
     * The steps run in order: an optional re-login, then either credential reprocessing or version
     * service binding, then notification clean-up, receiver registration, count refresh and any
     * pending contact call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        // An offline chat status triggers a new login before anything else on resume, unless the
        // user chose offline (the status screen closing resumes this one).
        if (MeServiceSimple.getInstance().getChatStatusLevel() == ChatStatusLevel.OFFLINE && !MeServiceSimple.getInstance().isManualStopped())
            // ran from thread
            HUDmApplication.getInstance().doClientLoginInSingleThread();
        
        // We run processor only if we need resync. 
        // If not - initialize version check service.
        if (preferences.isResync()) {
            new Thread(new Runnable() {
                public void run() {
                    new CredentialChangeProcessor(HUDm.this).start();
                }
            }).start();
        } else {
            Intent serviceIntent = new Intent(this, VersionCheckService.class);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            mVersionServiceBind = true;
        }

        // Receivers registered here are unregistered in onPause, so the two methods must stay
        // paired.
        notificationManager.cancelAll();
        registerReceiver(sipRegStateReciever, new SipRegisterIntentFilter());
        registerReceiver(syncBroadcastReceiver, new HUDmIntentFilter());
        
        updateCallsIndicator();
        updateChatsIndicator();
        updateVoicemailsIndicator();
        checkContactCallAction();
    }

    /**
     * Counts socket errors only while the screen is visible and reports on exactly the third one.
     * Example: after refreshGUI sets the count to 0, errors one and two are silent, the third
     * clears the latch and raises the alert, and the fourth and later errors do nothing until the
     * count is reset.
     */
    @Override
    public void onSocketConnectionError() {
        if (mIsVisible) {
            mConnErrorCount++;
            if (mConnErrorCount == 3) {
            	connection_error_processed = false;
                handleConnectionError();
            }
        }
    }
    
    /**
     * Starts the services on every start, which keeps them running apart from the binding made in
     * onResume.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startServices();
    }

    @Override
    public void onSyncComplete() {
    }

    @Override
    public void onSyncComplete(final Set<MetaPID> retainIds, final long sourceId) {
        updateChatsIndicator();
    }

    /**
     * Only the "me" feed carries the missed call, unread chat and voicemail counts shown on the
     * tabs.
     */
    @Override
    public void onUpdate(String feedName) {
        if (feedName.equals("me")) {
            updateCallsIndicator();
            updateChatsIndicator();
            updateVoicemailsIndicator();
        }
    }

    protected void processSipRegStateBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.ixtanex.sip.UNABLE_REGISTER")) {
            GUIUtils.showToastMessage(this, 
                    context.getString(R.string.unable_to_register_softphone), 
                    Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * Turns version service start and finish broadcasts into the matching "updating" display.
     */
    protected void processSyncBroadcast(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.ixtanex.android.service.version.UpdateFinishEvent")) {
                onUpdateFinish();
            } else if (action.equals("com.ixtanex.android.service.version.UpdateStartEvent")) {
                onUpdateStart();
            }
        }
    }
    
    /**
     * Saves the elapsed time to the previous tab's key before switching. For example, selecting
     * the tab whose id equals the chats title stores later time under the chats slice form.
     */
    private void processUserActivity(String newTag) {
        if (!HUDUtils.isBlank(currentTag))
            saveUserActivityTime();

        // The Chats tab's tag is its title; its time is kept under the chats slice, where it is read.
        currentTag = getString(R.string.chats).equals(newTag) ? FDPSlice.chats.getSerializedForm() : newTag;
        userActivityStart = System.currentTimeMillis();
    }

    /**
     * Called when the screen becomes visible. It resets the socket error count and the tab timer,
     * then registers the connection and progress listeners that onPause removes.
     */
    @Override
    public void refreshGUI() {
        mIsVisible = true;
        mConnErrorCount = 0;
        userActivityStart = System.currentTimeMillis();
        HUDmApplication.getInstance().addConnectListener(this);
        controller.registerUpdateProgressListener(this);
    }

    /**
     * Unregistering first means repeated calls never leave two chat listeners attached.
     */
    private void registerNotificationListeners() {
        unregisterNotificationListeners();
        
        chatMessagesListener = new ChatMessageListener(getApplicationContext());
        ChatMessageServiceSimple.getInstance().addUpdateListener(chatMessagesListener);
    }

    private void unregisterNotificationListeners() {
        // The field is cleared once the listener is destroyed, so a later call does nothing.
        if (chatMessagesListener != null) {
            ChatMessageServiceSimple.getInstance().removeUpdateListener(chatMessagesListener);
            chatMessagesListener.onDestroy();
            chatMessagesListener = null;
        }
    }
    
    /**
     * Saves the current tab's time before the screen stops listening to auth and feed events.
     */
    @Override
    public void removeServiceListeners() {
        mIsVisible = false;
        saveUserActivityTime();
        HUDmApplication.getInstance().removeAuthListener(this);
        HUDmApplication.getInstance().removeWifiGsmListener(this);
        meListener.unregister();
    }
    
    private void runAboutActivity() {
        ActivityUtils.startAboutActivity(this);
    }

    private void runSettingActivity() {
        final Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Example: a start of 10,000 and a current time of 25,000 add 15,000 ms to the value stored
     * under currentTag.
     */
    private void saveUserActivityTime() {
        long stop = System.currentTimeMillis();
        long delta = stop - userActivityStart;
        long oldValue = preferences.getUserActivtyTime(currentTag);
        preferences.setUserActivityTime(currentTag, oldValue + delta);
    }
    
    /**
     * Posts an empty message with the given code to the base class handler h; handle() processes
     * it later.
     */
    @Override
    public void sendMessage(final int msg) {
        h.sendEmptyMessage(msg);
    }

    /**
     * Set new indicator text for displayed tab
     */
    public void setIndicator(int tabId, String text) {
        TextView indicatorText = (TextView)getTabHost().findViewById(tabId);
        if (indicatorText != null) {
            // Made visible first, because hideIndicator may have hidden it when the count was
            // zero.
            indicatorText.setVisibility(View.VISIBLE);
            indicatorText.setText(text);
        }
    }

    /**
     * Convert count to string and display it
     * if count > 0, otherwise hide the indicator
     */
    private void setIndicatorText(int tabId, int count) {
        // Example: a count of 12 shows "12", while 0 or a negative count hides the indicator.
        if (count > 0) {
            setIndicator(tabId, Integer.toString(count));
        } else {
            hideIndicator(tabId);
        }
    }

    /**
     * Started, not only bound, so that the services keep running after onPause unbinds the version
     * service.
     */
    private void startServices() {
         Intent serviceIntent = new Intent(this, VersionCheckService.class);
        startService(serviceIntent);
        
         Intent serviceIntent1 = new Intent(this, HUDCallsService.class);
        startService(serviceIntent1);
    }

    public void stopUpdateThread(UpdateRunningListener listener) {
        // With no bound service this logs an error with a stack trace and does nothing else.
        if (versionService == null) {
            Log.e(LOG_TAG, "stopUpdateThread()", new Exception("VersionCheckService is NULL!"));
        } else {
            versionService.stopUpdateThread(listener);
        }
    }
    
    public void unbindVersionService(boolean force) {
        // Passing force unbinds even when the flag is false, as the quit path does; a null service
        // is never unbound.
        if ((versionService != null) && (mVersionServiceBind || force)) {
            unbindService(serviceConnection);
            mVersionServiceBind = false;
        }
    }

     /**
     * Post a message to the queue to refresh the missed calls
     * count on the calls tab.
     */
    private void updateCallsIndicator() {
        sendMessage(UPDATE_INDICATOR_CALLS);

    }
    /**
     * Post a message to the queue to refresh the unread chats
     * count on the chats tab.
     */
    private void updateChatsIndicator() {
        sendMessage(UPDATE_INDICATOR_CHATS);
    }

    /**
     * Base class hook that refreshes all three counts through the message queue.
     */
    @Override
    protected void updateTabIndicatorsText() {
        updateCallsIndicator();
        updateChatsIndicator();
        updateVoicemailsIndicator();
    }

    /**
     * Post a message to the queue to refresh the unheard voicemails
     * count on the voicemail tab.
     */
    private void updateVoicemailsIndicator() {
        sendMessage(UPDATE_INDICATOR_VM);
    }
    
}
