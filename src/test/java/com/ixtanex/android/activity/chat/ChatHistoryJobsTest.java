package com.ixtanex.android.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixtanex.android.activity.chats.ChatsActivity;
import com.ixtanex.android.activity.chats.ChatsTestBase;
import com.ixtanex.android.activity.chats.adapter.MessageListCursor;
import com.ixtanex.android.widgets.pulltorefresh.PullToRefreshListView;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryJobsTest extends ChatsTestBase {

    /** A finger scrolling the message list to its top and pulling it down. */
    private static void pullDown(ChatSessionFragment session) {
        PullToRefreshListView list = session.getView().findViewById(R.x_chat_session.list_messages);
        list.getRefreshableView().setSelection(0);
        runLoopers(100);
        // Robolectric draws no frames: settle the header's scroll back as the next frame would.
        list.computeScroll();
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 900, 900, 900};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
    }

    private long historyRequests() {
        return server.requests.stream().filter("POST /v1/history/chatmessages"::equals).count();
    }

    /** The texts of the messages the session's list shows. */
    private static List<String> shown(ChatSessionFragment session) {
        MessageListCursor cursor = (MessageListCursor) ((android.widget.CursorAdapter) session.getListAdapter()).getCursor();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < session.getListAdapter().getCount(); i++) {
            texts.add(cursor.getMessage(i).getTextPlain());
        }
        return texts;
    }

    /**
     * The sync brings only the newest 100 messages of a session (the client's limit.chatmessages);
     * the start of the first sync also loads the page before them (keeping no cursor). Pulls page
     * through the local messages 20 at a time (the cursor stays 0); then each pull asks the server
     * for the page before the cursor it gave last (from 0 again) and shows it, until the server
     * answers that there are no more (-1); a further pull asks nothing.
     */
    @Test
    public void pullingDownShowsOlderMessagesFromTheServerUntilItSaysNoMore() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 125; i++) {
            server.setItem("chatmessages", "4294967297_" + (1100 + i), "sessionId", "4294967297_1003",
                    "textPlain", "Note " + i, "incoming", "1", "sent", String.valueOf(now - 200000 + i * 1000));
        }
        ChatsActivity chats = chatsTab();
        ChatSessionPagingActivity paging = open(chats, 0);
        waitFor("Carol's first page", () -> paging.getCurrentFragment() != null
                && paging.getLoadedCount(paging.getCurrentFragment().getSessionId()) == 20);
        ChatSessionFragment session = paging.getCurrentFragment();
        MetaPID id = session.getSessionId();
        SharedPreferences cursors = paging.getChatHistoryPreferences();
        assertTrue(shown(session).containsAll(List.of("Note 124", "Note 25")));
        assertFalse(shown(session).contains("Note 4"));

        for (int i = 0; cursors.getLong(id.string(), 0) == 0; i++) {
            assertTrue(i < 8);
            long loaded = paging.getLoadedCount(id);
            pullDown(session);
            waitFor("the next page", () -> paging.getLoadedCount(id) > loaded);
        }
        assertEquals(1105, cursors.getLong(id.string(), 0));
        assertEquals(120, shown(session).size());
        assertTrue(shown(session).contains("Note 5"));
        assertFalse(shown(session).contains("Note 4"));
        pullDown(session);
        waitFor("the last older page", () -> cursors.getLong(id.string(), 0) == -1);
        assertEquals(127, shown(session).size());
        assertTrue(shown(session).containsAll(List.of("Note 0", "Thanks for the report.", "You're welcome.")));
        long asked = historyRequests();
        pullDown(session);
        runLoopers(1000);
        assertEquals(asked, historyRequests());
        assertEquals(127, shown(session).size());
    }
}
