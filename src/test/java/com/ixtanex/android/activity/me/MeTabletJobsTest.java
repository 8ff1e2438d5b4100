/*
 * Logs in on an extra-large screen so the app opens HUDmTablet, then checks the tablet home card
 * against the stub's data. It adds a second quick inbox chat on the server and presses next twice
 * to see the inbox wrap back to where it started.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.android.activity.main.HUDmTablet;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Home screen on an extra-large screen: my card and the quick inbox that wraps around. */
@Config(qualifiers = "xlarge")
public class MeTabletJobsTest extends AppTestBase {

    @Test
    public void tabletCardShowsMeAndTheInboxWrapsAround() {
        launch();
        typeLogin(next(LoginActivity.class), "sam", "sam123");
        next(FirstSyncActivity.class);
        HUDmTablet main = next(HUDmTablet.class);
        // The home tab's activity is fetched by its id, home, from the tablet screen's local
        // activity manager.
        MeActivityTablet me = (MeActivityTablet) main.getLocalActivityManager().getActivity("home");
        waitFor("my card", () -> text(me, R.x_me_tablet.display_name).equals("Sam Carter"));
        assertEquals("1000", text(me, R.x_me_tablet.ext_number));
        assertEquals("+15550101000", text(me, R.x_me_tablet.mobile));
        assertEquals("In the office", text(me, R.x_me_tablet.chat_custom_status));
        assertEquals("1 missed call", text(me, R.x_me_tablet.txt_missed_calls));
        // A positive height means the layout gave the inbox area room.
        assertTrue("the inbox gets room", me.findViewById(R.x_me_tablet.chats_parent).getHeight() > 0);

        // Adds a chat from Carol, timed now and received while away, to the server's quickinbox.
        server.setItem("quickinbox", "4294967297_854", "type", "chat", "senderId", "4294967297_1003",
                "displayName", "Carol White", "message", "Are you free at 3?", "time",
                String.valueOf(System.currentTimeMillis()), "receivedStatus", "away");
        // Waits for a counter ending in of 2, since the new chat's place in the order isn't fixed.
        waitFor("the new chat", () -> text(me, R.x_me_inbox_chat.txt_count).endsWith("of 2"));
        String first = text(me, R.x_me_inbox_chat.txt_count);
        // With two chats, two next presses come back to the first one, for example 1 of 2 -> 2 of
        // 2 -> 1 of 2, so the counter equals its first value.
        me.findViewById(R.x_me_inbox_chat.btn_next).performClick();
        me.findViewById(R.x_me_inbox_chat.btn_next).performClick();
        assertEquals(first, text(me, R.x_me_inbox_chat.txt_count));
    }
}
