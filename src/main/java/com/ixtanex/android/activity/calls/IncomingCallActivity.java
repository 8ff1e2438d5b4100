package com.ixtanex.android.activity.calls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallQualityActivity;
import com.ixtanex.android.activity.calls.adapter.IncomingCursor;
import com.ixtanex.android.activity.calls.adapter.IncomingCursorAdapter;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.me.LocationHelper;
import com.ixtanex.app.listeners.MyCallsReaderListener;
import com.ixtanex.app.listeners.MyCallsUpdateListener;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.model.LocationService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.mycalls.model.MycallService;
import com.ixtanex.fdp.softphone.sip.PhoneAPI_SIP;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

/**
 * The ringing-call screen, opened by HUDCallsService with the call's "pid". Accept answers here
 * (only with the softphone on does an active call go on hold), Decline sends the caller to my
 * voicemail, and a tap on the call location offers my locations to answer at. The screen
 * closes, and the ring stops, as soon as the call no longer rings.
 */
public class IncomingCallActivity extends HUDCallQualityActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyCallsUpdateListener {

    /**
     * Message code posted by the my-calls callbacks, which come off the UI thread.
     */
    private static final int CHECK_RINGING = 1;
    private static final int DIALOG_ANSWER_AT_LOCATION = 1;

    // Services
    private LocationService locationService;
    private MycallService mycallService;
    private MyCallsReaderListener mycallListener;
    private ImageServiceHelper imgHelper;

    private MetaPID pid;

    // UI
    private ImageView imgHeader;
    private ImageView imgCaller;
    private TextView txtCallerName;
    private TextView txtCallerPhone;
    private TextView txtCallLocation;
    private Chronometer txtCallerTime;

    private IMycall getCall() {
        return MycallServiceSimple.getInstance().getMycall(pid);
    }

    /**
     * Closes the screen once the call is gone or answered.
     */
    private void checkRinging() {
        IMycall call = getCall();
        if (call.isNull() || call.getState() != FDPCallState.Ring) {
            close();
        }
    }

    private void close() {
        PhoneAPI_SIP.stopRing();
        finish();
    }

    private void fillData() {
        IMycall call = getCall();
        if (call.isNull()) {
            return;
        }
        MetaPID contactId = call.getContactId();
        imgHelper.setImage(imgCaller, contactId);

        // The contact lookup returns a null object rather than null; then the call's own name is
        // shown.
        IContact contact = ContactsServiceSimple.getInstance().getContact(contactId);
        txtCallerName.setText(contact.isNull() ? call.getDisplayName() : contact.getDisplayName());
        txtCallerPhone.setText(call.getPhone());
        txtCallLocation.setText(LocationHelper.getLocasionDescResource(call));
        imgHeader.setImageLevel(CallLegendTypeHelper.getCallLegengImageLevel(call.getType()));

        // Counts the time since the call came in.
        txtCallerTime.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(call.getCreated()));
        txtCallerTime.start();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.x_incoming_call;
    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.calls;
    }

    @Override
    public int getTitleResource() {
        return R.string.incoming_call;
    }

    @Override
    public void handle(Message msg) {
        switch (msg.what) {
            case CHECK_RINGING:
                checkRinging();
                break;
        }
    }

    @Override
    public void initGUI() {
        super.initGUI();

        imgHeader = (ImageView) findViewById(R.x_incoming_call.header_top);
        imgCaller = (ImageView) findViewById(R.x_incoming_call.caller_img);
        txtCallerName = (TextView) findViewById(R.x_incoming_call.caller_name);
        txtCallerPhone = (TextView) findViewById(R.x_incoming_call.caller_phone);
        txtCallLocation = (TextView) findViewById(R.x_incoming_call.call_location);
        txtCallerTime = (Chronometer) findViewById(R.x_incoming_call.caller_time);

        findViewById(R.x_incoming_call.btn_accept).setOnClickListener(this);
        findViewById(R.x_incoming_call.btn_decline).setOnClickListener(this);
        txtCallLocation.setOnClickListener(this);

        fillData();
    }

    @Override
    public void initGUIData() {
    }

    @Override
    public void initServiceListeners() {
        if (mycallListener == null) {
            mycallListener = new MyCallsReaderListener(this);
        }
        mycallService.addUpdateListener(mycallListener);
    }

    @Override
    public void initServices() {
        locationService = (LocationService) getApplication().getSystemService("locations");
        mycallService = (MycallService) getApplication().getSystemService("mycalls");
        imgHelper = ImageServiceHelper.getInstance(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.x_incoming_call.btn_accept:
                // Answers; only the softphone's phone API puts an active call on hold first.
                HUDmApplication.getInstance().getPhoneApi().doActionAnswer(pid);
                close();
                HUDm.swithToCalls();
                break;
            case R.x_incoming_call.btn_decline:
                HUDmApplication.getInstance().getPhoneApi().doActionTransferToVoicemail(pid,
                        MeServiceSimple.getInstance().getMyPid());
                close();
                break;
            case R.x_incoming_call.call_location:
                showDialog(DIALOG_ANSWER_AT_LOCATION);
                break;
        }
    }

    /**
     * The list of my locations to answer the call at.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != DIALOG_ANSWER_AT_LOCATION) {
            return super.onCreateDialog(id);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_incoming_location, null);
        ListView list = (ListView) view.findViewById(R.dialog_incoming_location.list);
        list.setAdapter(new IncomingCursorAdapter(this, new IncomingCursor(locationService.getModel())));
        list.setOnItemClickListener(this);
        return new AlertDialog.Builder(this)
                .setTitle(R.string.select_location_to_answer)
                .setView(view)
                .create();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // IncomingCursorAdapter keeps the row's location as the tag of its _id view.
        ILocation location = (ILocation) view.findViewById(R.location._id).getTag();
        getPhoneBase().doActionAnswerToLocation(pid, location.getId(), MycallServiceSimple.getInstance().getSipId(pid));
        dismissDialog(DIALOG_ANSWER_AT_LOCATION);
        close();
    }

    @Override
    public void onDeleteMyCall(MetaPID id) {
        sendMessage(CHECK_RINGING);
    }

    @Override
    public void onNewMyCall(MycallEntry call) {
        sendMessage(CHECK_RINGING);
    }

    @Override
    public void onSyncComplete() {
        sendMessage(CHECK_RINGING);
    }

    @Override
    public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {
        sendMessage(CHECK_RINGING);
    }

    @Override
    public void processIntentData() {
        pid = getIntent().getParcelableExtra("pid");
    }

    @Override
    public void refreshGUI() {
        fillData();
        checkRinging();
    }

    @Override
    public void removeServiceListeners() {
        mycallService.removeUpdateListener(mycallListener);
        txtCallerTime.stop();
    }

}
