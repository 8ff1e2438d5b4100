/*
 * Hosts the contacts tab as an activity group. onCreate starts the contact list as the first child
 * under TAG_CONTACTS, and later screens such as contact details run as further children. Results
 * returned to the group are routed by which extra key they carry, and each route becomes a
 * call-transfer action on CallServiceSimple for the call named by "call_pid". The home/up button
 * and key handling depend on which child id is current.
 */
package com.ixtanex.android.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.calllog.CallLogServiceSimple;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

public class GroupContactsActivity extends HUDGroupActivity {

    public static final String TAG_CONTACTS = "contacts";
    public static final String TAG_CONTACT_DETAILS = "contact_details";
    public static final String TAG_CONTACT_CALL_DETAILS = "contact_call_details";

    /**
     * Static handle on the group, reassigned to this instance in every onCreate.
     */
    public static HUDGroupActivity group;

    @Override
    protected boolean isDisplayHomeAsUpEnabled() {
        return isContactDetails();
    }

    /**
     * True only when a current child id exists and equals TAG_CONTACT_DETAILS; the blank check
     * runs first, so a missing id yields false instead of calling equals on it.
     */
    private boolean isContactDetails() {
        return !HUDUtils.isBlank(getCurrentId()) && getCurrentId().equals(TAG_CONTACT_DETAILS);
    }

    @Override
    protected boolean onHomeItemPressed() {
        if(isContactDetails()) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Results other than RESULT_OK, or with no extras, are dropped. The checks run in order,
        // so a result carrying both "pid" and "phone_number" is treated as a contact result. The
        // "finish" flag closes the current child only while details is shown.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (null != extras) {
                if (isContactDetails() && extras.getBoolean("finish", false)) {
                    getCurrentActivity().finish();
                } else if (extras.containsKey("pid")) {
                    processContactResult(extras);
                } else if (extras.containsKey("phone_number")) {
                    processPhoneNumberResult(extras);
                } else if (extras.containsKey("recent_call_pid")) {
                    processRecentCallResult(extras);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = this;
        startChildActivity(TAG_CONTACTS, new Intent(this, ContactListActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the root contact list the parent activity sees the key first; the group handles it
        // only if the parent declines.
        if (getLocalActivityManager().getCurrentId().equals(TAG_CONTACTS)) {
            if (getParent().onKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Transfers the call named by "call_pid" from its current contact to the contact picked under
     * "pid".
     */
    private void processContactResult(Bundle extras) {
        final MetaPID contactId = (MetaPID)extras.getParcelable("pid");
        final MetaPID callId = (MetaPID)extras.getParcelable("call_pid");

        ICall call = CallServiceSimple.getInstance().getCall(callId);
        CallServiceSimple.getInstance().doActionTransferToContact(call.getContactId(), contactId);
    }

    private void processPhoneNumberResult(Bundle extras) {
        final String phoneNumber = extras.getString("phone_number");
        final MetaPID callPid = (MetaPID)extras.getParcelable("call_pid");

        ICall call = CallServiceSimple.getInstance().getCall(callPid);
        IContact contact = ContactsServiceSimple.getInstance().getContact(call.getContactId());
        // The transfer is skipped when the call's contact resolves to the null-object contact.
        if (!contact.isNull()) {
            CallServiceSimple.getInstance().doActionTransferTo(contact.getId(), phoneNumber);
        }
    }

    /**
     * Transfers the call to the number stored in the chosen call-log entry.
     */
    private void processRecentCallResult(Bundle extras) {
        final MetaPID recentCallPid = (MetaPID)extras.getParcelable("recent_call_pid");

        ICallLog callLog = CallLogServiceSimple.getInstance().getCallLog(recentCallPid);
        final MetaPID callPid = (MetaPID)extras.getParcelable("call_pid");

        ICall call = CallServiceSimple.getInstance().getCall(callPid);
        CallServiceSimple.getInstance().doActionTransferTo(call.getContactId(), callLog.getPhoneToCall());
    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.contacts;
    }
}
