/*
 * Opens the chat status screen from the home card's custom status line and types a new custom
 * text. It then presses away and checks that the screen closes, that /v1/me is posted, and that
 * the card shows the new text.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.hudm.R;

import org.junit.Test;

/** Home screen: my chat status. Own class: the app keeps its model in statics. */
public class ChatStatusChangeJobsTest extends AppTestBase {

    @Test
    public void changeMyChatStatusFromMyCard() {
        MeActivity me = home();
        // Waits for the stub's initial custom status, so the card is loaded before it is tapped.
        waitFor("my card", () -> text(me, R.x_me.chat_custom_status).equals("In the office"));
        me.findViewById(R.x_me.chat_custom_status).performClick();
        ChatStatusChangeActivity change = next(ChatStatusChangeActivity.class);
        // The status screen's header shows the user's display name from the stub's data.
        assertEquals("Sam Carter", ((TextView) change.findViewById(R.x_status_change_header.display_name)).getText().toString());
        ((EditText) change.findViewById(R.x_chat_status_change.custom_chat_status)).setText("At lunch");
        change.findViewById(R.x_chat_status_change.btn_away).performClick();
        // The screen finishes as soon as away is pressed, before the server's request is seen.
        assertTrue(change.isFinishing());
        waitFor("the status action", () -> server.requests.contains("POST /v1/me"));
        // The card's new text is awaited rather than asserted, since it follows the posted action.
        waitFor("my new status on the card", () -> text(me, R.x_me.chat_custom_status).equals("At lunch"));
    }
}
