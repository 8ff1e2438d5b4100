/*
 * Runs the in-call screen inside a tab group. It shows a header with the caller's name, number,
 * photo, location, timer and mute/speaker/routing buttons, a two-screen widget workspace and a
 * list of held calls. Feed updates arrive in onUpdate, which posts message codes with sendMessage.
 * The handle method dispatches each code to a refresh method, which re-reads the active call from
 * the MycallServiceSimple singleton each time. Mute and speaker state live in the application
 * object. holdList is built in initGUI from holdedCallsCursor, which initGUIData makes from
 * myCallsService, so the service, data and GUI setup must run in that order.
 */
package com.ixtanex.android.activity.calls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.media.AudioManager;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallQualityActivity;
import com.ixtanex.android.activity.HUDTabActivityBase;
import com.ixtanex.android.activity.calls.adapter.HoldedCallCursor;
import com.ixtanex.android.activity.dialpad.DialpadDtmfActivity;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.me.LocationHelper;
import com.ixtanex.android.activity.transfer.TransferActivity;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.widgets.HUDCallsWidget;
import com.ixtanex.android.widgets.HUDHoldedCallsList;
import com.ixtanex.android.widgets.WorkspacePagingView;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.calls.CallQuality;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.util.HUDPermissionsUtils;

public class CallsActivity extends HUDCallQualityActivity implements FeedUpdateListener, View.OnClickListener
{
    /**
     * Message codes matched on msg.what in handle. The eleven values cover 0 through 10 with no
     * repeats, and each must stay distinct or two requests would take the same branch.
     */
    protected static final int CLEAR_CALLER_TIME = 2;

    private static final String LOG_TAG = "CallsActivity";

    protected static final int REFRESH_DATA = 8;
    protected static final int SHOW_CALL_DUMP = 10;
    /**
     * Also used as the request code in every startActivityForResult call in this class.
     */
    protected static final int START_NEW_CALL = 1;
    protected static final int UPDATE_CALLER_IMAGE = 5;
    protected static final int UPDATE_CALL_VIEWS = 3;
    protected static final int UPDATE_HOLDED_CALLS = 4;

    private static final int UPDATE_VOLUME_STREAM = 9;
    protected static final int UPDATE_WIDGETS_GALLERY = 0;
    protected static final int WIDGET_SWITCH_ACTIVE_CALL = 6;
    protected static final int WIDGET_SWITCH_FEATURES = 7;

    public static Class<?> getActivity(Context context)
    {
        // Callers build their intents with this class, so tablets get the CallsActivityTablet
        // subclass and other devices this one.
        return GUIUtils.isTablet2(context) ? CallsActivityTablet.class : CallsActivity.class;
    }

    /** Calls service. */
    protected MycallServiceSimple myCallsService;

    /** Handles contacts images. */
    protected ImageServiceHelper imgHelper;

    /** "Mute" button in the "In call" header */
    protected Button btnMute;

    /** "Transfer" button in active call panel. */
    private Button btnXfer;

    /** "Hold" button in active call panel. */
    private Button btnHold;

    /** "Speaker" button in the "In call" header */
    protected Button btnSpeaker;

    /** "Routing" button in the "In call" header */
    protected Button btnRouting;

    /** Image with spy/whisper indicator. */
    protected ImageView iconSpy;

    /** Image with record in-progress indicator. */
    protected ImageView iconRecord;

    /** Image with with caller info. */
    protected ImageView imgCaller;

    /** Image with call type in the calls header. */
    protected ImageView imgHeaderCallType;

    /** Label with caller's name. */
    protected TextView txtCallerName;

    /** Label with caller's phone number. */
    protected TextView txtCallerPhone;

    /** Timer with the caller time. */
    protected Chronometer txtCallerTime;

    /** Label with geographical info about call destionation. */
    protected TextView txtCallLocation;

    private WorkspacePagingView pagingView;

    /** "End" button in active call panel. */
    private Button btnEnd;

    /** "Record" button in active call panel. */
    private Button btnRecord;

    private Button btnDialpad;

    private HUDCallsWidget widgetWorkspace;

    /** Cursor with held calls. */
    protected HoldedCallCursor holdedCallsCursor;

    private Drawable recImg;

    protected HUDHoldedCallsList holdList;

    private FeedReaderListenerAdapterBase meListener;
    private FeedReaderListenerAdapterBase myCallsListener;
    private FeedReaderListenerAdapterBase myCallDetailsListener;
    private FeedReaderListenerAdapterBase contactsListener;
    private FeedReaderListenerAdapterBase imgListener;

    /** Saving call quality to draw it on parent */
    private int mLastQualityLevel = CallQuality.GOOD.getMinLevel();

    /**
     * Hangs up whichever call the service reports as active, identified by its id, through the
     * application's phone API.
     */
    public void doEndCall()
    {
        IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
        HUDmApplication.getInstance().getPhoneApi().doActionHangup(activeCall.getId());
    }

    /**
     * Puts the active call on hold; the second argument true asks for hold rather than release.
     */
    public void doHold()
    {
        IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
        PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
        phoneApi.doActionHold(activeCall.getId(), true);
    }

    /**
     * Clears the feed-side mute flag, then applies the requested mute state through the
     * application with no call id, and redraws the button from getMuteToDisplay.
     */
    private void doMute(boolean status)
    {
        setFDPMute(false);
        HUDmApplication.getInstance().doActionMute(null, status);
        updateMuteButton();
    }

    /**
     * Stores tab index 3 so the new-call screen opens on that tab. The sibling methods differ only
     * in the index: 0 dialpad, 1 contacts, 2 recent calls, 3 conferencing. All four pass
     * call_log_restrict_call and start through the static GroupCallsActivity.group, so the result
     * returns to the group.
     */
    public void doOpenConferencing()
    {
        SinglePreferenceProvider.getInstance().setNewCallTabsPosition(3);
        Intent intent = new Intent(this, NewCallActivity.getActivity(this));
        intent.putExtra("call_log_restrict_call", true);
        GroupCallsActivity.group.startActivityForResult(intent, START_NEW_CALL);
    }

    public void doOpenContactsToCall()
    {
        SinglePreferenceProvider.getInstance().setNewCallTabsPosition(1);
        Intent intent = new Intent(this, NewCallActivity.getActivity(this));
        intent.putExtra("call_log_restrict_call", true);
        GroupCallsActivity.group.startActivityForResult(intent, START_NEW_CALL);
    }

    public void doOpenDialpad()
    {
        SinglePreferenceProvider.getInstance().setNewCallTabsPosition(0);
        Intent intent = new Intent(this, NewCallActivity.getActivity(this));
        intent.putExtra("call_log_restrict_call", true);
        GroupCallsActivity.group.startActivityForResult(intent, START_NEW_CALL);
    }

    /**
     * Opens the DTMF dialpad directly from this activity, with no tab index and no result
     * expected.
     */
    public void doOpenDtmfDialpad()
    {
        Intent intent = new Intent(this, DialpadDtmfActivity.getActivity(this));
        startActivity(intent);
    }

    public void doOpenRecentCalls()
    {
        SinglePreferenceProvider.getInstance().setNewCallTabsPosition(2);
        Intent intent = new Intent(this, NewCallActivity.getActivity(this));
        intent.putExtra("call_log_restrict_call", true);
        GroupCallsActivity.group.startActivityForResult(intent, START_NEW_CALL);
    }

    /**
     * Toggles recording. The service's record actions take the call's real MetaPID, so the call id
     * is first resolved with getRealPid. If the call is recording it is stopped, otherwise
     * started.
     */
    public void doRecord()
    {
        IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
        MetaPID pid = MycallServiceSimple.getInstance().getRealPid(activeCall.getId());
        if (activeCall.getRecord())
        {
            MycallServiceSimple.getInstance().doActionStopRecord(pid);
        }
        else
        {
            MycallServiceSimple.getInstance().doActionStartRecord(pid);
        }
    }

    private void doRoute()
    {
        Intent routing = new Intent(this, RoutingActivity.getActivity(this));
        startActivity(routing);
    }

    /**
     * Opens contact details only when the call's contact resolves to a real contact; tapping the
     * photo of an unknown caller does nothing. The details screen is pushed as a child of the
     * group under the key contact_details.
     */
    private void doShowContactDetails()
    {
        IMycall mycall = getActiveCall();
        MetaPID contactId = mycall.getContactId();
        IContact contact = ContactsServiceSimple.getInstance()
                .getContact(contactId);

        if (!contact.isNull())
        {
            Intent intent = IntentUtils.createContactDetailsIntent(this,
                    contactId, true);
            GroupCallsActivity.group
                .startChildActivity("contact_details", intent);
        }
    }

    private void doSpeaker()
    {
        HUDmApplication.getInstance().doActionSwitchSpeaker();
        updateSpeakerButton();
    }

    /**
     * Starts the transfer screen from the parent activity. It passes the active call's real pid as
     * call_pid and the user's own pid as from_pid, with for_result set to true.
     */
    public void doXfer()
    {
        Intent intent = new Intent(this, TransferActivity.class)
                .putExtra("for_result", true);

        IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
        MetaPID metaPid = MycallServiceSimple.getInstance().getRealPid(activeCall.getId());
        intent.putExtra("call_pid", metaPid);
        MetaPID mePid = MeServiceSimple.getInstance().getMyPid();
        intent.putExtra("from_pid", mePid);
        getParent().startActivity(intent);
    }

    private IMycall getActiveCall()
    {
        return myCallsService.getActiveCall();
    }

    /**
     * Walks two levels up: the parent is the calls group and its parent is cast to the tab host.
     * Returns null when either level is missing, and callers then skip the call-quality indicator.
     */
    private HUDTabActivityBase getHudmActivity()
    {
        Activity parent = getParent();

        if (parent != null && parent.getParent() != null)
        {
            return (HUDTabActivityBase) parent.getParent();
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.x_calls;
    }

    private boolean getMuteToDisplay()
    {
        return HUDmApplication.getInstance().getMuteToDisplay();
    }

    @Override
    public FDPSlice getSlice()
    {
        return FDPSlice.calls;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.phone_active_calls;
    }

    /**
     * Executes each posted request; codes not listed are ignored.
     */
    @Override
    public void handle(Message msg)
    {
        switch (msg.what)
        {
            case UPDATE_WIDGETS_GALLERY:
            {
                // Only moves to the active-call screen; switching back to the features screen
                // happens through WIDGET_SWITCH_FEATURES.
                if (hasActiveCall())
                {
                    sendMessage(WIDGET_SWITCH_ACTIVE_CALL);
                }
            }
            break;

            case START_NEW_CALL:
            {
                // NO_HISTORY keeps the new-call screen off the back stack; it is started from the
                // parent with the START_NEW_CALL request code.
                Intent intent = new Intent(this, NewCallActivity.getActivity(this))
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                getParent().startActivityForResult(intent, START_NEW_CALL);
            }
            break;

            case UPDATE_CALL_VIEWS:
            {
                updateCallViews();
            }
            break;

            case UPDATE_HOLDED_CALLS:
            {
                updateHoldedCalls();
            }
            break;

            case CLEAR_CALLER_TIME:
            {
                txtCallerTime.setText("");
            }
            break;

            case UPDATE_CALLER_IMAGE:
            {
                // The sender must put the call in msg.obj; onUpdate does this with the active
                // call.
                IMycall mycall = (IMycall) msg.obj;
                updateCallerImage(mycall);
            }
            break;

            case WIDGET_SWITCH_ACTIVE_CALL:
            {
                // Screen 1 holds the active-call controls and screen 0 the feature launchers,
                // matching setScreenOnCreated(1) in initGUI.
                widgetWorkspace.setCurrentScreen(1);
            }
            break;

            case WIDGET_SWITCH_FEATURES:
            {
                widgetWorkspace.setCurrentScreen(0);
            }
            break;

            case REFRESH_DATA:
            {
                refreshData();
            }
            break;

            case UPDATE_VOLUME_STREAM:
            {
                updateVolumeControlStream();
            }
            break;

            case SHOW_CALL_DUMP:
            {
                showCallDump();
            }
            break;
        }
    }

    private boolean hasActiveCall()
    {
        // The service returns a null-object rather than null when there is no call, so isNull
        // decides.
        return !getActiveCall().isNull();
    }

    @Override
    protected void hideCallQuality()
    {
        HUDTabActivityBase hudm = getHudmActivity();

        if (hudm != null)
        {
            hudm.hideCallQuality();
        }
    }

    /**
     * Wires the active-call panel. recImg is the left compound drawable (index 0) of the record
     * button, whose level refreshActiveCallView sets to 1 while recording and 0 otherwise.
     */
    private void initActiveCallViews()
    {
        btnDialpad = ((Button) findViewById(R.x_calls_active_call_features.btn_dialpad));
        btnDialpad.setOnClickListener(this);

        btnRecord = ((Button) findViewById(R.x_calls_active_call_features.btn_record));
        btnRecord.setOnClickListener(this);

        btnXfer = ((Button) findViewById(R.x_calls_active_call_features.btn_xfer));
        btnXfer.setOnClickListener(this);

        btnEnd = ((Button) findViewById(R.x_calls_active_call_features.btn_end));
        btnEnd.setOnClickListener(this);

        btnHold = ((Button) findViewById(R.x_calls_active_call_features.btn_hold));
        btnHold.setOnClickListener(this);

        recImg = btnRecord.getCompoundDrawables()[0];
    }

    private void initFeaturesView()
    {
        // This local shadows the btnDialpad field, so the field keeps pointing at the active-call
        // panel's DTMF button while this one opens the new-call dialpad.
        Button btnDialpad;
        btnDialpad = (Button) findViewById(R.x_calls_features.btn_dialpad);
        btnDialpad.setOnClickListener(this);

        Button btnRecentCalls;
        btnRecentCalls = ((Button) findViewById(R.x_calls_features.btn_recent_calls));
        btnRecentCalls.setOnClickListener(this);

        Button btnContacts;
        btnContacts = ((Button) findViewById(R.x_calls_features.btn_contacts));
        btnContacts.setOnClickListener(this);

        Button btnConferencing = (Button) findViewById(R.x_calls_features.btn_conferencing);
        btnConferencing.setOnClickListener(this);
    }

    /**
     * Also re-run by onConfigurationChanged after a new setContentView, rebinding every view field
     * to the new layout.
     */
    @Override
    public void initGUI()
    {
        super.initGUI();

        btnMute = (Button) findViewById(R.x_calls.btn_mute);
        imgHeaderCallType = (ImageView) findViewById(R.x_calls.header_top);
        btnSpeaker = (Button) findViewById(R.x_calls.btn_speaker);
        btnRouting = (Button) findViewById(R.x_calls.btn_routing);
        iconSpy = (ImageView) findViewById(R.x_calls.icon_spy);
        iconRecord = (ImageView) findViewById(R.x_calls.record);
        imgCaller = (ImageView) findViewById(R.x_calls.caller_img);
        txtCallLocation = (TextView) findViewById(R.x_calls.call_location);

        txtCallerName = (TextView) findViewById(R.x_calls.caller_name);
        txtCallerPhone = (TextView) findViewById(R.x_calls.caller_phone);
        txtCallerTime = (Chronometer) findViewById(R.x_calls.caller_time);

        // Requires holdedCallsCursor, which initGUIData creates.
        holdList = new HUDHoldedCallsList(this, holdedCallsCursor);

        GUIUtils.enableBackgroundDithering(this,
                R.x_calls_active_call_features.emptyDither);
        GUIUtils.enableBackgroundDithering(this,
                R.x_calls_active_call_features.toDither);
        GUIUtils.enableBackgroundDithering(this,
                R.x_calls_features.toDither);

        btnMute.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        btnRouting.setOnClickListener(this);
        imgCaller.setOnClickListener(this);

        widgetWorkspace = (HUDCallsWidget) findViewById(R.x_calls.widgets_gallery);
        // The workspace opens on the active-call screen; refreshGUI and refreshData later switch
        // it by call state.
        widgetWorkspace.setScreenOnCreated(1);

        initFeaturesView();

        initActiveCallViews();

        // Must come after initActiveCallViews, because it configures the buttons and recImg set
        // there.
        refreshActiveCallView();

        pagingView = (WorkspacePagingView) findViewById(R.x_calls.paging);
        pagingView.setWorkspace(widgetWorkspace);

        // Held calls and call views are refreshed through messages rather than inline, so they run
        // after initGUI returns.
        sendMessage(UPDATE_HOLDED_CALLS);
        sendMessage(UPDATE_CALL_VIEWS);
        updateControls();
    }

    @Override
    public void initGUIData()
    {
        // Wraps the calls model of myCallsService, so initServices must already have run.
        holdedCallsCursor = new HoldedCallCursor(myCallsService.getModel());
    }

    @Override
    public void initServiceListeners()
    {
        // Each feed name must match a string tested in onUpdate. removeServiceListeners
        // unregisters these same five listeners.
        myCallsListener = initListener(myCallsListener, "mycalls");
        myCallDetailsListener = initListener(myCallDetailsListener, "mycalldetails");
        meListener = initListener(meListener, "me");
        contactsListener = initListener(contactsListener, "contacts");
        imgListener = initListener(imgListener, "images");
    }

    @Override
    public void initServices()
    {
        myCallsService = MycallServiceSimple.getInstance();
        imgHelper = ImageServiceHelper.getInstance(getApplicationContext());
    }

    @Override
    protected boolean isNestedActivity()
    {
        return true;
    }

    private boolean isRoutingEnabled(IMycall activeCall)
    {
        // Accepts any real call; a Java null and the service's null-object both disable routing.
        return activeCall != null && !activeCall.isNull();
    }

    private boolean isSpeakerOn()
    {
        return HUDmApplication.getInstance().isSpeakerOn();
    }

    private boolean isXferEnabled(IMycall activeCall)
    {
        // Needs the transfer permission for this call, and the call must not be ringing.
        return HUDPermissionsUtils.getInstance().isXferEnabled(this, activeCall)
                && activeCall.getState() != FDPCallState.Ring;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.x_calls.caller_img:
                doShowContactDetails();
                break;

            case R.x_calls.btn_speaker:
                doSpeaker();
                break;

            case R.x_calls.btn_mute:
            {
                // Toggles mute for the active call's id through switchMute, unlike doMute, which
                // sets an explicit state.
                IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
                switchMute(activeCall.getId());
            }
                break;

            case R.x_calls.btn_routing:
                doRoute();
                break;

            case R.x_calls_active_call_features.btn_record:
                doRecord();
                break;

            case R.x_calls_active_call_features.btn_dialpad:
                doOpenDtmfDialpad();
                break;

            case R.x_calls_active_call_features.btn_xfer:
                doXfer();
                break;

            case R.x_calls_active_call_features.btn_end:
                doEndCall();
                break;

            case R.x_calls_active_call_features.btn_hold:
                doHold();
                break;

            case R.x_calls_features.btn_dialpad:
                doOpenDialpad();
                break;

            case R.x_calls_features.btn_recent_calls:
                doOpenRecentCalls();
                break;

            case R.x_calls_features.btn_contacts:
                doOpenContactsToCall();
                break;

            case R.x_calls_features.btn_conferencing:
                doOpenConferencing();
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The layout is reinflated for the new configuration, the views are looked up again, and
        // refreshGUI reapplies the current call state.
        super.onConfigurationChanged(newConfig);
        setContentView(getLayoutResource());
        initGUI();
        refreshGUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_calls, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        // Outside debug builds, the dump item keeps the visibility set in the menu resource.
        if (HUDmApplication.getInstance().isDebug())
        {
            MenuItem itemCall = menu.findItem(R.menu_calls.item_make_call_dump);
            itemCall.setVisible(true);
        }
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The parent gets the first chance at every key; this activity's default handling runs
        // only when the parent does not consume it.
        boolean result = getParent().onKeyDown(keyCode, event);
        if (result)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back key release is consumed here and never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;

        switch (item.getItemId())
        {
            case R.menu_calls.item_make_call:
            {
                sendMessage(START_NEW_CALL);
            }
            break;

            case R.menu_calls.item_make_call_dump:
            {
                sendMessage(SHOW_CALL_DUMP);
            }
            break;

            default:
                // Items not handled here return whatever the superclass reports.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stops the chronometer and clears its text through CLEAR_CALLER_TIME.
        stopTimer();
    }

    /**
     * Maps feed names to posted work, so UI changes run in handle rather than in the listener
     * callback. Feed names not listed are ignored, and a null name throws on equals.
     */
    @Override
    public void onUpdate(String feedName)
    {
        if (feedName.equals("me"))
        {
            updateControls();
        }
        else if (feedName.equals("mycalls"))
        {
            sendMessage(UPDATE_VOLUME_STREAM);
            sendMessage(REFRESH_DATA);
        }
        else if (feedName.equals("mycalldetails"))
        {
            sendMessage(REFRESH_DATA);
            sendMessage(UPDATE_CALL_VIEWS);
        }
        else if (feedName.equals("contacts"))
        {
            sendMessage(UPDATE_CALL_VIEWS);
        }
        else if (feedName.equals("images"))
        {
            IMycall call = getActiveCall();
            // Image updates are ignored while there is no active call.
            if (!call.isNull())
            {
                sendMessage(UPDATE_CALLER_IMAGE, call);
            }
        }
    }

    /**
     * Switches the active-call panel between its empty view and its data view. For a real call it
     * re-enables each button from the call's permissions and state. The null checks cover buttons
     * not yet found by initActiveCallViews, and click listeners are set again on every refresh.
     */
    private void refreshActiveCallView()
    {
        View emptyView = findViewById(R.x_calls_active_call_features.emptyDither);
        View dataView = findViewById(R.x_calls_active_call_features.toDither);

        IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();

        if (activeCall.isNull())
        {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            dataView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            int recLevel = 0;

            if (activeCall.getRecord())
            {
                recLevel = 1;
            }

            // The DTMF dialpad is enabled only when FeedIdFactory.isFake reports true for this
            // call.
            boolean isSipCall = FeedIdFactory.isFake(activeCall);

            if (btnDialpad != null)
            {
                btnDialpad.setOnClickListener(this);
                btnDialpad.setEnabled(isSipCall);
            }

            if (btnRecord != null)
            {
                btnRecord.setOnClickListener(this);
                boolean recordEnabled = HUDPermissionsUtils.getInstance().isRecordEnabled(activeCall);
                btnRecord.setEnabled(recordEnabled);
                btnRecord.invalidate();
            }

            if (btnXfer != null)
            {
                btnXfer.setOnClickListener(this);
                btnXfer.setEnabled(isXferEnabled(activeCall));
            }

            if (btnEnd != null)
            {
                btnEnd.setOnClickListener(this);
            }

            if (btnHold != null)
            {
                btnHold.setOnClickListener(this);
                boolean holdEnabled = HUDPermissionsUtils.getInstance()
                        .isHoldEnabled(this, activeCall);

                btnHold.setEnabled(holdEnabled);
            }

            if (recImg != null)
            {
                recImg.setLevel(recLevel);
            }
        }
    }

    protected void refreshData()
    {
        // The order matters: panel first, then the workspace screen, held calls and gallery, and
        // finally the header views.
        refreshActiveCallView();

        boolean hasActiveCall = hasActiveCall();
        switchCallWidget(hasActiveCall);

        sendMessage(UPDATE_HOLDED_CALLS);
        updateWidgetsGallery();

        sendMessage(UPDATE_CALL_VIEWS);
    }

    @Override
    public void refreshGUI()
    {
        boolean hasActiveCall = hasActiveCall();
        switchCallWidget(hasActiveCall);

        HUDmApplication application = HUDmApplication.getInstance();

        // A pending hold id left in preferences is held once here and then cleared with an empty
        // id, so it is not repeated on the next refresh. The default pid means none is pending.
        MetaPID callHoldId = preferences.getCallHoldId();
        PhoneAPI phoneApi = application.getPhoneApi();
        if (!callHoldId.equals(FeedIdFactory.DEFAULT_PID))
        {
            phoneApi.doActionHold(callHoldId, true);
            preferences.setCallToHoldId("");
        }

        // Unlike refreshData, these updates run inline rather than through messages.
        updateHoldedCalls();
        updateWidgetsGallery();
        updateCallViews();
        updateControls();
    }

    @Override
    public void removeServiceListeners()
    {
        myCallsListener.unregister();
        myCallDetailsListener.unregister();
        meListener.unregister();
        contactsListener.unregister();
        imgListener.unregister();
    }

    private void setFDPMute(boolean mute)
    {
        HUDmApplication link = HUDmApplication.getInstance();
        link.setMuteFromFdp(mute);
    }

    /**
     * Sets title to the parent activity.
     * 
     * @param titleId
     *            - ID of the argument to translate into String and set as title
     */
    private void setParentTitle(int titleId)
    {
        // Sets the title only when nested; the parent is assumed to be the calls group and is cast
        // to it.
        GroupCallsActivity parent;
        if (getParent() != null)
        {
            parent = (GroupCallsActivity) getParent();
            parent.setParentTitle(titleId);
        }
    }

    private void setVolumeStream(int stream)
    {
        // When nested, the stream is set on the parent so volume keys act on it for the whole
        // group; without a parent this activity is used.
        Activity parent = getParent();

        if (parent == null)
        {
            parent = this;
        }

        parent.setVolumeControlStream(stream);
    }

    /**
     * Starts timer for active call.
     * 
     * @param callCreateTime
     *            - time when call was created
     */
    private void startTimer(long callCreateTime)
    {
        // The result is treated as milliseconds. For a duration of 65000, the base becomes now
        // minus 65000 and the display starts at 01:05.
        HUDmApplication link = HUDmApplication.getInstance();
        long elapsedTime = link.getDuration(callCreateTime);

        /*
         * Set timer-counter to end of call duration
         */
        txtCallerTime.setBase(SystemClock.elapsedRealtime() - elapsedTime);

        txtCallerTime.start();
    }

    private void stopTimer()
    {
        txtCallerTime.stop();
        // Clearing goes through a message so the text is blanked in handle after the chronometer
        // stops.
        sendMessage(CLEAR_CALLER_TIME);
    }

    /**
     * Posts the screen change rather than calling setCurrentScreen directly.
     */
    private void switchCallWidget(boolean isActive)
    {

        if (isActive)
        {
            sendMessage(WIDGET_SWITCH_ACTIVE_CALL);
        }
        else
        {
            sendMessage(WIDGET_SWITCH_FEATURES);
        }

    }

    private void switchMute(MetaPID pID)
    {
        // Toggles mute for the given call, then redraws the button from the application's mute
        // state.
        HUDmApplication.getInstance().doActionSwitchMute(pID);
        updateMuteButton();
    }

    private void updateCallerImage(IMycall myActiveCall)
    {
        MetaPID contactId = myActiveCall.getContactId();
        // The image is requested for any contact id. The contact is stored as the view's tag only
        // for a non-null id other than the default pid, and otherwise the previous tag stays.
        imgHelper.setImage(imgCaller, contactId);
        if (contactId != null && !contactId.equals(FeedIdFactory.DEFAULT_PID))
        {
            IContact contact = ContactsServiceSimple.getInstance()
                    .getContact(contactId);

            imgCaller.setTag(contact);
        }
    }

    @Override
    protected void updateCallQuality(int level)
    {
        mLastQualityLevel = level;

        HUDTabActivityBase hudm = getHudmActivity();
        if (hudm != null)
        {
            // The indicator is shown only while the service reports an active SIP call; otherwise
            // it is hidden, though the level is still cached.
            if (myCallsService.hasActiveSipCall(false))
                hudm.showCallQuality(level);
            else
                hudm.hideCallQuality();
        }
    }

    /**
     * Updates all views with call information.
     */
    private void updateCallViews()
    {
        IMycall myActiveCall = getActiveCall();

        boolean hasActiveCall = !myActiveCall.isNull();

        // Mute is enabled only for an active call that the service reports as SIP.
        btnMute.setEnabled(hasActiveCall
                && myCallsService.isSipCall(myActiveCall));
        int titleResId = hasActiveCall ? R.string.talking_to : R.string.calls;

        setParentTitle(titleResId);

        btnRouting.setEnabled(isRoutingEnabled(myActiveCall));

        if (hasActiveCall)
        {
            // For calls where FeedIdFactory.isFake reports true, the cached quality level is
            // replayed before the indicator is shown. Other active calls hide it.
            boolean isQuality = FeedIdFactory.isFake(myActiveCall);
            if (isQuality)
            {
                updateCallQuality(mLastQualityLevel);
                showCallQuality(100);
            }
            else
                hideCallQuality();

            // While a call is active, the volume keys control the voice-call stream on this
            // activity; without a call they control the ring stream.
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            // Copies the call's mute flag into the application so getMuteToDisplay reflects it.
            setFDPMute(myActiveCall.getMute());
            updateMuteButton();

            if (myActiveCall.isBarged())
            {
                // The barge mode id selects the spy icon's image level.
                int level = myActiveCall.getBarge().id;
                iconSpy.setImageLevel(level);
                iconSpy.setVisibility(View.VISIBLE);
            }
            else
            {
                iconSpy.setVisibility(View.GONE);
            }

            iconRecord
                    .setVisibility(myActiveCall.getRecord() ? View.VISIBLE
                            : View.GONE);

            // The call type is mapped to an image level for the header icon; with no call, level 0
            // is used.
            int level = CallLegendTypeHelper.getCallLegengImageLevel(myActiveCall.getType());
            imgHeaderCallType.setImageLevel(level);

            txtCallerName.setText(myActiveCall.getDisplayName());
            txtCallerPhone.setText(myActiveCall.getPhone());

            updateCallerImage(myActiveCall);

            txtCallLocation.setVisibility(View.VISIBLE);
            txtCallLocation.setText(LocationHelper.getLocasionDescResource(myActiveCall));

            // The timer is rebased from the call's creation time on every refresh, so it stays in
            // step after feed updates.
            startTimer(myActiveCall.getCreated());
        }
        else
        {
            hideCallQuality();
            setVolumeControlStream(AudioManager.STREAM_RING);

            imgHeaderCallType.setImageLevel(0);

            // Mute is switched off only when myCallsService.hasActiveCall(true) is false.
            if (!myCallsService.hasActiveCall(true))
            {
                doMute(false);
            }

            txtCallerName.setText(getString(R.string.no_active_calls));
            txtCallerPhone.setText("");
            imgCaller.setImageBitmap(imgHelper.getEmptyAvatar());
            txtCallLocation.setVisibility(View.GONE);
            iconSpy.setVisibility(View.GONE);
            iconRecord.setVisibility(View.GONE);
            stopTimer();
        }

        // Runs in both branches so button drawables and the active-call panel always match the new
        // state.
        updateMuteButton();
        updateSpeakerButton();
        refreshActiveCallView();
    }

    private void updateControls()
    {
    }

    private void updateHoldedCalls()
    {
        holdList.refreshGUI();
    }

    private void updateMuteButton()
    {
        boolean muteToDisplay = getMuteToDisplay();
        // Level 1 draws the muted state and 0 the unmuted state. The left compound drawable must
        // be a LevelListDrawable or the cast throws.
        LevelListDrawable drawable = (LevelListDrawable) btnMute.getCompoundDrawables()[0];
        drawable.setLevel(muteToDisplay ? 1 : 0);
    }

    private void updateSpeakerButton()
    {
        IMycall activeCall = getActiveCall();

        // Enabled with no call or with a SIP call. For example, during a non-SIP call the button
        // is disabled and drawn off even if the speaker is on.
        boolean buttonEnabled = activeCall.isNull()
                || myCallsService.isSipCall(activeCall);

        btnSpeaker.setEnabled(buttonEnabled);
        boolean isSpeakerOn = isSpeakerOn() && buttonEnabled;
        LevelListDrawable drawable = (LevelListDrawable) btnSpeaker.getCompoundDrawables()[0];
        drawable.setLevel(isSpeakerOn ? 1 : 0);
    }

    private void updateVolumeControlStream()
    {
        IMycall activeCall = getActiveCall();

        // Voice-call stream when FeedIdFactory.isFake reports true for the active call, ring
        // stream otherwise; applied through setVolumeStream, so the parent gets it.
        int toSet = FeedIdFactory.isFake(activeCall) ? AudioManager.STREAM_VOICE_CALL
                : AudioManager.STREAM_RING;

        setVolumeStream(toSet);
    }

    private void updateWidgetsGallery()
    {
        sendMessage(UPDATE_WIDGETS_GALLERY);
    }

    private void showCallDump() {
        // Built on the parent's context because this activity is nested. The message comes from
        // the application's getCallDump.
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        builder.setTitle("Last call stats");
        builder.setMessage(HUDmApplication.getInstance().getCallDump());

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
