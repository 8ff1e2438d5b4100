package com.ixtanex.android.activity.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ComponentCaller;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.calllog.CallLogActivity;
import com.ixtanex.android.activity.conferences.ConferenceDetailsActivity;
import com.ixtanex.android.activity.conferences.ConferencingActivity;
import com.ixtanex.android.activity.conferences.GroupConferencesActivity;
import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.dialpad.DialpadActivity;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.hudm.R;

import java.util.function.Predicate;

import org.junit.Test;
import org.pjsip.pjsua.pjsua;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class CallsJobsTest extends AppTestBase {

    private HUDm hudm;
    private CallsActivity calls;

    /** Logs in from the launcher and opens the Calls tab; returns its call screen. */
    private CallsActivity callsTab() {
        launch();
        typeLogin(next(LoginActivity.class), "sam", "sam123");
        next(FirstSyncActivity.class);
        hudm = next(HUDm.class);
        HUDm.swithToCalls();
        runLoopers(100);
        GroupCallsActivity group = (GroupCallsActivity) hudm.getLocalActivityManager().getActivity("calls");
        calls = (CallsActivity) group.getLocalActivityManager().getActivity(GroupCallsActivity.TAG_CALL);
        return calls;
    }

    static ShadowActivity shade(Activity a) {
        return (ShadowActivity) Shadow.extract(a);
    }

    /** As the system does for a child's request: the finished screen's result goes to the host, addressed to the child. */
    static void deliverResult(Activity host, String who, int requestCode, Activity finished) {
        ReflectionHelpers.callInstanceMethod(Activity.class, host, "dispatchActivityResult",
                ClassParameter.from(String.class, who), ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, shade(finished).getResultCode()),
                ClassParameter.from(Intent.class, shade(finished).getResultIntent()),
                ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
    }

    /** Taps the first row of the list that matches. */
    static void tapRow(ListActivity list, Predicate<View> match) {
        ListAdapter adapter = list.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getListView());
            if (match.test(row)) {
                list.getListView().performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    static Predicate<View> tag(int view, Object value) {
        return row -> row.findViewById(view) != null && value.equals(String.valueOf(row.findViewById(view).getTag()));
    }

    private String callerPhone() {
        return ((TextView) calls.findViewById(R.x_calls.caller_phone)).getText().toString();
    }

    private String callerName() {
        return ((TextView) calls.findViewById(R.x_calls.caller_name)).getText().toString();
    }

    /** Opens the new-call screen from a button of the calls screen; returns its open tab. */
    private Activity newCallTab(int button) {
        calls.findViewById(button).performClick();
        return next(NewCallActivity.class).getLocalActivityManager().getCurrentActivity();
    }

    /** The tab's choice goes back to the calls group, which places the call. */
    private void chosen(Activity tab) {
        assertTrue(tab.isFinishing());
        deliverResult(hudm, "calls", CallsActivity.START_NEW_CALL, tab.getParent());
    }

    private void endCall(String name) {
        waitFor("the call to " + name + " on the calls screen", () -> name.equals(callerName()));
        calls.findViewById(R.x_calls_active_call_features.btn_end).performClick();
        waitFor("the end of the call", () -> getString(R.string.no_active_calls).equals(callerName()));
    }

    private String getString(int id) {
        return app.getString(id);
    }

    @Test
    public void newCallFromEachTabOfTheNewCallScreen() {
        callsTab();

        // Dial pad: calling with no number is refused; 1002 is Bob's extension.
        DialpadActivity dialpad = (DialpadActivity) newCallTab(R.x_calls_features.btn_dialpad);
        dialpad.findViewById(R.x_dialpad.call).performClick();
        assertFalse(dialpad.isFinishing());
        for (int key : new int[] {R.x_dialpad.key_1, R.x_dialpad.key_0, R.x_dialpad.key_0, R.x_dialpad.key_2}) {
            dialpad.findViewById(key).performClick();
        }
        assertEquals("Bob Jones", ((TextView) dialpad.findViewById(R.dialpad.display_name)).getText().toString());
        dialpad.findViewById(R.x_dialpad.call).performClick();
        chosen(dialpad);
        endCall("Bob Jones");
        assertTrue(server.requests.contains("POST /v1/contacts"));

        // Contacts: pick Alice.
        ContactListActivity contacts = (ContactListActivity) newCallTab(R.x_calls_features.btn_contacts);
        tapRow(contacts, tag(R.contact._id, "4294967297_1001"));
        chosen(contacts);
        endCall("Alice Smith");

        // Recent: call back the outgoing call to +1 555 0142.
        CallLogActivity recent = (CallLogActivity) newCallTab(R.x_calls_features.btn_recent_calls);
        tapRow(recent, tag(R.calllog_row.id, "4294967297_702"));
        chosen(recent);
        endCall("+15550142");

        // Conferencing: join the sales bridge; its details open on the conferences tab.
        ConferencingActivity conferencing = (ConferencingActivity) newCallTab(R.x_calls_features.btn_conferencing);
        tapRow(conferencing, tag(R.conference_row._id, "4294967297_501"));
        assertTrue(conferencing.isFinishing());
        assertTrue(GroupConferencesActivity.group.getLocalActivityManager().getCurrentActivity()
                instanceof ConferenceDetailsActivity);
        waitFor("me in the conference", () -> server.requests.contains("POST /v1/conferences"));
    }

    /** The server reports a call of mine to Bob, talking. */
    private void serverReportsMyCall() {
        server.setItem("mycalls", "4294967297_990", "contactId", "4294967297_1002", "displayName", "Bob Jones",
                "phone", "1002", "state", "2", "type", "4", "created", "" + System.currentTimeMillis(),
                "locationId", "4294967297_1", "sipId", "sip-990");
        waitFor("the call on the calls screen", () -> "Bob Jones".equals(callerName()));
    }

    private static int level(View button) {
        return ((android.widget.Button) button).getCompoundDrawables()[0].getLevel();
    }

    @Test
    public void activeCallControls() {
        callsTab();
        serverReportsMyCall();
        View mute = calls.findViewById(R.x_calls.btn_mute);
        View record = calls.findViewById(R.x_calls.record);

        // Mute and speaker act on softphone calls only; a mute set at the server shows.
        assertFalse(mute.isEnabled());
        assertFalse(calls.findViewById(R.x_calls.btn_speaker).isEnabled());
        server.setItem("mycalls", "4294967297_990", "mute", "1");
        waitFor("the server's mute on the button", () -> level(mute) == 1);

        // Record on and off.
        calls.findViewById(R.x_calls_active_call_features.btn_record).performClick();
        waitFor("recording", () -> record.getVisibility() == View.VISIBLE);
        calls.findViewById(R.x_calls_active_call_features.btn_record).performClick();
        waitFor("recording stopped", () -> record.getVisibility() == View.GONE);

        // Hold: the call leaves the active panel for the held list; a tap there resumes it.
        calls.findViewById(R.x_calls_active_call_features.btn_hold).performClick();
        android.view.ViewGroup held = (android.view.ViewGroup) calls.findViewById(R.x_calls.hold_list);
        waitFor("the held call", () -> held.getChildCount() == 1
                && getString(R.string.no_active_calls).equals(callerName()));
        held.getChildAt(0).performClick();
        waitFor("the resumed call", () -> held.getChildCount() == 0 && "Bob Jones".equals(callerName()));

        endCall("Bob Jones");
        assertTrue(server.requests.contains("POST /v1/mycalls"));
    }

    /** Turns the softphone on from the home page and makes the HUD Mobile softphone my current location. */
    private void softphoneOn() {
        Activity home = hudm.getLocalActivityManager().getActivity("home");
        home.findViewById(R.x_me_phone_control_item.btn_onOff).performClick();
        TextView state = (TextView) home.findViewById(R.x_me_phone_control_item.txt_register_state);
        waitFor("the softphone registered", () -> getString(R.string.connected_wifi).equals(state.getText().toString()));
        server.setItem("me", "4294967297_9", "propertyValue", "4294967297_3");
        waitFor("the softphone location", () -> MeServiceSimple.getInstance().currentLocationIsHudm());
    }

    /** The pjsua call behind the active call on the screen: SIP calls show under the fake pid of their call id. */
    private int activeSipCallId() {
        IMycall active = MycallServiceSimple.getInstance().getActiveCall();
        assertTrue(FeedIdFactory.isFake(active));
        return (int) active.getId().pid;
    }

    @Test
    public void softphoneCallToANumberAndToAContact() {
        callsTab();
        softphoneOn();

        DialpadActivity dialpad = (DialpadActivity) newCallTab(R.x_calls_features.btn_dialpad);
        for (int key : new int[] {R.x_dialpad.key_5, R.x_dialpad.key_5, R.x_dialpad.key_5, R.x_dialpad.key_0}) {
            dialpad.findViewById(key).performClick();
        }
        dialpad.findViewById(R.x_dialpad.call).performClick();
        chosen(dialpad);
        waitFor("the SIP call on the calls screen", () -> "5550".equals(callerPhone()));
        assertEquals(1, pjsua.call_is_active(activeSipCallId()));
        assertTrue(calls.findViewById(R.x_calls.btn_mute).isEnabled());
        int first = activeSipCallId();
        endCall(callerName());
        assertEquals(0, pjsua.call_is_active(first));

        ContactListActivity contacts = (ContactListActivity) newCallTab(R.x_calls_features.btn_contacts);
        tapRow(contacts, tag(R.contact._id, "4294967297_1001"));
        chosen(contacts);
        waitFor("the SIP call to Alice", () -> "1001".equals(callerPhone()));
        assertEquals(1, pjsua.call_is_active(activeSipCallId()));
        endCall(callerName());
        assertFalse(server.requests.contains("POST /v1/contacts"));
    }
}
