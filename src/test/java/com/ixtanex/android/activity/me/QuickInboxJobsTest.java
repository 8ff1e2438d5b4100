/*
 * Checks the home card's quick inbox: first the stub's single chat from Alice, then a second chat
 * added on the server. It pages with previous and next, then taps the shown chat. The tap opens
 * the chat, moves to tab 3 and removes the chat at the server, leaving the other one.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.ActivityAction;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import org.junit.Test;

/** Home screen: the quick inbox of chats that came while I was away. */
public class QuickInboxJobsTest extends AppTestBase {

    @Test
    public void chatsFromWhileAwayShowAndATapOpensTheChat() {
        MeActivity me = home();
        waitFor("the inbox", () -> text(me, R.x_me_inbox_chat.txt_count).equals("1 of 1"));
        // The stub's only inbox chat comes from Alice Smith.
        assertEquals("Alice Smith", text(me, R.x_me_inbox_chat.name));

        server.setItem("quickinbox", "4294967297_854", "type", "chat", "senderId", "4294967297_1003",
                "displayName", "Carol White", "message", "Are you free at 3?", "time",
                String.valueOf(System.currentTimeMillis()), "receivedStatus", "away");
        waitFor("the new chat", () -> text(me, R.x_me_inbox_chat.txt_count).endsWith("of 2"));
        me.findViewById(R.x_me_inbox_chat.btn_prev).performClick();
        me.findViewById(R.x_me_inbox_chat.btn_prev).performClick();
        // The counter is asserted after the previous presses and again after next: 1 of 2, then 2
        // of 2.
        assertEquals("1 of 2", text(me, R.x_me_inbox_chat.txt_count));
        me.findViewById(R.x_me_inbox_chat.btn_next).performClick();
        assertEquals("2 of 2", text(me, R.x_me_inbox_chat.txt_count));
        String shown = text(me, R.x_me_inbox_chat.name);
        // Which chat comes second isn't fixed, so the expected remaining name and the chat's
        // sender id follow from the name shown.
        String other = shown.equals("Carol White") ? "Alice Smith" : "Carol White";
        String sender = shown.equals("Carol White") ? "4294967297_1003" : "4294967297_1001";

        // The tap starts the chat session intent, with the sender's PID in its extras, and moves
        // the main screen to tab 3.
        me.findViewById(R.x_me_inbox_chat.message_dither).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAction.getActionChatSession(), chat.getAction());
        assertEquals(sender, MetaPID.getFromBundle(chat.getExtras()).toString());
        assertEquals(3, ((HUDm) me.getParent()).getTabHost().getCurrentTab());
        // The opened chat is removed from the inbox through a POST to /v1/quickinbox.
        waitFor("the removal", () -> server.requests.contains("POST /v1/quickinbox"));
        ((HUDm) me.getParent()).getTabHost().setCurrentTab(0); // back on Home
        // Once Home is shown again, the inbox holds only the other chat.
        waitFor("the rest of the inbox", () -> text(me, R.x_me_inbox_chat.txt_count).equals("1 of 1"));
        assertEquals(other, text(me, R.x_me_inbox_chat.name));
    }
}
