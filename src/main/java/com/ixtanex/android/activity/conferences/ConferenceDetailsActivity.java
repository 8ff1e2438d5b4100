/*
 * Shows one conference: its member list, join, leave and add-member buttons, and a running timer
 * of how long it has been going. The base activity's hooks obtain the services, read the
 * conference pid from the intent, bind the views and the member adapter, and register listeners on
 * three feeds. Feed changes arrive in onUpdate, which only decides what to do and posts message
 * codes; handle() then does the view work. The hover bar popup is tracked from onShow until
 * dismissal, so later messages can update or close it.
 */
package com.ixtanex.android.activity.conferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDListActivtyBase;
import com.ixtanex.android.activity.conferences.adapter.ConferenceDetailsListAdapter;
import com.ixtanex.android.activity.conferences.adapter.ConferenceMembersCursor;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.widgets.QuickActionWindowListener;
import com.ixtanex.android.widgets.quickaction.QuickActionPopupWindow;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberServiceSimple;
import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimple;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

/**
 * Activity for HUD conference details.
 */
public class ConferenceDetailsActivity extends HUDListActivtyBase implements View.OnClickListener, QuickActionWindowListener,
        FeedUpdateListener {

    /**
     * These are message codes dispatched by handle(); each must be distinct, and UPDATE_ADAPTER
     * uses 0.
     */
    private static final int CLEAR_CALLER_TIME = 1;
    private static final int REFRESH_GUI = 2;
    private static final int FINISH_ACTIVITY = 3;
    private static final int DISMISS_HOVER_BAR = 4;
    private static final int UPDATE_HOVER_MENU = 5;
    private static final int UPDATE_ADAPTER = 0;
    
    /**
     * Obtained in initServices; the adapter and the feed handling depend on them being set.
     */
    private FdpConferenceService confService;
    private FdpConferenceMemberServiceSimple membersService;
    private FdpConferenceStatusService statusService;

    /**
     * Registered in initServiceListeners and unregistered together in removeServiceListeners.
     */
    private FeedReaderListenerAdapterBase confListener;
    private FeedReaderListenerAdapterBase memberListener;
    private FeedReaderListenerAdapterBase statusListener;

    private Button btnAddMember;
    private Button btnLeave;
    private Button btnJoin;
    private Chronometer textTime;

    private MetaPID confPid;
    private IFdpConferenceStatus confStatus;

    /**
     * Set by onShow and cleared by onDismiss or DISMISS_HOVER_BAR; it is null when no popup is
     * showing.
     */
    private QuickActionPopupWindow hoverBar;

    private ConferenceDetailsListAdapter adapter;
    
    private View panelActions;
    private ConferenceMembersCursor cursor;

    /**
     * Hide hover bar but only via message.
     */
    private void dismissHoverBar() {
        sendMessage(DISMISS_HOVER_BAR);
    }

    /**
     * Proceed add member to conference.
     * @param conferencePid conference.
     */
    private void doAddMember(final MetaPID conferencePid) {
        Intent intent = new Intent(this, ConferenceAddMember.class);
        intent.putExtra("for_add_conf_member", true);
        intent.putExtra("conf_pid", conferencePid);
        // The screen is started inside GroupConferencesActivity.group rather than as a standalone
        // activity, with the flag and the conference pid as extras.
        GroupConferencesActivity.group.startChildActivity("confernce_add_member", intent);
    }

    /**
     * Handle join action for destination conference.
     * @param conferencePid conference.
     */
    private void doJoin(MetaPID conferencePid) {
        // The conference is looked up from the pid because the join helper needs the conference
        // object's id.
        IFdpConference conference = confService.getFdpConference(conferencePid);
        joinConference(conference);
    }

    /**
     * Handle leave action for destination conference.
     * @param conferencePid conference.
     */
    private void doLeave(MetaPID conferencePid) {
        // The buttons switch only once refreshGUI runs, for example after the conferencestatus
        // feed reports the change.
        confService.doActionLeave(conferencePid);
    }

    public MetaPID getConferencePid() {
        return confPid;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.conference_details;
    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.conf;
    }

    

    @Override
    public int getTitleResource() {
        return R.string.conference_details;
    }

    @Override
    public void handle(Message msg) {

        // Codes not listed here are ignored.
        switch (msg.what) {
        case UPDATE_ADAPTER:
            GUIUtils.refreshAdapter(adapter);
            break;
        case CLEAR_CALLER_TIME:
            textTime.setText("");
            break;
        case REFRESH_GUI:
            refreshGUI();
            break;
        case FINISH_ACTIVITY:
            finish();
            break;
        case DISMISS_HOVER_BAR:
            // Nulling the field after dismissing means a second dismiss message does nothing.
            if (hoverBar != null) {
                hoverBar.dismiss();
                hoverBar = null;
            }
            break;
        case UPDATE_HOVER_MENU:
            if (hoverBar != null) {
                hoverBar.update();
            }
            break;
        }
    }

    @Override
    public void initGUI() {

        // Views are found by ids in the R.conference_details group, and clicks on all three
        // buttons route to onClick.
        btnJoin = (Button) findViewById(R.conference_details.btn_join);
        btnLeave = (Button) findViewById(R.conference_details.btn_leave);
        btnAddMember = (Button) findViewById(R.conference_details.btn_add_member);
        textTime = (Chronometer) findViewById(R.conference_details.time);

        btnJoin.setOnClickListener(this);
        btnLeave.setOnClickListener(this);
        btnAddMember.setOnClickListener(this);
    }

    @Override
    public void initGUIData() {

        // The cursor reads the member model for confPid alone, so it needs membersService from
        // initServices and confPid from processIntentData.
        cursor = new ConferenceMembersCursor(membersService.getModel(), confPid);
        adapter = new ConferenceDetailsListAdapter(this, cursor, confService, statusService, confPid);
        getListView().setAdapter(adapter);
    }

    @Override
    public void initServiceListeners() {
        // The listener names match the feed names checked in onUpdate.
        confListener = initListener(confListener, "conferences");
        memberListener = initListener(memberListener, "conferencemembers");
        statusListener = initListener(statusListener, "conferencestatus");
    }

    @Override
    public void initServices() {
        // Services are looked up by feed name through the application's getSystemService; the
        // casts require it to return these service types.
        confService = (FdpConferenceService) getApplication().getSystemService("conferences");
        membersService = FdpConferenceMemberServiceSimple.getInstance();
        statusService = (FdpConferenceStatusService) getApplication().getSystemService("conferencestatus");
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Invoke destination conference.
     * @param conference destination conference.
     */
    private void joinConference(IFdpConference conference) {
        joinConferenceInternal(conference);
    }

    /**
     * Make all necessary things for activities navigation and join the conference.
     * @param conference destination conference.
     */
    private void joinConferenceInternal(IFdpConference conference) {
        
        // If we have active call now, stash it. Extra pre-setting before join.
        putActiveCallOnHold();
        // Start enter chain.
        HUDCallHelper.doJoinMeToConference(this, conference.getId());
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Each button acts on the conference this screen was opened for.
        switch (id) {
        case R.conference_details.btn_leave:
            doLeave(confPid);
            break;
        case R.conference_details.btn_join:
            doJoin(confPid);
            break;
        case R.conference_details.btn_add_member:
            doAddMember(confPid);
            break;
        }
        
    }

    @Override
    public void onDismiss(QuickActionPopupWindow window) {
        hoverBar = null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is paused here and resumed in refreshGUI, not in onResume.
        adapter.onActivityPause();
    }

    @Override
    public void onShow(QuickActionPopupWindow window) {
        // Tracking the window lets handle() dismiss or update it later.
        hoverBar = window;
    }

    @Override
    public void onUpdate(String feedName) {

        // Member changes refresh the rows and close the hover bar. A conference that no longer
        // exists (isNull) closes the screen. Status changes close it when the user may neither
        // view nor is joined, and otherwise refresh the page and the hover bar.
        if (feedName.equals("conferencemembers")) {
            
            refreshAdapter();
            dismissHoverBar();
            
        } else if (feedName.equals("conferences")) {

            IFdpConference conf = confService.getFdpConference(confPid);
            if (conf.isNull()) {
                sendMessage(FINISH_ACTIVITY);
            } else {
                // A surviving conference only needs its rows refreshed; the title changes only in
                // the next refreshGUI.
                refreshAdapter();
            }
            
        } else if (feedName.equals("conferencestatus")) {

            // Example: a user without view_conf who leaves gets joined false, so the screen
            // finishes. With view_conf the screen stays and shows the join button.
            boolean view_conf = FdpConferenceServiceSimple.getInstance().isView_confEnabled(confPid);
            IFdpConference conf = confService.getFdpConference(confPid);
            boolean joined = FdpConferenceServiceSimple.getInstance().isMeJoined(conf);
            if (!view_conf && !joined) {
                sendMessage(FINISH_ACTIVITY);
            } else {
                sendMessage(REFRESH_GUI);
                updateHoverBar();
            }
        }
    }

    @Override
    public void processIntentData() {
        
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // Without a "pid" extra, confPid stays null and every later service lookup receives null.
        if (extras != null && extras.containsKey("pid")) {
            confPid = (MetaPID) extras.getParcelable("pid");
        }
    }

    /**
     * Put the active call, if any, on hold.
     */
    private void putActiveCallOnHold() {

        HUDmApplication app = HUDmApplication.getInstance();
        app.getPhoneApi().putActiveCallOnHold();
    }

    /**
     * Refresh adapter via message.
     */
    private void refreshAdapter() {
        sendMessage(UPDATE_ADAPTER);
    }

    /**
     * Check if user has permission to change conference room settings.
     */
    private void refreshAddButton() {
        // Enabled exactly when the service grants edit_conf for this conference.
        btnAddMember.setEnabled(confService.isEdit_confEnabled(confPid));
    }

    @Override
    public void refreshGUI() {
        
        // Resuming the adapter here undoes the pause from onPause before its data is reloaded.
        this.adapter.onActivityResume();
        GUIUtils.refreshAdapter(adapter);
        
        // === Title

        IFdpConference conference = confService.getFdpConference(confPid);
        refreshTitle(conference);

        // page data (statuses etc.)

        confStatus = statusService.getFdpConferenceStatus(confPid);

        // Exactly one of join or leave is visible, chosen by the status's own joined flag.
        if(confStatus.getIsMeJoined()) {
            btnJoin.setVisibility(View.GONE);
            btnLeave.setVisibility(View.VISIBLE);
        } else {
            btnJoin.setVisibility(View.VISIBLE);
            btnLeave.setVisibility(View.GONE);
        }

        long started = confStatus.getStarted();
        long membersCount = confStatus.getMembersCount();
        // The timer is hidden and stopped for a null status object, a start of zero or less, or no
        // members. For example, started 0 hides it even with members present.
        if (confStatus.isNull() || started <= 0 || membersCount == 0) {
            textTime.setVisibility(View.INVISIBLE);
            textTime.stop();
        } else {
            textTime.setVisibility(View.VISIBLE);
            HUDmApplication app = HUDmApplication.getInstance();
            // The base is set back by getDuration's result, which Chronometer treats as
            // milliseconds; 65000 makes it read 01:05 and keep counting.
            textTime.setBase(SystemClock.elapsedRealtime() - app.getDuration(started));
            textTime.start();
        }

        // === Add member button

        refreshAddButton();
    }

    /**
     * Updates the title of the parent group activity if there is one, otherwise of this activity.
     * @param conference conference whose name is shown as title.
     */
    private void refreshTitle(IFdpConference conference) {
        // update title (with statuses etc.)
        Activity parent = getParent();
        String title = conference.getName();
        if (parent != null) {
            parent.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    @Override
    public void removeServiceListeners() {

        // Assumes initServiceListeners ran, since these fields are only assigned there.
        confListener.unregister();
        statusListener.unregister();
        memberListener.unregister();
    }

    @Override
    public void setTitle(int titleId) {}

    /**
     * Update hover bar only via message.
     */
    private void updateHoverBar() {
        sendMessage(UPDATE_HOVER_MENU);
    }
}
