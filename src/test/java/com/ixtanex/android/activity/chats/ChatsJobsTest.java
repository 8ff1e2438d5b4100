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
        assertEquals(List.of("Alice Smith: Can you call the Jones account today? (1)", "Carol White: You're welcome."),
                sessions(chats));
        assertEquals("1", ((TextView) hudm.getTabHost().findViewById(R.id.TabIndicatorChats)).getText().toString());
    }
}
