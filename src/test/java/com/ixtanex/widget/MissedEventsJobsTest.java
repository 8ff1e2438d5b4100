/*
 * Places the missed-events home-screen widget after login and follows its count through feed
 * changes made on the stub server. It counts the ACTION_UPDATE_COUNT broadcasts the app sends to
 * tell which changes cause an update. A contact status change must send none, while a new missed
 * call and a voicemail marked as heard each send at least one. Tapping the widget opens the
 * loading screen.
 */
package com.ixtanex.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.login.LoadingActivity;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(FreshAppRunner.class)
public class MissedEventsJobsTest extends AppTestBase {

    @Test
    public void theHomeScreenWidgetCountFollowsAMissedCallAndAHeardVoicemailOtherFeedsSendNoUpdate() {
        loggedIn();
        runLoopers(5000);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(MissedEventsWidgetProvider.class, R.layout.x_widget);
        assertEquals("Bob's missed call and unheard voicemail", "2", count(widgets, widget));
        // Baseline of update broadcasts, taken once the widget shows its first count.
        long start = countUpdates();

        server.setItem("contactstatus", "4294967297_1001", "xmpp", "dnd");
        waitFor("dnd in the model", () -> ContactsServiceSimple.getInstance().getContactByJid("alice@pbx.local").getChatLevel() == ChatStatusLevel.DND);
        // Still equal after the model already shows dnd, so the status change sent no update
        // broadcast.
        assertEquals(start, countUpdates());

        server.setItem("calllog", "4294967297_7201", "type", "4", "incoming", "1", "missed", "1", "phone", "1005", "displayName", "Erin Green");
        waitFor("the update after the call log", () -> countUpdates() > start);
        waitFor("the widget counting the missed call", () -> "3".equals(count(widgets, widget)));
        // Lets the broadcasts that follow the call-log change finish before the baseline for the
        // voicemail step is taken.
        runLoopers(5000);
        long afterCallLog = countUpdates();
        // Bob's voicemail heard on another phone.
        server.setItem("voicemailbox", "4294967297_601", "readStatus", "1");
        waitFor("the update after the voicemail", () -> countUpdates() > afterCallLog);
        waitFor("the widget without the heard voicemail", () -> "2".equals(count(widgets, widget)));

        widgets.getViewFor(widget).performClick();
        next(LoadingActivity.class);
    }

    private static String count(ShadowAppWidgetManager widgets, int widget) {
        // Reads the count text from the widget's current view, as the shadow manager holds it.
        return ((TextView) widgets.getViewFor(widget).findViewById(R.x_widget.count)).getText().toString();
    }

    private long countUpdates() {
        // Counts every broadcast with this action that the app has sent so far. The number only
        // grows, so each step compares it before and after.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.ixtanex.widget.ACTION_UPDATE_COUNT".equals(intent.getAction())).count();
    }
}
