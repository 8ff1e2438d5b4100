/*
 * Picks Voicemail from the More list and checks that it replaces Chats on the fourth, switchable
 * tab. It also checks that GroupVoicemailActivity opens there and that the choice is stored as the
 * switched tab action. Choosing it again keeps the same tab and the tab count at five.
 */
package com.ixtanex.android.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.voicemail.GroupVoicemailActivity;
import com.ixtanex.fdp.ActivityAction;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import org.junit.Test;

/** More. */
public class MoreJobsTest extends AppTestBase {

    /** Taps the More row that shows the name. */
    private static void choose(HUDm main, String name) {
        // Tab index 4 is More; after the click, its MoreActivity is the current activity.
        main.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        MoreActivity more = (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = more.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter, so a name that isn't laid out on screen is still
            // found.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.more_row.name)).getText().toString().equals(name)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // Fails the test when no row has the name, instead of clicking nothing.
        throw new AssertionError("no More row " + name);
    }

    @Test
    public void choosingVoicemailPutsItOnTheSwitchableTabAndRemembersIt() {
        HUDm main = loggedIn();
        TabHost tabs = main.getTabHost();
        // Index 3 holds the tab that More can switch; it shows Chats at the start.
        View switchable = tabs.getTabWidget().getChildTabViewAt(3);
        assertEquals("Chats", ((TextView) switchable.findViewById(R.tab_item.TabLabel)).getText().toString());

        choose(main, "Voicemail");
        // Gives the main looper 100 ms to run the tab change before the checks.
        runLoopers(100);
        assertEquals(3, tabs.getCurrentTab());
        // The tab view is fetched again after the switch, instead of reusing the earlier
        // reference.
        switchable = tabs.getTabWidget().getChildTabViewAt(3);
        assertEquals("Voicemail", ((TextView) switchable.findViewById(R.tab_item.TabLabel)).getText().toString());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof GroupVoicemailActivity);
        // The choice is kept in preferences as the voicemail action.
        assertEquals(ActivityAction.getActionVoicemails(), SinglePreferenceProvider.getInstance().getSwitchedTabAction());

        // Choosing the tab that is already shown must not add another one: the count stays at
        // five.
        choose(main, "Voicemail");
        runLoopers(100);
        assertEquals(3, tabs.getCurrentTab());
        assertEquals(5, tabs.getTabWidget().getTabCount());
    }
}
