/*
 * Drives the Calls tab end to end against the test server. It covers calls placed from each tab of
 * the new-call screen, controls on a server-reported call, and softphone calls through pjsua with
 * mute, speaker, DTMF and hold, plus routing, transfers, incoming calls, the call log, call
 * quality and the incoming ringtone. callsTab must run first, because it fills hudm and calls,
 * which the other helpers read. Child screens inside activity groups hand back their results
 * through deliverResult, which calls the host's own result dispatch the way the system does for an
 * embedded child. Most checks wait for the caller name and phone views of the calls screen to
 * change after server items are set.
 */
package com.ixtanex.android.activity.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ComponentCaller;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.ListRows;
import com.ixtanex.android.activity.calllog.CallLogActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.conferences.ConferenceDetailsActivity;
import com.ixtanex.android.activity.conferences.ConferencingActivity;
import com.ixtanex.android.activity.conferences.GroupConferencesActivity;
import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.dialpad.DialpadActivity;
import com.ixtanex.android.activity.dialpad.DialpadDtmfActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.settings.SettingActivity;
import com.ixtanex.android.activity.settings.SettingJobsTest;
import com.ixtanex.android.activity.transfer.TransferActivity;
import com.ixtanex.android.widgets.HUDCallsWidget;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.softphone.sip.CallQualityUtils;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.hudm.R;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsua_call_info;
import org.pjsip.pjsua.pjsua_call_media_status;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(FreshAppRunner.class)
public class CallsJobsTest extends AppTestBase {

    /**
     * Assigned by callsTab and null until then, so every helper that touches hudm or calls needs
     * callsTab to have run.
     */
    private HUDm hudm;
    private CallsActivity calls;

    /** Logs in from the launcher and opens the Calls tab; returns its call screen. */
    private CallsActivity callsTab() {
        hudm = loggedIn();
        // swithToCalls is static and acts on the running main screen, not through the hudm
        // reference.
        HUDm.swithToCalls();
        runLoopers(100);
        // The Calls tab is an activity group: the lookup goes by the "calls" id in the main
        // screen's manager, then by TAG_CALL in the group's own manager.
        GroupCallsActivity group = (GroupCallsActivity) hudm.getLocalActivityManager().getActivity("calls");
        calls = (CallsActivity) group.getLocalActivityManager().getActivity(GroupCallsActivity.TAG_CALL);
        return calls;
    }

    static ShadowActivity shade(Activity a) {
        // Shadow.extract returns the Robolectric shadow, through which result codes, result
        // intents and menu clicks are read and driven.
        return (ShadowActivity) Shadow.extract(a);
    }

    /** As the system does for a child's request: the finished screen's result goes to the host, addressed to the child. */
    static void deliverResult(Activity host, String who, int requestCode, Activity finished) {
        // dispatchActivityResult is a hidden Activity method reached by reflection; the who string
        // sends the result to the embedded child with that id. The six parameters, including
        // ComponentCaller, have to match the platform's signature, or the reflective call fails.
        ReflectionHelpers.callInstanceMethod(Activity.class, host, "dispatchActivityResult",
                ClassParameter.from(String.class, who), ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, shade(finished).getResultCode()),
                ClassParameter.from(Intent.class, shade(finished).getResultIntent()),
                ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
    }

    /** Taps the first row of the list that matches. */
    static void tapRow(ListActivity list, Predicate<View> match) {
        // Rows are built by getView with no recycled view; the built view is both matched and
        // passed to performItemClick.
        ListAdapter adapter = list.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getListView());
            if (match.test(row)) {
                list.getListView().performItemClick(row, i, adapter.getItemId(i));
                // Returns at the first match, so later rows that also match are never clicked.
                return;
            }
        }
        // With no matching row the test fails here instead of going on without a click.
        throw new AssertionError("no such row");
    }

    static Predicate<View> tag(int view, Object value) {
        // A row lacking the view never matches; a null tag becomes "null" through String.valueOf,
        // and value is compared with equals against that string.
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
        NewCallActivity newCall = next(NewCallActivity.class);
        // The title check confirms the new-call screen opened, not some other screen hosting the
        // same tabs.
        assertEquals(getString(R.string.make_call), text(newCall, R.custom_action_bar.title));
        // Returns the tab activity currently shown, which is the one the clicked button selected.
        return newCall.getLocalActivityManager().getCurrentActivity();
    }

    /** The tab's choice goes back to the calls group, which places the call. */
    private void chosen(Activity tab) {
        // The tab must already have finished with its choice before its result is sent on.
        assertTrue(tab.isFinishing());
        // The result is read from tab.getParent(), the new-call screen hosting the tab, and
        // dispatched on hudm to its "calls" child with START_NEW_CALL.
        deliverResult(hudm, "calls", CallsActivity.START_NEW_CALL, tab.getParent());
    }

    private void endCall(String name) {
        waitFor("the call to " + name + " on the calls screen", () -> name.equals(callerName()));
        calls.findViewById(R.x_calls_active_call_features.btn_end).performClick();
        // The caller-name view shows the no_active_calls text when no call is active, so that text
        // marks the end of the call.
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
        // Calling with no digits entered must leave the dial pad open.
        assertFalse(dialpad.isFinishing());
        for (int key : new int[] {R.x_dialpad.key_1, R.x_dialpad.key_0, R.x_dialpad.key_0, R.x_dialpad.key_2}) {
            dialpad.findViewById(key).performClick();
        }
        // After the four digits 1, 0, 0, 2, the dial pad shows the display name of the contact
        // with that number.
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
        // A conference row does not go through chosen: the screen finishes by itself and the
        // conferences group shows the details.
        assertTrue(conferencing.isFinishing());
        assertTrue(GroupConferencesActivity.group.getLocalActivityManager().getCurrentActivity()
                instanceof ConferenceDetailsActivity);
        // Joining shows up as a POST /v1/conferences request.
        waitFor("me in the conference", () -> server.requests.contains("POST /v1/conferences"));
    }

    /** The server reports a call of mine to Bob, talking. */
    private void serverReportsMyCall() {
        serverReportsMyCall("4294967297_990");
    }

    private void serverReportsMyCall(String pid) {
        // "created" takes the current time and "sipId" is built from the pid, so every reported
        // call gets its own SIP id.
        server.setItem("mycalls", pid, "contactId", "4294967297_1002", "displayName", "Bob Jones",
                "phone", "1002", "state", "2", "type", "4", "created", "" + System.currentTimeMillis(),
                "locationId", "4294967297_1", "sipId", "sip-" + pid);
        waitFor("the call on the calls screen", () -> "Bob Jones".equals(callerName()));
    }

    /** The page of the calls screen's workspace that shows once the window is drawn (a draw runs its slide). */
    private int shownPage() {
        View window = hudm.getWindow().getDecorView();
        // Drawing the decor view into a bitmap runs the draw pass that moves the workspace; the
        // bitmap itself is not used.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        HUDCallsWidget pages = calls.findViewById(R.x_calls.widgets_gallery);
        // scrollX divided by the page width gives the page index: scrollX 960 with width 480 is
        // page 2, and integer division rounds a partly scrolled page down.
        return pages.getScrollX() / pages.getWidth();
    }

    private static int level(View button) {
        // Reads the level of the left compound drawable, index 0; the asserts below expect 1 for
        // on and 0 for off.
        return ((android.widget.Button) button).getCompoundDrawables()[0].getLevel();
    }

    @Test
    public void activeCallControls() {
        callsTab();
        serverReportsMyCall();
        assertEquals(HUDCallsWidget.WIDGET_POSITION_ACTIVE_CALL, shownPage());
        View mute = calls.findViewById(R.x_calls.btn_mute);
        View record = calls.findViewById(R.x_calls.record);

        // Mute, speaker and DTMF act on softphone calls only; a mute set at the server shows.
        assertFalse(mute.isEnabled());
        assertFalse(calls.findViewById(R.x_calls_active_call_features.btn_dialpad).isEnabled());
        assertFalse(calls.findViewById(R.x_calls.btn_speaker).isEnabled());
        // Mute set on the same server item must raise the mute button's drawable level to 1,
        // although the button stays disabled.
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
        // Both conditions must hold together: one held row, and an empty active panel that shows
        // no_active_calls.
        waitFor("the held call", () -> held.getChildCount() == 1
                && getString(R.string.no_active_calls).equals(callerName()));
        // Tapping the only held row resumes that call.
        held.getChildAt(0).performClick();
        waitFor("the resumed call", () -> held.getChildCount() == 0 && "Bob Jones".equals(callerName()));

        endCall("Bob Jones");
        // Controls on a server-reported call reach the server as POST /v1/mycalls requests.
        assertTrue(server.requests.contains("POST /v1/mycalls"));
    }

    /** Turns the softphone on from the home page and makes the HUD Mobile softphone my current location; back on Calls. */
    private void softphoneOn() {
        // Tab 0 hosts the "home" screen, where the on/off button turns the softphone on.
        hudm.getTabHost().setCurrentTab(0);
        Activity home = hudm.getLocalActivityManager().getActivity("home");
        home.findViewById(R.x_me_phone_control_item.btn_onOff).performClick();
        TextView state = (TextView) home.findViewById(R.x_me_phone_control_item.txt_register_state);
        // Registration counts as done once the state text equals the connected_wifi string.
        waitFor("the softphone registered", () -> getString(R.string.connected_wifi).equals(state.getText().toString()));
        // The wait on the next line shows that this property value makes the softphone the current
        // location.
        server.setItem("me", "4294967297_9", "propertyValue", "4294967297_3");
        waitFor("the softphone location", () -> MeServiceSimple.getInstance().currentLocationIsHudm());
        // Goes back to Calls so that calls, taken from the earlier callsTab, is the screen on show
        // for dialing.
        HUDm.swithToCalls();
        runLoopers(100);
    }

    /** The pjsua call behind the active call on the screen: SIP calls show under the fake pid of their call id. */
    private int activeSipCallId() {
        IMycall active = MycallServiceSimple.getInstance().getActiveCall();
        // A SIP call shows up under a fake pid, so the pid number narrowed to int is taken as the
        // pjsua call id.
        assertTrue(FeedIdFactory.isFake(active));
        return (int) active.getId().pid;
    }

    @Test
    public void softphoneCallToANumberAndToAContact() {
        callsTab();
        softphoneOn();

        dial5550();
        assertEquals(1, pjsua.call_is_active(activeSipCallId()));
        // Mute is enabled for a softphone call, unlike the server-reported call in
        // activeCallControls.
        assertTrue(calls.findViewById(R.x_calls.btn_mute).isEnabled());
        // The id is kept before ending, because once the call is gone there is no active call to
        // read it from.
        int first = activeSipCallId();
        endCall(callerName());
        assertEquals(0, pjsua.call_is_active(first));

        ContactListActivity contacts = (ContactListActivity) newCallTab(R.x_calls_features.btn_contacts);
        tapRow(contacts, tag(R.contact._id, "4294967297_1001"));
        chosen(contacts);
        waitFor("the SIP call to Alice", () -> "1001".equals(callerPhone()));
        assertEquals(1, pjsua.call_is_active(activeSipCallId()));
        endCall(callerName());
        // The softphone call placed no POST /v1/contacts request, unlike the dial-pad call in the
        // first test.
        assertFalse(server.requests.contains("POST /v1/contacts"));
    }

    /** Dials 5550 on the new-call dial pad; with the softphone on it goes out as a SIP call. */
    private void dial5550() {
        DialpadActivity dialpad = (DialpadActivity) newCallTab(R.x_calls_features.btn_dialpad);
        for (int key : new int[] {R.x_dialpad.key_5, R.x_dialpad.key_5, R.x_dialpad.key_5, R.x_dialpad.key_0}) {
            dialpad.findViewById(key).performClick();
        }
        dialpad.findViewById(R.x_dialpad.call).performClick();
        chosen(dialpad);
        // The phone field shows the dialed digits "5550", since the number matches no contact name
        // checked here.
        waitFor("the SIP call on the calls screen", () -> "5550".equals(callerPhone()));
    }

    private static boolean logged(String message) {
        // Matches whole messages logged under the "pjsua" tag, as collected by ShadowLog.
        return ShadowLog.getLogsForTag("pjsua").stream().anyMatch(l -> l.msg.equals(message));
    }

    private static pjsua_call_media_status media(int callId) {
        pjsua_call_info info = new pjsua_call_info();
        // call_get_info fills the new info object for that call id, and its media status is then
        // read.
        pjsua.call_get_info(callId, info);
        return info.getMedia_status();
    }

    @Test
    public void softphoneCallControlsReachTheSipStack() {
        callsTab();
        softphoneOn();
        dial5550();
        int call = activeSipCallId();
        View hold = calls.findViewById(R.x_calls_active_call_features.btn_hold);
        // Hold is enabled only once the far end answers, so the controls below wait on that first.
        waitFor("the far end's answer", () -> hold.isEnabled());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        View mute = calls.findViewById(R.x_calls.btn_mute);
        mute.performClick();
        // Needs both the pjsua log line that sets conference port 0's receive level to 0.0 and the
        // AudioManager microphone mute.
        waitFor("the microphone muted", () -> logged("conf port 0: rx level 0.0") && audio.isMicrophoneMute());
        assertEquals(1, level(mute));
        mute.performClick();
        waitFor("the microphone back", () -> logged("conf port 0: rx level 1.0") && !audio.isMicrophoneMute());
        assertEquals(0, level(mute));

        View speaker = calls.findViewById(R.x_calls.btn_speaker);
        speaker.performClick();
        // The speaker state is checked with no wait, so the click must turn the speakerphone on
        // synchronously.
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(1, level(speaker));

        calls.findViewById(R.x_calls_active_call_features.btn_dialpad).performClick();
        DialpadDtmfActivity dtmf = next(DialpadDtmfActivity.class);
        dtmf.findViewById(R.x_dialpad_dtmf.key_7).performClick();
        // The tone counts as sent once pjsua logs the digit 7 with this call's id.
        waitFor("the tone sent", () -> logged("call " + call + ": dtmf 7"));
        dtmf.findViewById(R.x_dialpad_dtmf.close).performClick();

        hold.performClick();
        android.view.ViewGroup held = (android.view.ViewGroup) calls.findViewById(R.x_calls.hold_list);
        waitFor("the call on hold", () -> held.getChildCount() == 1
                && media(call) == pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD);
        held.getChildAt(0).performClick();
        waitFor("the call resumed", () -> held.getChildCount() == 0
                && media(call) == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
        endCall(callerName());
    }

    @Test
    public void routeTheActiveCallToMyMobile() {
        callsTab();
        serverReportsMyCall();
        TextView where = (TextView) calls.findViewById(R.x_calls.call_location);
        // A call reported by the server starts on the location_office location.
        assertEquals(getString(R.string.location_office), where.getText().toString());

        calls.findViewById(R.x_calls.btn_routing).performClick();
        RoutingActivity routing = next(RoutingActivity.class);
        View move = routing.findViewById(R.x_routing.btnMove);
        // Move stays disabled until a location row is picked.
        assertFalse(move.isEnabled());
        android.widget.ListView list = (android.widget.ListView) routing.findViewById(R.x_routing.routing_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Picks the row whose location _id tag is "4294967297_2"; the loop goes on through the
            // remaining rows.
            if ("4294967297_2".equals(String.valueOf(row.findViewById(R.location._id).getTag()))) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
            }
        }
        move.performClick();
        assertTrue(routing.isFinishing());
        // The call location text changes to location_carrier once the move has taken effect.
        waitFor("the call on my mobile", () -> getString(R.string.location_carrier).equals(where.getText().toString()));
    }

    /** Opens the transfer screen for the active call on the given tab. */
    private Activity transferTab(int tab) {
        calls.findViewById(R.x_calls_active_call_features.btn_xfer).performClick();
        TransferActivity transfer = next(TransferActivity.class);
        assertEquals(getString(R.string.xfer), text(transfer, R.custom_action_bar.title));
        // The tab indexes used below are 0 for the dial pad, 1 for contacts and 3 for
        // conferencing.
        transfer.getTabHost().setCurrentTab(tab);
        return transfer.getLocalActivityManager().getCurrentActivity();
    }

    /** Confirms (or keeps the call) on the confirm screen, checking whom it names as the target. */
    private void confirm(String to, int button) {
        TransferConfirmActivity confirm = next(TransferConfirmActivity.class);
        assertEquals(getString(R.string.confirm_xfer), confirm.getTitle().toString());
        assertEquals(to, ((TextView) confirm.findViewById(R.x_transfer_confirm.to_name)).getText().toString());
        // Both buttons passed in, keep and transfer, must finish the confirm screen.
        confirm.findViewById(button).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void transferMyCallToANumberAContactAndAConference() {
        callsTab();
        String noCall = getString(R.string.no_active_calls);

        // To a number, from the dial pad tab; first kept, then transferred.
        serverReportsMyCall("4294967297_991");
        DialpadActivity dialpad = (DialpadActivity) transferTab(0);
        for (int key : new int[] {R.x_dialpad.key_5, R.x_dialpad.key_5, R.x_dialpad.key_5, R.x_dialpad.key_9}) {
            dialpad.findViewById(key).performClick();
        }
        dialpad.findViewById(R.x_dialpad.xfer).performClick();
        // A number with no contact names the target with the unknown string; keeping the call
        // leaves it with its caller, checked after 500 loops.
        confirm(getString(R.string.unknown), R.x_transfer_confirm.btn_keep);
        runLoopers(500);
        assertEquals("Bob Jones", callerName());
        dialpad.findViewById(R.x_dialpad.xfer).performClick();
        confirm(getString(R.string.unknown), R.x_transfer_confirm.btn_xfer);
        // A transfer removes the call from the calls screen, so each later section first reports a
        // new call, with pids 992 and 993.
        waitFor("the call gone", () -> noCall.equals(callerName()));

        // To a contact.
        serverReportsMyCall("4294967297_992");
        ContactListActivity contacts = (ContactListActivity) transferTab(1);
        tapRow(contacts, tag(R.contact._id, "4294967297_1001"));
        confirm("Alice Smith", R.x_transfer_confirm.btn_xfer);
        waitFor("the call gone", () -> noCall.equals(callerName()));

        // To a conference.
        serverReportsMyCall("4294967297_993");
        ConferencingActivity conferencing = (ConferencingActivity) transferTab(3);
        tapRow(conferencing, tag(R.conference_row._id, "4294967297_501"));
        confirm("Sales bridge", R.x_transfer_confirm.btn_xfer);
        waitFor("the call gone", () -> noCall.equals(callerName()));
    }

    /** The server reports a call from Carol ringing on my phones; the incoming-call screen opens for it. */
    private IncomingCallActivity ringing(String pid) {
        server.setItem("mycalls", pid, "contactId", "4294967297_1003", "displayName", "Carol White", "phone", "1003",
                "incoming", "1", "state", "0", "type", "4", "created", "" + System.currentTimeMillis(),
                "locationId", "4294967297_1", "sipId", "sip-" + pid);
        // The incoming-call screen must be the next activity started after the ringing item is
        // set.
        IncomingCallActivity incoming = next(IncomingCallActivity.class);
        assertEquals("Carol White", ((TextView) incoming.findViewById(R.x_incoming_call.caller_name)).getText().toString());
        return incoming;
    }

    @Test
    public void incomingCallAcceptDeclineAndStopRinging() {
        callsTab();

        IncomingCallActivity incoming = ringing("4294967297_995");
        incoming.findViewById(R.x_incoming_call.btn_accept).performClick();
        assertTrue(incoming.isFinishing());
        waitFor("the answered call on the calls screen", () -> "Carol White".equals(callerName()));

        incoming = ringing("4294967297_996");
        incoming.findViewById(R.x_incoming_call.btn_decline).performClick();
        assertTrue(incoming.isFinishing());
        runLoopers(500);
        // A declined call is gone once the model's lookup by its pid returns a null item.
        waitFor("the declined call gone", () -> MycallServiceSimple.getInstance().getMycall(
                MetaPID.parse("4294967297_996")).isNull());

        IncomingCallActivity stillRinging = ringing("4294967297_997");
        server.removeItem("mycalls", "4294967297_997");
        // Removing the ringing item on the server must close the incoming screen without any
        // button press.
        waitFor("the screen closed when the ringing stops", stillRinging::isFinishing);
        // The caller name still shows the first caller, because the call accepted at the start of
        // this test was never ended.
        assertEquals("Carol White", callerName());
    }

    /** A time on the day three days ago, at the given hour, in the phone's time zone. */
    private static String threeDaysAgoAt(int hour) {
        // Uses the default time zone; only hour and minute are set, so seconds and milliseconds
        // keep the current time's values, and the two calls seeded are exactly one hour apart.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -3);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        return "" + day.getTimeInMillis();
    }

    @Test
    public void callLogByDayWithSearchCallsBackAndOpensAConference() {
        callsTab();
        // Two more calls on one day: a call to the support bridge's extension and a caller's call.
        server.setItem("calllog", "4294967297_711", "type", "5", "visited", "1", "startedAt", threeDaysAgoAt(13),
                "duration", "60000", "phone", "2002", "displayName", "Support bridge");
        server.setItem("calllog", "4294967297_712", "type", "4", "incoming", "1", "visited", "1",
                "startedAt", threeDaysAgoAt(12), "duration", "30000", "phone", "+15550155", "displayName", "Caller 0155");

        CallLogActivity log = (CallLogActivity) newCallTab(R.x_calls_features.btn_recent_calls);
        ListAdapter rows = log.getListView().getAdapter();
        // Five rows are expected in total, counting the two seeded items; rows 3 and 4 are read
        // below as the two calls of that day.
        waitFor("the server's calls listed", () -> rows.getCount() == 5);
        View first = rows.getView(3, null, log.getListView());
        View second = rows.getView(4, null, log.getListView());
        assertEquals("Support bridge", ((TextView) first.findViewById(R.calllog_row.display_name)).getText().toString());
        // The day title shows on the first row of a day and is hidden on the second row of the
        // same day.
        assertEquals(View.VISIBLE, first.findViewById(R.calllog_row.title).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.calllog_row.title).getVisibility());

        ((TextView) log.findViewById(R.search.search)).setText("+1555015");
        // The counts are checked right after setText, so the filter must apply synchronously:
        // "+1555015" matches one row and "Support" matches one row.
        assertEquals(1, rows.getCount());
        ((TextView) log.findViewById(R.search.search)).setText("Support");
        assertEquals(1, rows.getCount());
        log.findViewById(R.search.btn_clean_search).performClick();
        // Clearing the search brings back all five rows.
        assertEquals(5, rows.getCount());

        // A tap calls back.
        tapRow(log, tag(R.calllog_row.id, "4294967297_712"));
        chosen(log);
        endCall("+15550155");

        // A conference's number joins the call and opens that conference.
        log = (CallLogActivity) newCallTab(R.x_calls_features.btn_recent_calls);
        tapRow(log, tag(R.calllog_row.id, "4294967297_711"));
        chosen(log);
        // Calling back a conference's number joins it and shows its details, which carry pid
        // "4294967297_502".
        Activity details = GroupConferencesActivity.group.getLocalActivityManager().getCurrentActivity();
        assertTrue(details instanceof ConferenceDetailsActivity);
        assertEquals("4294967297_502", String.valueOf(details.getIntent().getParcelableExtra("pid")));
    }

    @Test
    public void callQualityOfASoftphoneCallShowsInTheTitle() {
        callsTab();
        softphoneOn();
        dial5550();
        View root = hudm.getWindow().getDecorView();
        View title = root.findViewById(R.custom_action_bar.call_quality_level);
        // The quality icon sits either in the custom action bar or in the custom title, so both
        // ids are tried.
        android.widget.ImageView quality = (android.widget.ImageView) (title != null ? title
                : root.findViewById(R.custom_title.call_quality_level));
        waitFor("the measured quality in the title", () -> quality.getVisibility() == View.VISIBLE
                && quality.getDrawable().getLevel() == CallQualityUtils.getCallStaticPercent(0, false));
        endCall(callerName());
        waitFor("the quality hidden", () -> quality.getVisibility() == View.GONE);
    }

    @Test
    public void incomingRingtonePickedFromTheServersInSettingsPlaysUntilAnswered() {
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Every MediaPlayer created is recorded, so previews and the ringtone can be checked for
        // playback later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every data source reports a 60000 ms length with no prepare delay, so the shadow players
        // can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        callsTab();
        // File.length() returns 0 for a missing file, so this waits until the file exists and has
        // content.
        waitFor("the server's ringtone downloaded", () -> app.getFileStreamPath("FDP_Classic").length() > 0);

        shade(hudm).clickMenuItem(R.menu.item_settings);
        SettingActivity settings = next(SettingActivity.class);
        AlertDialog picker = (AlertDialog) ((DialogPreference) SettingJobsTest.tap(settings, "settings.ringtone.incoming")).getDialog();
        ListRows.click(picker.getListView(), "Classic");
        // Choosing a row in the picker starts a preview player.
        assertTrue("the preview playing", players.stream().anyMatch(MediaPlayer::isPlaying));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runLoopers(10);
        // Confirming the choice must stop the preview.
        assertTrue("the preview stopped", players.stream().noneMatch(MediaPlayer::isPlaying));
        settings.finish();
        runLoopers(100);

        IncomingCallActivity incoming = ringing("4294967297_998");
        waitFor("the ringtone playing", () -> players.stream().anyMatch(MediaPlayer::isPlaying));
        // The log must name the file chosen in settings as the ring source.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Starting ring with FDP_Classic")));

        incoming.findViewById(R.x_incoming_call.btn_accept).performClick();
        waitFor("the ringtone stopped", () -> players.stream().noneMatch(MediaPlayer::isPlaying));
    }

    @Test
    public void dialpadKeepsDigitsTypedAfterRestoreWhenContactsChange() {
        callsTab();
        DialpadActivity dialpad = (DialpadActivity) newCallTab(R.x_calls_features.btn_dialpad);
        dialpad.findViewById(R.x_dialpad.key_1).performClick();
        // Finishing the new-call screen, which is the dial pad's parent, acts as back.
        dialpad.getParent().finish(); // back: the pause keeps "1" for the next dial pad
        runLoopers(100);
        dialpad = (DialpadActivity) newCallTab(R.x_calls_features.btn_dialpad);
        for (int key : new int[] {R.x_dialpad.key_0, R.x_dialpad.key_0, R.x_dialpad.key_2}) {
            dialpad.findViewById(key).performClick();
        }
        // The kept "1" plus the typed "002" make "1002", so the dial pad shows that contact's
        // name.
        assertEquals("Bob Jones", text(dialpad, R.dialpad.display_name));
        server.setItem("contacts", "4294967297_1002", "displayName", "Bob J.");
        waitFor("the new name in the model", () -> "Bob J.".equals(
                ContactsServiceSimple.getInstance().getContactByJid("bob@pbx.local").getDisplayName()));
        runLoopers(100);
        // After the contact is renamed on the server, the dial pad must still show the digits
        // "1002".
        assertEquals("1002", text(dialpad, R.dialpad.phone_number));
    }
}
