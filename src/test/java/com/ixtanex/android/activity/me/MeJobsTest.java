/*
 * Checks the home card's fields against the stub's data for Sam and adds a missed call on the
 * server, waiting for the count to follow. It then moves the card's pages by tapping the network
 * line and by scrolling left.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;


import com.ixtanex.AppTestBase;
import com.ixtanex.android.widgets.HUDMeWidget;
import com.ixtanex.hudm.R;

import org.junit.Test;

/** Home screen: my card. */
public class MeJobsTest extends AppTestBase {

    @Test
    public void myCardShowsMeAndMissedCallsAndItsPagesMove() {
        MeActivity me = home();
        waitFor("my card", () -> text(me, R.x_me.display_name).equals("Sam Carter"));
        assertEquals("1000", text(me, R.x_me.ext_number));
        assertEquals("+15550101000", text(me, R.x_me.mobile));
        assertEquals("In the office", text(me, R.x_me.chat_custom_status));
        assertEquals("1 missed call", text(me, R.x_me.txt_missed_calls));

        // Adds a calllog item flagged incoming and missed, from Alice. The card's count goes from
        // 1 to 2 and switches to the plural text.
        server.setItem("calllog", "4294967297_704", "type", "4", "incoming", "1", "missed", "1", "startedAt", "1",
                "contactId", "4294967297_1001", "phone", "1001", "displayName", "Alice Smith");
        waitFor("a second missed call", () -> text(me, R.x_me.txt_missed_calls).equals("2 missed calls"));

        HUDMeWidget pages = (HUDMeWidget) me.findViewById(R.x_me.workspace);
        assertEquals(HUDMeWidget.WIDGET_CHATS, pages.getCurrentScreen());
        // Tapping the network line moves the workspace to the phone control page; runLoopers(500)
        // lets the move finish before the check.
        me.findViewById(R.x_me.txt_network).performClick();
        runLoopers(500);
        assertEquals(HUDMeWidget.WIDGET_PHONE_CONTROL, pages.getCurrentScreen());
        // scrollLeft goes back one page, from phone control to chats.
        pages.scrollLeft();
        runLoopers(500);
        assertEquals(HUDMeWidget.WIDGET_CHATS, pages.getCurrentScreen());
    }
}
