package com.ixtanex.android.activity.chats;

import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.hudm.R;

import java.util.ArrayList;
import java.util.List;

/** Logs in as sam and opens the Chats tab (the switchable tab shows Chats by default). */
public abstract class ChatsTestBase extends AppTestBase {
    protected HUDm hudm;
    protected ActivityGroup group;

    protected ChatsActivity chatsTab() {
        hudm = loggedIn();
        hudm.getTabHost().setCurrentTab(3);
        group = (ActivityGroup) hudm.getLocalActivityManager().getCurrentActivity();
        return (ChatsActivity) group.getLocalActivityManager().getActivity(GroupChatsActivity.TAG_CHATS);
    }

    /** Each session row as "name: last message (unread count)", the count only when shown. */
    public static List<String> sessions(ChatsActivity chats) {
        runLoopers(100);
        ListAdapter adapter = chats.getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, chats.getListView());
            TextView unread = row.findViewById(R.contact.indicator);
            rows.add(((TextView) row.findViewById(R.contact.display_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.contact.xmpp_status)).getText()
                    + (unread.getVisibility() == View.VISIBLE ? " (" + unread.getText() + ")" : ""));
        }
        return rows;
    }

    /** Taps the session row and opens the chat screen the app starts. */
    protected ChatSessionPagingActivity open(ChatsActivity chats, int row) {
        runLoopers(100);
        ListView list = chats.getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(ChatSessionPagingActivity.class);
    }
}
