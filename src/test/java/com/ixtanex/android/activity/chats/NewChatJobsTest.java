/*
 * Tests starting a new chat. The test taps the new button, picks Bob from the contact picker and
 * checks that the picker finishes and a session screen titled with his name opens. Then it waits
 * for the server's open action and for a row for Bob on the Chats tab.
 */
package com.ixtanex.android.activity.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.hudm.R;

import org.junit.Test;

public class NewChatJobsTest extends ChatsTestBase {

    @Test
    public void pickingAContactOpensANewSession() {
        ChatsActivity chats = chatsTab();
        chats.findViewById(R.chats.btn_new).performClick();
        // The picker is looked up by its tag in the same activity group that holds the Chats tab.
        NewChatSessionListActivity picker = (NewChatSessionListActivity) group.getLocalActivityManager()
                .getActivity(GroupChatsActivity.TAG_CONTACT_NEW_SESSION);
        ListView list = picker.getListView();
        waitFor("Bob listed", () -> row(list, "Bob Jones") >= 0);
        int at = row(list, "Bob Jones");
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        assertTrue(picker.isFinishing());

        ChatSessionPagingActivity session = next(ChatSessionPagingActivity.class);
        assertEquals("Bob Jones", session.getTitle().toString());
        // The row reads "Bob Jones: " with nothing after the colon and no count, since the new
        // session has no messages yet.
        waitFor("the server opens the session", () -> server.actions.contains("chatsessions.open")
                && sessions((ChatsActivity) group.getLocalActivityManager().getActivity(GroupChatsActivity.TAG_CHATS))
                        .contains("Bob Jones: "));
    }

    /**
     * Returns the first row whose display name equals the name exactly, or -1. Loopers run first
     * so the adapter is current, and rows without a display name view are skipped.
     */
    private static int row(ListView list, String name) {
        runLoopers(100);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, list).findViewById(R.contact.display_name);
            if (text != null && text.getText().toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
