/*
 * Checks that visiting the list screens sends a screen-view hit per screen, with each one followed
 * by a hit that starts a new session. It clicks tabs 1 to 4 through the tab widget, then finds the
 * Voicemail row on More by its text and clicks it. The hits the default tracker recorded are then
 * turned into screen names, with " new session" appended to hits that carry the "&sc" key.
 */
package com.ixtanex.android.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.more.MoreActivity;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(FreshAppRunner.class)
public class AnalyticsJobsTest extends AppTestBase {

    @Test
    public void eachListScreenSendsItsScreenView() {
        HUDm main = loggedIn();
        for (int tab = 1; tab <= 4; tab++) {
            main.getTabHost().getTabWidget().getChildTabViewAt(tab).performClick();
            runLoopers(100);
        }
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = more.getListView();
        // Each row is built fresh by getView with no recycled view, only to read its name; the
        // loop does not stop at a match, so every row named "Voicemail" gets clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) { // the user picks Voicemail on More
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.more_row.name)).getText().toString().equals("Voicemail")) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
            }
        }
        runLoopers(100);
        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : app.getDefaultTracker().sent) {
            // "&sc" is the analytics session-control parameter key, so a hit that carries it is
            // listed with the " new session" suffix.
            screens.add(hit.get(Tracker.SCREEN_NAME) + (hit.containsKey("&sc") ? " new session" : ""));
        }
        assertEquals(List.of("Contacts Screen", "Contacts Screen new session", "Chats Screen", "Chats Screen new session",
                "More Screen", "More Screen new session", "Voicemail (1) Screen", "Voicemail (1) Screen new session"), screens);
    }
}
