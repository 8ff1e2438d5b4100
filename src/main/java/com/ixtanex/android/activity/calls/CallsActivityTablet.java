/*
 * Tablet layout of the calls screen, built on CallsActivity, with general call-feature buttons and
 * an active-call panel with its own buttons. initGUI gives holdedCallsCursor to the held-calls
 * list, so initGUIData, which creates that cursor, has to run first. Button clicks map to do*
 * actions, and other clicks go to the base class. refreshGUI and refreshData redraw the panel from
 * MycallServiceSimple's active call, enabling each button through HUDPermissionsUtils. They then
 * post the held-calls and call-view update messages.
 */
package com.ixtanex.android.activity.calls;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.calls.adapter.HoldedCallCursor;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.widgets.HUDHoldedCallsList;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.util.HUDPermissionsUtils;

public class CallsActivityTablet extends CallsActivity {

    private Button btnConferencing, btnContacts, btnDialpad, btnRecentCalls;

    /**
     * Holds the active-call panel's buttons and is filled in initGUI. refreshActiveCallView
     * dereferences it, so that method relies on initGUI having run.
     */
    private ViewHolder holder;

    private static class ViewHolder {
        Drawable img;
        Button btnDialpad, btnRecord, btnXfer, btnEnd, btnHold;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.x_calls_tablet;
    }

    @Override
    public void handle(Message msg) {
        // Messages 6 and 7 are consumed here, so the base class never handles them on tablets.
        // Every other message goes to CallsActivity.
        switch (msg.what) {
            case 6:
            case 7:
                break;
            default:
                super.handle(msg);
                break;
        }
    }

    @Override
    public void initGUI() {
        // These fields are inherited from CallsActivity and are filled from this tablet layout's
        // ids.
        btnMute = (Button) findViewById(R.x_calls.btn_mute);

        imgHeaderCallType = (ImageView) findViewById(R.x_calls.header_top);

        btnSpeaker = (Button) findViewById(R.x_calls.btn_speaker);
        btnRouting = (Button) findViewById(R.x_calls.btn_routing);
        iconSpy = (ImageView) super.findViewById(R.x_calls.icon_spy);
        iconRecord = (ImageView) super.findViewById(R.x_calls.record);
        imgCaller = (ImageView) super.findViewById(R.x_calls.caller_img);
        txtCallLocation = (TextView) findViewById(R.x_calls.call_location);
        txtCallerName = (TextView) findViewById(R.x_calls.caller_name);
        txtCallerPhone = (TextView) findViewById(R.x_calls.caller_phone);
        txtCallerTime = (Chronometer) findViewById(R.x_calls.caller_time);
        // Uses the cursor created in initGUIData. If initGUIData has not run, the list gets a null
        // cursor.
        holdList = new HUDHoldedCallsList(this, holdedCallsCursor);

        // Turns on background dithering for the empty and data panels of the active call and for
        // the features area.
        GUIUtils.enableBackgroundDithering(this, R.x_calls_active_call_features.emptyDither);
        GUIUtils.enableBackgroundDithering(this, R.x_calls_active_call_features.toDither);
        GUIUtils.enableBackgroundDithering(this, R.x_calls_features.toDither);

        btnMute.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        btnRouting.setOnClickListener(this);
        imgCaller.setOnClickListener(this);

        // Posts UPDATE_HOLDED_CALLS then UPDATE_CALL_VIEWS, the same order refreshData uses.
        sendMessage(UPDATE_HOLDED_CALLS);
        sendMessage(UPDATE_CALL_VIEWS);

        btnConferencing = (Button) findViewById(R.x_calls_features.btn_conferencing);
        btnConferencing.setOnClickListener(this);

        btnContacts = (Button) findViewById(R.x_calls_features.btn_contacts);
        btnContacts.setOnClickListener(this);

        btnDialpad = (Button) findViewById(R.x_calls_features.btn_dialpad);
        btnDialpad.setOnClickListener(this);

        btnRecentCalls = (Button) findViewById(R.x_calls_features.btn_recent_calls);
        btnRecentCalls.setOnClickListener(this);

        holder = new ViewHolder();
        holder.btnDialpad = (Button) findViewById(R.x_calls_active_call_features.btn_dialpad);
        holder.btnDialpad.setOnClickListener(this);

        holder.btnRecord = (Button) findViewById(R.x_calls_active_call_features.btn_record);
        holder.btnRecord.setOnClickListener(this);

        holder.btnXfer = (Button) findViewById(R.x_calls_active_call_features.btn_xfer);
        holder.btnXfer.setOnClickListener(this);
        holder.btnEnd = (Button) findViewById(R.x_calls_active_call_features.btn_end);
        holder.btnEnd.setOnClickListener(this);

        holder.btnHold = (Button) findViewById(R.x_calls_active_call_features.btn_hold);
        holder.btnHold.setOnClickListener(this);

        // getCompoundDrawables returns left, top, right and bottom. Index 0 is the record button's
        // left icon, kept so refreshActiveCallView can set its level to show whether recording is
        // on.
        holder.img = holder.btnRecord.getCompoundDrawables()[0];
    }

    @Override
    public void initGUIData() {
        holdedCallsCursor = new HoldedCallCursor(myCallsService.getModel());
    }

    /**
     * These three wrappers pass the active call to HUDPermissionsUtils. Hold and transfer also
     * pass this activity, while record does not.
     */
    private boolean isHoldEnabled(final IMycall activeCall) {
        return HUDPermissionsUtils.getInstance().isHoldEnabled(this, activeCall);
    }

    private boolean isRecordEnabled(final IMycall activeCall) {
        return HUDPermissionsUtils.getInstance().isRecordEnabled(activeCall);
    }

    private boolean isXferEnabled(final IMycall activeCall) {
        return HUDPermissionsUtils.getInstance().isXferEnabled(this, activeCall);
    }

    @Override
    public void onClick(View view) {
        // Panel buttons and feature buttons share one listener. Any id not listed, such as mute or
        // speaker, goes to CallsActivity.onClick.
        switch (view.getId()) {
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
                super.onClick(view);
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // After the base class prepares the menu, the make-call item is always shown on tablets.
        // Returning true lets the menu display.
        MenuItem itemCall = menu.findItem(R.menu_calls.item_make_call);
        itemCall.setVisible(true);
        return true;
    }

    /**
     * With no active call (isNull), only the empty view is shown and the buttons are left as they
     * were. Otherwise, each button's listener is reset and its enabled state is recomputed for the
     * current call.
     */
    private void refreshActiveCallView() {
        int recLevel = 0;

        View emptyView = findViewById(R.x_calls_active_call_features.emptyDither);
        View dataView = findViewById(R.x_calls_active_call_features.toDither);

        final IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
        if (activeCall.isNull()) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            dataView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (activeCall.getRecord()) {
                recLevel = 1;
            }

            // "Dialpad" button
            {
                holder.btnDialpad.setOnClickListener(this);
                // The DTMF dialpad is enabled only when FeedIdFactory.isFake returns true for the
                // active call.
                final boolean isSipCall = FeedIdFactory.isFake(activeCall);
                holder.btnDialpad.setEnabled(isSipCall);
            }

            // "Record" button
            {
                holder.btnRecord.setOnClickListener(this);
                final boolean recordEnabled = isRecordEnabled(activeCall);
                holder.btnRecord.setEnabled(recordEnabled);
                holder.btnRecord.invalidate();
            }

            // "Xfer" button
            {
                holder.btnXfer.setOnClickListener(this);
                holder.btnXfer.setEnabled(isXferEnabled(activeCall));
            }

            // "End" button
            {
                holder.btnEnd.setOnClickListener(this);
            }

            // "Hold" button
            {
                holder.btnHold.setOnClickListener(this);
                holder.btnHold.setEnabled(isHoldEnabled(activeCall));
            }

            // Level 1 while the call is recording, 0 otherwise. This is only set when there is an
            // active call, so the icon keeps its last level when the panel is empty.
            holder.img.setLevel(recLevel);
        }
    }

    @Override
    protected void refreshData() {
        // Redraws the active-call panel first, then posts the same two messages again.
        refreshActiveCallView();
        sendMessage(UPDATE_HOLDED_CALLS);
        sendMessage(UPDATE_CALL_VIEWS);
    }

    @Override
    public void refreshGUI() {
        // A GUI refresh does the same work as a data refresh on tablets.
        refreshData();
    }

}
