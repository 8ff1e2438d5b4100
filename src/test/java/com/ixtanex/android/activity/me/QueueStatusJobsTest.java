/*
 * Runs queue status changes: the queue status list is opened through the queues menu, then the
 * test logs in to every queue, out of one with a reason, and out of all with a reason. The helpers
 * find rows by their visible text in views the adapter builds, tap them as item clicks, and read a
 * queue's state from the level of its button's left drawable. Each step waits for the server's
 * request or the model before checking.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.more.MoreActivity;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Home screen: my queue status. */
public class QueueStatusJobsTest extends AppTestBase {

    /** The position of the row that shows the text, as the list's adapter builds it. */
    private static int position(ListView list, String text) {
        // Each row is checked under three text ids because the same helper serves the queue list,
        // the reasons list and the More list. The first row whose text matches wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.x_queue_status_row.btnQueue, R.queue_logout_reason_row.reason_text, R.more_row.name}) {
                View v = row.findViewById(id);
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                    return i;
                }
            }
        }
        // Fails the test when no row shows the text, instead of returning a position.
        throw new AssertionError("no row " + text);
    }

    private static View row(ListView list, String text) {
        // Builds a fresh view for the row from the adapter, so the state read from it reflects the
        // adapter's data at that moment.
        return list.getAdapter().getView(position(list, text), null, list);
    }

    private static void tap(ListView list, String text) {
        int i = position(list, text);
        // performItemClick gets the row, its position and the adapter's id, as a touch on the list
        // would give.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    private QueueStatusListActivity openQueueStatus(HUDm main) {
        // The cast to Activity picks the ShadowActivity overload, which fires the queue status
        // item of the queues menu.
        shadowOf((Activity) main).clickMenuItem(R.menu_queues.item_queue_status);
        return next(QueueStatusListActivity.class);
    }

    private static int level(ListView list, String queue) {
        // Index 0 of getCompoundDrawables() is the left drawable; its level is compared with
        // QueueAgentLevel values.
        return ((Button) row(list, queue).findViewById(R.x_queue_status_row.btnQueue)).getCompoundDrawables()[0].getLevel();
    }

    private static String header(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.x_status_change_header.status_name)).getText().toString();
    }

    @Test
    public void logInToAllThenOutOfOneAndOfAllWithAReason() {
        HUDm main = loggedIn();
        // Tab 4 is More, and its Queues row is opened before the queue status menu item is used.
        main.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        tap(((MoreActivity) main.getLocalActivityManager().getCurrentActivity()).getListView(), "Queues");

        QueueStatusListActivity queues = openQueueStatus(main);
        ListView list = (ListView) queues.findViewById(android.R.id.list);
        // Sam starts logged in to Sales and logged out of Support.
        assertEquals(QueueAgentLevel.LOGIN.level, level(list, "Sales Queue"));
        assertEquals(QueueAgentLevel.LOGOUT.level, level(list, "Support Queue"));
        queues.findViewById(R.x_queue_status_list.btn_login_all).performClick();
        // Log in all finishes the list at once; the request and a 3 s loop run follow.
        assertTrue(queues.isFinishing());
        waitFor("log in to all", () -> server.requests.contains("POST /v1/me"));
        // Covers the app's 3 s poll for changes before the list is reopened.
        runLoopers(3000);

        QueueStatusListActivity again = openQueueStatus(main);
        ListView list2 = (ListView) again.findViewById(android.R.id.list);
        // Support's level is awaited because the reopened list may be built before the change
        // arrives.
        waitFor("in both queues", () -> level(list2, "Support Queue") == QueueAgentLevel.LOGIN.level);
        // Tapping Sales's button opens the change screen for that one queue.
        row(list2, "Sales Queue").findViewById(R.x_queue_status_row.btnQueue).performClick();
        QueueStatusChangeActivity one = next(QueueStatusChangeActivity.class);
        // Picks the Lunch reason before logging out.
        tap((ListView) one.findViewById(R.x_queue_status_change.reasons_list), "Lunch");
        one.findViewById(R.x_queue_status_change.btn_logout).performClick();
        waitFor("log out of Sales", () -> server.requests.contains("POST /v1/queue_members"));
        waitFor("out of Sales", () -> level(list2, "Sales Queue") == QueueAgentLevel.LOGOUT.level);
        // Support stays logged in: only Sales was logged out.
        assertEquals(QueueAgentLevel.LOGIN.level, level(list2, "Support Queue"));

        again.findViewById(R.x_queue_status_list.btn_logout_all).performClick();
        // Takes the intent the list started for a result before next() claims the change screen,
        // so that the result can be handed back to the list later.
        ShadowActivity.IntentForResult started = shadowOf(again).getNextStartedActivityForResult();
        QueueStatusChangeActivity all = next(QueueStatusChangeActivity.class);
        tap((ListView) all.findViewById(R.x_queue_status_change.reasons_list), "Break");
        all.findViewById(R.x_queue_status_change.btn_logout).performClick();
        // Passes the change screen's result code and intent back to the list by hand, after which
        // the list finishes.
        shadowOf(again).receiveResult(started.intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        assertTrue(again.isFinishing());
        // The model's logout reason becomes Break; reopening the list shows it in the header.
        waitFor("out of all with the reason", () -> "Break".equals(MeServiceSimple.getInstance().getQueueLogoutReason()));
        assertEquals("Break", header(openQueueStatus(main)));
    }
}
