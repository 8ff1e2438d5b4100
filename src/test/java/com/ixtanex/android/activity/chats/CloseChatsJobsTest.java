/*
 * Tests the three ways the Chats tab closes sessions: the close item in a session's menu, the edit
 * panel with a ticked row and the delete button, and close-all after a confirm dialog. After each
 * step the test checks that the row is gone and which close actions the server received.
 */
package com.ixtanex.android.activity.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.hudm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CloseChatsJobsTest extends ChatsTestBase {

    /**
     * Finds the first row that starts with the name and a colon, or -1 if there is none. The colon
     * keeps a name from matching a longer one, and sessions runs the loopers, so each call sees
     * the latest list.
     */
    private static int row(ChatsActivity chats, String name) {
        List<String> rows = sessions(chats);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(name + ":")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void closeOneCloseChosenAndCloseAll() {
        // A message for a third session before the tab opens gives three sessions, so after the
        // two single closes one is left for close-all to clear.
        server.setItem("chatmessages", "4294967297_420", "sessionId", "4294967297_1002", "textPlain", "Lunch?", "incoming", "1");
        ChatsActivity chats = chatsTab();
        waitFor("three sessions", () -> sessions(chats).size() == 3);

        ChatSessionPagingActivity alice = open(chats, row(chats, "Alice Smith"));
        waitFor("Alice's page", () -> alice.getCurrentFragment() != null);
        // The menu item finishes the screen at once; the server's close action and the row's
        // removal come later, so they are waited for.
        shadowOf(alice).clickMenuItem(R.menu_chat_session.item_close_session);
        assertTrue(alice.isFinishing());
        waitFor("Alice's session closed", () -> row(chats, "Alice Smith") < 0);
        assertEquals(List.of("chatsessions.close"), closes());

        shadowOf(chats).clickMenuItem(R.menu_chats.item_edit);
        ListView list = chats.getListView();
        SlidingDrawer panel = chats.findViewById(R.chats.delete_panel);
        // Waits until the drawer is open and the first row's bottom lies above it, so the row is
        // not hidden under the panel.
        waitFor("the edit panel open below a row", () -> panel.isOpened() && list.getChildCount() > 0
                && list.getChildAt(0).getBottom() <= panel.getTop());
        ((CheckBox) list.getAdapter().getView(row(chats, "Carol White"), null, list).findViewById(R.chat_session_row.checkDelete)).setChecked(true);
        // Delete closes only the ticked session; a close count of 2 shows that one more close
        // action reached the server.
        chats.findViewById(R.chats.btn_delete).performClick();
        waitFor("Carol's session closed", () -> row(chats, "Carol White") < 0 && closes().size() == 2);

        // Resetting makes getLatestAlertDialog return the confirm dialog this menu item opens, not
        // an earlier one.
        ShadowAlertDialog.reset();
        shadowOf(chats).clickMenuItem(R.menu_chats.item_close_all);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(chats.getString(R.string.sure_close_all_sessions), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("all sessions closed", () -> sessions(chats).isEmpty() && closes().contains("chatsessions.closeAll"));
    }

    /** The close actions the server received. */
    private List<String> closes() {
        // Keeps every server action that starts with "chatsessions.close", in order and with
        // repeats, so both close and closeAll are counted.
        List<String> closes = new ArrayList<>();
        for (String a : server.actions) {
            if (a.startsWith("chatsessions.close")) {
                closes.add(a);
            }
        }
        return closes;
    }
}
