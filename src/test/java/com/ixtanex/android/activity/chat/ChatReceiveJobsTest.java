/*
 * Checks that messages pushed by the fake server show up in the chat session that is open, and
 * that only a session left unread counts on the Chats tab badge. The test opens the first session
 * row and waits for it to be marked read, then pushes one incoming message to each of two
 * sessions.
 */
package com.ixtanex.android.activity.chat;

import android.view.View;
import android.widget.TextView;

import com.ixtanex.android.activity.chats.ChatsActivity;
import com.ixtanex.android.activity.chats.ChatsTestBase;
import com.ixtanex.android.activity.chats.adapter.MessageListCursor;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class ChatReceiveJobsTest extends ChatsTestBase {

    /**
     * Walks every row the adapter reports and reads each message through the CursorAdapter's
     * cursor, returning true on the first plain text that matches exactly, false if none does.
     */
    private static boolean shows(ChatSessionFragment session, String text) {
        MessageListCursor cursor = (MessageListCursor) ((android.widget.CursorAdapter) session.getListAdapter()).getCursor();
        for (int i = 0; i < session.getListAdapter().getCount(); i++) {
            if (cursor.getMessage(i).getTextPlain().equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messagesFromOthersShowInTheOpenSessionAndOnTheChatsBadge() {
        ChatsActivity chats = chatsTab();
        ChatSessionPagingActivity paging = open(chats, 0);
        // Opening Alice's session reads her one unread message.
        waitFor("Alice's session read", () -> server.actions.contains("chatsessions.markAsRead"));

        // This message goes to Carol's session, which is not open, so it stays unread; the next
        // line targets the session on screen.
        server.setItem("chatmessages", "4294967297_410", "sessionId", "4294967297_1003", "textPlain", "Got a minute?", "incoming", "1");
        server.setItem("chatmessages", "4294967297_411", "sessionId", "4294967297_1001", "textPlain", "Are you free at 3?", "incoming", "1");
        waitFor("Alice's message in her open session", () -> shows(paging.getCurrentFragment(), "Are you free at 3?"));

        paging.onBackPressed(); // back on the main screen, the Chats tab counts Carol's unread session alone
        TextView badge = hudm.getTabHost().findViewById(R.id.TabIndicatorChats);
        // The badge reads "1" because Alice's message arrived while her session was open and read,
        // leaving Carol's as the only unread session.
        waitFor("badge for Carol's unread session", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
    }
}
