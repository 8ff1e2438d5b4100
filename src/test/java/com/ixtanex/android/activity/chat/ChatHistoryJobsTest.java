package com.ixtanex.android.activity.chat;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixtanex.android.activity.chats.ChatsActivity;
import com.ixtanex.android.activity.chats.ChatsTestBase;
import com.ixtanex.android.widgets.pulltorefresh.PullToRefreshListView;
import com.ixtanex.hudm.R;

import org.junit.Test;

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

    /**
     * The stand-in sends a session's whole history in the first sync, so every message is local
     * already: each pull asks the server for the page before the cursor it gave last, until it
     * answers that there are no more (-1); a further pull asks no more.
     */
    @Test
    public void pullingDownAsksTheServerForOlderMessagesUntilItSaysNoMore() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            server.setItem("chatmessages", "4294967297_" + (1100 + i), "sessionId", "4294967297_1003",
                    "textPlain", "Note " + i, "incoming", "1", "sent", String.valueOf(now - 60000 + i * 1000));
        }
        ChatsActivity chats = chatsTab();
        ChatSessionPagingActivity paging = open(chats, 0);
        waitFor("Carol's 27 messages", () -> paging.getCurrentFragment() != null
                && paging.getCurrentFragment().getListAdapter().getCount() == 27);
        ChatSessionFragment session = paging.getCurrentFragment();
        SharedPreferences cursors = paging.getChatHistoryPreferences();
        String key = session.getSessionId().string();
        long asked = historyRequests();

        pullDown(session);
        waitFor("the first older page", () -> historyRequests() == asked + 1 && cursors.getLong(key, 0) == 1105);
        pullDown(session);
        waitFor("the last older page", () -> historyRequests() == asked + 2 && cursors.getLong(key, 0) == -1);
        pullDown(session);
        runLoopers(1000);
        assertEquals(asked + 2, historyRequests());
        assertEquals(27, session.getListAdapter().getCount());
    }
}
