/*
 * Tests the chat session screen's send and call buttons. The first test sends a blank text, then a
 * real one, and checks the placeholder row, its replacement by the server's echo and the single
 * send action. It then checks that the send button follows the buddy's presence and the user's
 * own. The second test gives Alice no phone, checks that the call button is off, then adds a call
 * with her and waits for the button to turn on.
 */
package com.ixtanex.android.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixtanex.FreshAppRunner;
import com.ixtanex.android.activity.chats.ChatsActivity;
import com.ixtanex.android.activity.chats.ChatsTestBase;
import com.ixtanex.android.activity.chats.adapter.MessageListCursor;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(FreshAppRunner.class)
public class ChatSessionJobsTest extends ChatsTestBase {

    /**
     * The session's messages as the list shows them, a placeholder marked "(sending)": the echo
     * with the same clientId fills the placeholder (which keeps its fake pid) with the server's version.
     */
    private static List<String> messages(ChatSessionFragment session) {
        MessageListCursor cursor = (MessageListCursor) ((android.widget.CursorAdapter) session.getListAdapter()).getCursor();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < session.getListAdapter().getCount(); i++) {
            IChatMessage m = cursor.getMessage(i);
            // Both checks are needed: after the echo the row keeps its fake pid, so only an iver
            // of 0 marks a message the server has not yet confirmed.
            rows.add(m.getTextPlain() + (FeedIdFactory.isFake(m) && m.getEntry().getIver() == 0 ? " (sending)" : ""));
        }
        return rows;
    }

    @Test
    public void sentMessageShowsAtOnceAndTheServerEchoReplacesIt() {
        ChatsActivity chats = chatsTab();
        ChatSessionPagingActivity paging = open(chats, 0);
        waitFor("session shown", () -> paging.getCurrentFragment() != null
                && messages(paging.getCurrentFragment()).contains("Can you call the Jones account today?"));
        ChatSessionFragment session = paging.getCurrentFragment();
        EditText message = session.getView().findViewById(R.x_chat_session.message);
        View send = session.getView().findViewById(R.x_chat_session.btn_send);
        // The count before sending is also the index where the new row lands; with 3 rows shown,
        // the placeholder is read at index 3.
        int shown = messages(session).size();

        // Whitespace alone must add no row; idling the main looper runs any work the click posted
        // before the count is compared.
        message.setText("   ");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, messages(session).size());

        message.setText("Hello Alice");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The placeholder is there after one idle of the main looper, before any server reply, and
        // the input field has been emptied.
        assertEquals("Hello Alice (sending)", messages(session).get(shown));
        assertEquals("", message.getText().toString());
        waitFor("the server's echo", () -> messages(session).contains("Hello Alice"));
        // The echo fills the placeholder instead of adding a row, so the count grows by one in
        // all, not by two.
        assertEquals(shown + 1, messages(session).size());
        // Only the real message went out, with its clientId (the echo carried it back).
        assertEquals(List.of("chatsessions.sendToWithClientId"),
                server.actions.stream().filter(a -> a.startsWith("chatsessions.send")).collect(Collectors.toList()));

        // The send button follows presence both ways: off when the buddy's xmpp status goes
        // offline, on again when it is available, and off when the user's own status is offline.
        assertTrue(send.isEnabled());
        server.setItem("contactstatus", "4294967297_1001", "xmpp", "offline");
        waitFor("send off for an offline buddy", () -> !send.isEnabled());
        server.setItem("contactstatus", "4294967297_1001", "xmpp", "available");
        waitFor("send on again", send::isEnabled);
        server.setItem("me", "4294967297_11", "propertyValue", "offline");
        waitFor("send off while I am offline", () -> !send.isEnabled());
    }

    @Test
    public void callButtonForABuddyICannotCallStillHangsUpOurCall() {
        ChatsActivity chats = chatsTab();
        // Emptying both phone fields leaves Alice without a primary phone; waiting until the
        // contacts service sees this makes sure the session opens in that state.
        server.setItem("contacts", "4294967297_1001", "phoneBusiness", "", "primaryExtension", "");
        waitFor("Alice without a phone", () -> !ContactsServiceSimple.getInstance()
                .getContact(FeedIdFactory.createPID(4294967297L, 1001)).hasPrimaryPhone());
        ChatSessionPagingActivity paging = open(chats, 0);
        waitFor("session shown", () -> paging.getCurrentFragment() != null && paging.getCurrentFragment().getView() != null);
        View call = paging.getCurrentFragment().getView().findViewById(R.x_chat_session.btn_call);
        assertFalse(call.isEnabled());

        // A call with Alice's contact id in the user's calls turns the button on, so it can still
        // end that call even though she has no phone to dial.
        server.setItem("mycalls", "4294967297_990", "contactId", "4294967297_1001", "displayName", "Alice Smith",
                "phone", "1001", "state", "2", "type", "4", "created", "" + System.currentTimeMillis(),
                "locationId", "4294967297_1", "sipId", "sip-990");
        waitFor("the call button on to hang up", call::isEnabled);
    }
}
