/*
 * Goes from the home card to the chat status screen, empties the custom text and presses offline.
 * It then reads the server's request log and the card's views to check the result.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.hudm.R;

import org.junit.Test;

/** Home screen: going offline from the chat status screen logs the client out. */
public class ChatStatusOfflineJobsTest extends AppTestBase {

    @Test
    public void offlineLogsOutAndOffersReconnect() {
        MeActivity me = home();
        TextView status = (TextView) me.findViewById(R.x_me.chat_custom_status);
        waitFor("my card", () -> status.getText().toString().equals("In the office"));

        status.performClick();
        ChatStatusChangeActivity change = next(ChatStatusChangeActivity.class);
        ((TextView) change.findViewById(R.x_chat_status_change.custom_chat_status)).setText("");
        change.findViewById(R.x_chat_status_change.btn_offline).performClick();
        waitFor("the logout", () -> server.requests.contains("GET /accounts/ClientLogout"));
        // Exactly one POST /v1/me: going offline sends the status action once, besides the logout.
        assertEquals(1, server.requests.stream().filter("POST /v1/me"::equals).count());
        // The reconnect button turning visible marks the offline state; the status text is checked
        // only after that.
        waitFor("offline on my card", () -> me.findViewById(R.x_me.btn_reconnect).getVisibility() == View.VISIBLE);
        assertEquals(me.getString(R.string.offline), status.getText().toString());
    }
}
