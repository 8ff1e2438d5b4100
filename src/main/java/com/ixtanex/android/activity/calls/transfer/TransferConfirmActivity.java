/*
 * Shows a confirmation screen for transferring a call: the caller, the party the call comes from
 * and the party it goes to, with a running call timer and record and barge icons.
 * processIntentData picks one of six TransferHelper variants, based on which intent extra is
 * present and on whether the from id is the user's own (checked by myCall). Every later step goes
 * through that helper: filling the views, registering service listeners, running the transfer and
 * building the result. The helper must therefore exist before initGUI, initServiceListeners or a
 * click reach it. Keep just closes the screen; Transfer runs the helper's action and returns
 * RESULT_OK.
 */
package com.ixtanex.android.activity.calls.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDCallQualityActivity;
import com.ixtanex.android.activity.calls.CallLegendTypeHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferCall2ConferenceHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferCall2ContactHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferCall2PhoneHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferMyCall2ConferenceHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferMyCall2ContactHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferMyCall2PhoneHelper;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallFinishedListener;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

public class TransferConfirmActivity extends HUDCallQualityActivity implements OnClickListener, TransferedCallFinishedListener {

	/**
	 * Message.what code that handle() treats as a request to blank the call timer text.
	 */
	private static final int CLEAR_CALL_TIME = 0;

    /**
     * Chosen once in processIntentData from the extras key and from who owns the call; it supplies
     * all displayed data and performs the transfer. It stays null if the extras hold none of the
     * three keys.
     */
    private TransferHelper helper;

    /**
     * View references, looked up once in initGUI and null until then, which is why
     * removeServiceListeners checks for null.
     */
    private ViewHolder holder;
    /**
     * Set in initServices; fillData uses it to load each party's picture by contact id.
     */
    private ImageServiceHelper imgHelper; // contact's images
    /**
     * Header image whose level is set from the call type to pick the matching legend picture.
     */
    private ImageView imgHeaderCallType;


    /**
     * Caches the views for the call itself (caller, timer, location, barge and record icons), for
     * the from party and for the to party, plus the Keep and Transfer buttons.
     */
    private static class ViewHolder {

        ImageView callerImg;
        TextView callerName;
        TextView callerPhone;
        Chronometer duration;
        TextView callLocation;
        ImageView callBarged;
        ImageView callRecord;

        ImageView fromImg;
        TextView fromName;
        TextView fromPhone;

        ImageView toImg;
        TextView toName;
        TextView toPhone;

        Button btnKeep;
        Button btnXfer;
    }

    /**
     * Copies everything from helper into the views, so helper, holder and imgHelper must all be
     * non-null when it runs.
     */
    private void fillData() {

        imgHelper.setImage(holder.fromImg, helper.getFromContactId());
        holder.fromName.setText(helper.getFromName());
        holder.fromPhone.setText(helper.getFromPhone());

        imgHelper.setImage(holder.toImg, helper.getToContactId());
        String toName = helper.getToName();
        // An empty or missing destination name falls back to the localized unknown string; the
        // from and caller names get no such fallback.
        if(HUDUtils.isEmpty(toName))
            toName = getUnknown();
        holder.toPhone.setText(helper.getToPhone());
        holder.toName.setText(toName);

        // Location is hidden here; the text assigned further down goes onto the hidden view and
        // does not make it show.
        holder.callLocation.setVisibility(View.GONE);
        holder.callerName.setText(helper.getCallerName());
        holder.callerPhone.setText(helper.getCallerPhone());
        imgHelper.setImage(holder.callerImg, helper.getCallerContactId());

        // A Chronometer shows elapsedRealtime minus its base, so moving the base back by the
        // call's elapsed time makes the display continue from the real call length; an elapsed
        // 65000 ms, for example, makes it start at 01:05.
        holder.duration.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(helper.getStartedAt()));
        holder.duration.start();

        holder.callRecord.setVisibility((helper.isRecorded() ? View.VISIBLE : View.GONE));
        // The barge icon appears for any barge option other than None.
        holder.callBarged.setVisibility((helper.getCallBarge() != FDPBargeOption.None ? View.VISIBLE : View.GONE));

        // The helper can disable Transfer, leaving Keep as the only action.
        holder.btnXfer.setEnabled(helper.isXferEnabled());

        int res = helper.getLocationTextResource();
        // A resource id of 0 or below means there is no location text, so the view keeps its
        // current text.
        if(res > 0) {
            holder.callLocation.setText(res);
        }

        final int img = CallLegendTypeHelper.getCallLegengImageLevel(helper.getCallType());
        imgHeaderCallType.setImageLevel(img);
    }

    @Override
    public int getTitleResource() {
        return R.string.confirm_xfer;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.x_transfer_confirm;
    }


    private String getUnknown() {
        return getResources().getString(R.string.unknown);
    }

    /**
     * Finds every view, wires both buttons to onClick and then fills them; fillData has to come
     * last because it writes into the views found here.
     */
    @Override
    public void initGUI() {
        super.initGUI();
        holder = new ViewHolder();
        holder.callerImg = (ImageView) findViewById(R.x_transfer_confirm.caller_img);
        holder.callerName = (TextView) findViewById(R.x_transfer_confirm.caller_name);
        holder.callerPhone = (TextView) findViewById(R.x_transfer_confirm.caller_phone);
        holder.duration = (Chronometer) findViewById(R.x_transfer_confirm.call_time);
        holder.callLocation = (TextView) findViewById(R.x_transfer_confirm.call_location);
        holder.callBarged = (ImageView) findViewById(R.x_transfer_confirm.icon_spy);
        holder.callRecord = (ImageView) findViewById(R.x_transfer_confirm.record);

        holder.fromImg = (ImageView) findViewById(R.x_transfer_confirm.from_img);
        holder.fromName = (TextView) findViewById(R.x_transfer_confirm.from_name);
        holder.fromPhone = (TextView) findViewById(R.x_transfer_confirm.from_phone);

        holder.toImg = (ImageView) findViewById(R.x_transfer_confirm.to_img);
        holder.toName = (TextView) findViewById(R.x_transfer_confirm.to_name);
        holder.toPhone = (TextView) findViewById(R.x_transfer_confirm.to_phone);

        holder.btnKeep = (Button) findViewById(R.x_transfer_confirm.btn_keep);
        holder.btnKeep.setOnClickListener(this);
        holder.btnXfer = (Button) findViewById(R.x_transfer_confirm.btn_xfer);
        holder.btnXfer.setOnClickListener(this);

        imgHeaderCallType = (ImageView) findViewById(R.x_transfer_confirm.header_top);

        fillData();
    }

    @Override
    public void handle(Message msg) {
        switch(msg.what) {

            case CLEAR_CALL_TIME:
                holder.duration.setText("");
                break;
            default:
        }
    }

    @Override
    public void initGUIData() {
    }

    @Override
    public void initServices( ) {
        imgHelper = ImageServiceHelper.getInstance(this.getApplicationContext());
    }

    @Override
    public void initServiceListeners( ) {
        // Delegates to the helper, so processIntentData must already have created it.
        helper.initServiceListeners();
    }

    @Override
    public void removeServiceListeners( ) {
        // Also stops the timer; holder is null-checked because only initGUI sets it.
        helper.removeServiceListeners();

        // stop the chronometer
        if (holder != null)
            holder.duration.stop();


    }
    @Override
    public void processIntentData() {

        final Bundle extras = getIntent().getExtras();
        if(null != extras) {

            if(extras.containsKey("confirm_contact2contact")) {

                TransferConfirmC2ContactParcel parcel = extras.getParcelable("confirm_contact2contact");

                boolean isMyCall = myCall(parcel.getFromId());

                if(isMyCall) {
                    helper = new TransferMyCall2ContactHelper(parcel, this);
                } else {
                    helper = new TransferCall2ContactHelper(parcel, this);
                }

            } else if(extras.containsKey("confirm_contact2phone")) {

                TransferConfirmC2PhoneParcel parcel = extras.getParcelable("confirm_contact2phone");


                boolean isMyCall = myCall(parcel.getFromId());

                if(isMyCall) {
                    helper = new TransferMyCall2PhoneHelper(parcel, this);
                } else {
                    helper = new TransferCall2PhoneHelper(parcel, this);
                }


            } else if(extras.containsKey("confirm_contact2conference")) {

                // The conference extra is read as the base parcel type, so any
                // TransferConfirmParcel subclass stored under this key is accepted.
                TransferConfirmParcel parcel = extras.getParcelable("confirm_contact2conference");

                boolean isMyCall = myCall(parcel.getFromId());

                if(isMyCall) {
                    helper = new TransferMyCall2ConferenceHelper(parcel, this);
                } else {
                    helper = new TransferCall2ConferenceHelper(parcel, this);
                }

            }

        } else {
            assert false : "NO EXTRAS FOR CONFIRM TRANSFER";
            finish();
        }

    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.transfer;
    }

    /**
     * Asks the shared MeServiceSimple instance whether the given id belongs to the current user,
     * and logs the answer.
     */
    private boolean myCall(final MetaPID callId) {

        final boolean isMyPid = MeServiceSimple.getInstance().isMyPid(callId);

        Log.e("TransferConfirmActivity", "is_my_pid = " + isMyPid);
        return isMyPid;

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.x_transfer_confirm.btn_keep:
                finish();
                break;
            case R.x_transfer_confirm.btn_xfer:

                helper.doXferAction();
                finishWithResult(helper, RESULT_OK);

                break;
        }
    }

    /**
     * The result intent always carries finish=true plus whatever the given helper adds; setResult
     * has to come before finish for the caller to receive it.
     */
    public void finishWithResult(final TransferHelper helper, final int resultCode) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("finish", true);

        helper.addExtras(resultIntent);

        setResult(resultCode, resultIntent);
        finish();


    }

    @Override
    public void onTransferedCallFinished() {
        finishWithResult(helper, RESULT_CANCELED);
    }


    @Override
    protected boolean isNestedActivity() {
        return GUIUtils.isHoneycomb();
    }
}
