package com.ixtanex.android.activity.chats;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixtanex.hudm.R;

import org.junit.Test;

import java.util.List;

public class ChatsJobsTest extends ChatsTestBase {

    @Test
    public void chatsTabListsMySessionsWithLastMessageAndUnreadCount() {
        ChatsActivity chats = chatsTab();
        // The first sync loads each session's messages in the background; the tab shows them as they come.
        // A row shows the last message the contact sent: Carol's is older than Sam's reply to it.
        List<String> expected = List.of("Alice Smith: Can you call the Jones account today? (1)", "Carol White: Thanks for the report.");
        waitFor("each session with its last message", () -> sessions(chats).equals(expected));
        assertEquals("1", ((TextView) hudm.getTabHost().findViewById(R.id.TabIndicatorChats)).getText().toString());
    }
}
