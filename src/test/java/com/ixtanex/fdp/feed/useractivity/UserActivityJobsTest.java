/*
 * Visits the contacts and chats tabs on the main screen and checks that the app stored time for
 * each. It then lets the half-day alarm fire and expects one POST /v1/useractivity per tab with
 * time, after which every stored time is 0.
 */
package com.ixtanex.fdp.feed.useractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;

import com.ixtanex.AppTestBase;
import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashSet;
import java.util.Map;

@RunWith(FreshAppRunner.class)
public class UserActivityJobsTest extends AppTestBase {

    @Test
    public void theHalfDayAlarmReportsTheTimePerTabAndDropsIt() {
        HUDm main = loggedIn();
        main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        runLoopers(1000); // a while on the contacts tab (the app measures it by the wall clock)
        main.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        runLoopers(1000); // and on the chats tab
        main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        Map<String, Long> spent = SinglePreferenceProvider.getInstance().getUserActivityTime();
        assertTrue(spent.toString(), spent.get("contacts") > 0 && spent.get("chats") > 0);
        // The number of tabs with time above zero; the wait below expects exactly that many new
        // reports.
        long tabs = spent.values().stream().filter(ms -> ms > 0).count();
        long before = reports();

        runLoopers(AlarmManager.INTERVAL_HALF_DAY);
        waitFor("the reports", () -> reports() == before + tabs);
        // The keys may remain, but every value must be 0, so the set of values is just {0}.
        assertEquals(new HashSet<>(java.util.List.of(0L)),
                new HashSet<>(SinglePreferenceProvider.getInstance().getUserActivityTime().values()));
    }

    private long reports() {
        return server.requests.stream().filter("POST /v1/useractivity"::equals).count();
    }
}
