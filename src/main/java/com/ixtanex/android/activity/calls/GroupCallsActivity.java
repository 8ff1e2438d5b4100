/*
 * Hosts the calls tab as a group activity. onCreate stores itself in the static group field, looks
 * up the conferences service and starts the calls screen as the child tagged "calls".
 * START_NEW_CALL results come back here and become a call through HUDCallHelper, by contact pid,
 * by dialled number or by recent-call pid. When a dialled number belongs to a conference, the
 * conferences tab also opens that conference's details. Key events and menu items are shared
 * between the parent and the current child.
 */
package com.ixtanex.android.activity.calls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.android.activity.conferences.ConferenceDetailsActivity;
import com.ixtanex.android.activity.conferences.GroupConferencesActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.feed.calllog.model.CallLogService;
import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimple;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class GroupCallsActivity extends HUDGroupActivity {

    public static final String TAG_CALL = "calls";
    public static final String TAG_CONTACT_DETAILS = "contact_details";

    /** Current instance, set in onCreate. */
    public static GroupCallsActivity group;

    /**
     * Set in onCreate. checkConferenceCall dereferences it, so results handled before onCreate
     * would fail.
     */
    FdpConferenceServiceSimple confService;

    // Opens the conference details when the number belongs to a conference.
    private void checkConferenceCall(String phoneNumber) {
        // A result whose isNull is true means no conference uses the number, and nothing else
        // happens.
        IFdpConference conference = confService.getConferenceByNumber(phoneNumber);
        if (!conference.isNull()) {
            HUDm.swithToConferences(this);
            Intent intent = new Intent(getParent(), ConferenceDetailsActivity.class);
            intent.putExtra("pid", conference.getId());
            // Starts the details screen inside the conferences group through its static group
            // field, so that group activity must already have been created.
            GroupConferencesActivity.group.startChildActivity("confernce_details", intent);
        }
    }

    private MetaPID getCurrentLocation() {
        MeServiceSimple meService = MeServiceSimple.getInstance();
        MetaPID currentLocationId = meService.getCurrentLocationId();
        return currentLocationId;
    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.calls;
    }

    @Override
    protected boolean isDisplayHomeAsUpEnabled() {
        // Home-as-up is shown only while the contact-details child is the current one.
        String currentId = getCurrentId();
        return currentId.equals(TAG_CONTACT_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, and the calls tab is not selected for
        // them.
        if (resultCode == RESULT_OK) {
            HUDm.swithToCalls();
            final Bundle extras = data.getExtras();
            // Only START_NEW_CALL with extras is handled. Keys are checked as pid, then phone_number,
            // then recent_call_pid, and the first match wins. Other request codes never reach the
            // base class.
            if (requestCode == CallsActivity.START_NEW_CALL && extras != null) {
                if (extras.containsKey("pid")) {
                    processContactResult(extras);
                }
                else if (extras.containsKey("phone_number")) {
                    processPhoneNumberResult(extras);
                }
                else if (extras.containsKey("recent_call_pid")) {
                    processRecentCallResult(extras);
                }
                else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GroupCallsActivity.group = this;

        confService = (FdpConferenceServiceSimple) getApplication().getSystemService("conferences");

        // CallsActivity.getActivity chooses the calls screen class to start. SINGLE_TOP reuses an
        // instance already on top instead of creating another.
        startChildActivity(TAG_CALL, new Intent(this, CallsActivity.getActivity(this)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * While the calls screen is shown, the parent gets the key event first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.getLocalActivityManager().getCurrentId().equals(TAG_CALL)) {
            // If the parent does not consume the key, it falls through to the group's own
            // handling.
            if (getParent().onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*
         * About, quit and settings go to the parent when there is one;
         * other items go to the current child activity.
         */
        if ((item.getItemId() != R.menu.item_about && item.getItemId() != R.menu.item_quit && item.getItemId() != R.menu.item_settings)
                || getParent() == null) {
            // Routes the item to whichever child is current. When there is no child activity, the
            // item is still reported as handled.
            final String currentId = getLocalActivityManager().getCurrentId();
            final Activity activity = getLocalActivityManager().getActivity(currentId);
            if (activity != null) {
                return activity.onOptionsItemSelected(item);
            }
            else {
                return true;
            }
        }
        else {
            return getParent().onOptionsItemSelected(item);
        }
    }

    /**
     * The picked contact's pid is resolved through the contacts service, and the call goes to that
     * contact.
     */
    private void processContactResult(Bundle extras) {
        MetaPID toContactPid = (MetaPID) extras.getParcelable("pid");
        IContact toContact = ContactsServiceSimple.getInstance().getContact(toContactPid);
        HUDCallHelper.makeCall(this, toContact);
    }

    /**
     * The call is placed first. Then a number that belongs to a conference also opens that
     * conference's details.
     */
    private void processPhoneNumberResult(Bundle extras) {
        String phoneNumber = extras.getString("phone_number");
        HUDCallHelper.makeCall(this, phoneNumber);
        checkConferenceCall(phoneNumber);
    }

    /**
     * The number dialled is the call log's getPhoneToCall value, not its display phone. It is then
     * checked against conferences like a typed number.
     */
    private void processRecentCallResult(Bundle extras) {
        MetaPID pid = (MetaPID) extras.getParcelable("recent_call_pid");
        CallLogService callLogService = (CallLogService) getApplication().getSystemService("calllog");
        ICallLog callLog = callLogService.getCallLog(pid);
        String phone = callLog.getPhoneToCall();
        HUDCallHelper.makeCall(this, phone);
        checkConferenceCall(phone);
    }

    /**
     * Without a parent activity, the title is not changed.
     */
    void setParentTitle(int resId) {
        if (getParent() != null)
            getParent().setTitle(resId);
    }
}
