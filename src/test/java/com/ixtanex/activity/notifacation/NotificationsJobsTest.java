/*
 * Checks, under Robolectric, that once the main screen is paused, server items for a chat message,
 * a missed call, a voicemail and a ringing call become notifications, with id 20 for the summary
 * and id 21 for the incoming call. It also checks that they are kept as rows in the app's
 * notifications table, are posted again by a newly created VersionCheckService, and are all
 * cancelled when the screen resumes. Two shorter tests cover the background notice after an
 * earlier service was created and destroyed, and a tap on a one-message notice that opens that
 * chat. The helpers read a notification's title, text and sorted inbox lines from its extras, and
 * read the stored types directly from the "hudm" SQLite database.
 */
package com.ixtanex.activity.notifacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.app.ActivityThread;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.ListRows;
import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.service.version.VersionCheckService;
import com.ixtanex.meta.FeedIdFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(FreshAppRunner.class)
public class NotificationsJobsTest extends AppTestBase {

    @Test
    public void inTheBackgroundServerEventsBecomeNotificationsClearedOnReturn() {
        HUDm main = loggedIn();
        Instrumentation system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        system.callActivityOnPause(main); // the user leaves the app
        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor("the background notice", () -> shown.getNotification(20) != null);
        int polls = server.requests.size();

        server.setItem("chatmessages", "4294967297_4101", "sessionId", "4294967297_1001", "textPlain", "Are you there?", "incoming", "1");
        server.setItem("calllog", "4294967297_7101", "type", "4", "incoming", "1", "missed", "1", "phone", "1003", "displayName", "Carol White");
        server.setItem("voicemailbox", "4294967297_6101", "voicemailMessageKey", "vm-6101", "displayName", "Dave Brown", "phone", "1004");
        waitFor("the summary", () -> title(shown.getNotification(20)).equals("1 missed call, 1 new message, 2 new voicemails"));
        waitFor("the badge line's count", () -> shown.getNotification(20).number == 6); // the server's unheard, missed and unread
        // Incoming "1" with state "0" is a ringing call, which must get its own notification, id
        // 21, rather than a line in the summary.
        server.setItem("mycalls", "4294967297_9101", "phone", "1005", "displayName", "Erin Green", "incoming", "1", "state", "0", "locationId", "4294967297_1");
        waitFor("the incoming call", () -> shown.getNotification(21) != null);

        assertEquals("Incoming call from Erin Green", text(shown.getNotification(21)));
        // lines() sorts the lines, so the expected list is in alphabetical order, not in the order
        // the events arrived.
        assertEquals(List.of("Alice Smith: Are you there?", "Missed call from Carol White", "New voicemail from Dave Brown (2 unheard)"),
                lines(shown.getNotification(20)));
        assertTrue(server.requests.subList(polls, server.requests.size()).contains("POST /v1/versionscachebgnotify"));
        // stored() orders by type, so these four types are alphabetical: one row per event,
        // including the incoming call.
        assertEquals(List.of("chat_msg", "incoming_call", "missed_call", "vm"), stored());

        app.getSystemService(NotificationManager.class).cancelAll(); // the process dies; the system starts its service again, which shows the stored rows
        // A controller's create() runs only onCreate, with no start command, so the summary must
        // be posted again from the stored rows during creation.
        Robolectric.buildService(VersionCheckService.class).create();
        assertEquals(List.of("Alice Smith: Are you there?", "Missed call from Carol White", "New voicemail from Dave Brown (2 unheard)"),
                lines(shown.getNotification(20)));

        system.callActivityOnResume(main); // back to the app
        // Resuming must both empty the table and, per the size check, cancel notifications 20 and
        // 21.
        waitFor("the cleared table", () -> stored().isEmpty());
        assertEquals(0, shown.size());
    }

    @Test
    public void aServiceStartedAgainShowsTheBackgroundNotice() {
        // Leaves a created and destroyed service behind before login; the test requires the
        // background notice to appear anyway.
        Robolectric.buildService(VersionCheckService.class).create().destroy(); // an earlier run of the service, stopped
        HUDm main = loggedIn();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(main); // the user leaves the app
        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor("the background notice", () -> shown.getNotification(20) != null);
    }

    @Test
    public void tappingTheNoticeOfOneChatMessageOpensThatChat() throws Exception {
        HUDm main = loggedIn();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(main); // the user leaves the app
        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor("the background notice", () -> shown.getNotification(20) != null);
        server.setItem("chatmessages", "4294967297_4101", "sessionId", "4294967297_1001", "textPlain", "Are you there?", "incoming", "1");
        waitFor("the chat notice", () -> title(shown.getNotification(20)).equals("1 new message"));

        // Sending the contentIntent fires the PendingIntent just as a tap would; the chat screen
        // must be the next activity started.
        shown.getNotification(20).contentIntent.send(); // the user taps it
        ChatSessionPagingActivity chat = next(ChatSessionPagingActivity.class);
        waitFor("Alice's chat with the message", () -> chat.getCurrentFragment() != null
                && ListRows.position(chat.getCurrentFragment().getListView(), "Are you there?") >= 0);
        assertEquals(FeedIdFactory.createPID(4294967297L, 1001), chat.getCurrentFragment().getSessionId());
    }

    private static String title(Notification n) {
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        // Unlike title, this has no null check: a missing notification throws NullPointerException
        // and fails the test.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The notification's inbox lines, sorted. */
    private static List<String> lines(Notification n) {
        List<String> lines = new ArrayList<>();
        // A notification without EXTRA_TEXT_LINES yields null here, and the loop then throws
        // NullPointerException.
        for (CharSequence line : n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)) {
            lines.add(line.toString());
        }
        // Sorting makes the comparison independent of the order in which lines were added to the
        // notification.
        Collections.sort(lines);
        return lines;
    }

    /** The types kept in the notifications table, in order. */
    private List<String> stored() {
        List<String> types = new ArrayList<>();
        // Opens the app's database file read-only by path; try-with-resources closes the cursor
        // first and then the database, even if the query throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("hudm").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT type FROM notifications ORDER BY type", null)) {
            while (c.moveToNext()) {
                types.add(c.getString(0));
            }
        }
        return types;
    }
}
