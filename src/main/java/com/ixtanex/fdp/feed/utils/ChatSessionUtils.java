/*
 * Finds the last message, or the last incoming message, of a chat session, and returns
 * NullChatMessage.VALUE instead of null when there is none. Two methods read the session's
 * in-memory message list from its end. The third queries the chat message store, through the
 * application's "chatmessages" system service, for the incoming row with the highest sent time.
 */
package com.ixtanex.fdp.feed.utils;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.feed.chatmessages.ChatMessage;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageEntry;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.chatmessages.NullChatMessage;
import com.ixtanex.fdp.feed.chatmessages.model.ChatMessageService;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.meta.MetaPID;

import java.util.List;

public class ChatSessionUtils {

    /**
     * Treats the final list element as the last message; an empty list yields the null object.
     */
    public static IChatMessage getLastMessage(IChatSession session) {
        final List<IChatMessage> messages = session.getChatMessages();
        final int messagesCount = messages.size();
        if (messagesCount > 0) {
            return messages.get(messagesCount - 1);
        }
        return NullChatMessage.VALUE;
    }

    public static IChatMessage getLastIncomingMessage(IChatSession session) {
        IChatMessage lastIncomingMessage = NullChatMessage.VALUE;
        final List<IChatMessage> messages = session.getChatMessages();
        final int messagesCount = messages.size();
        // Walks backwards, so the first incoming message found is the latest by list position; if
        // no message is incoming, the null object stays.
        for (int i = messagesCount - 1; i >= 0; i--) {
            final IChatMessage msg = messages.get(i);
            if (msg.getIncoming()) {
                lastIncomingMessage = msg;
                break;
            }
        }
        return lastIncomingMessage;
    }

    /**
     * Matches rows of one session and incoming flag whose sent time equals the maximum for that
     * same session and flag.
     */
    private static final String QUERY_SELECTION = "sessionId = ? AND incoming = ? AND sent = (select MAX(sent) from chatmessages WHERE sessionId = ? AND incoming = ?)";

    public static IChatMessage getLastIncomingMessage(final Context ctx, final MetaPID sessionId) {
        final ChatMessageService chat = (ChatMessageService) ctx.getApplicationContext().getSystemService(
                "chatmessages");
        Cursor chatCursor = null;
        try {
            final String sessionIdStr = sessionId.string();
            // The session id and the stored incoming flag are bound twice: once for the outer
            // filter and once inside the MAX(sent) subquery. If several rows share that time, only
            // the first is read.
            chatCursor = chat.query(null, QUERY_SELECTION, new String[] { sessionIdStr, "true", sessionIdStr, "true" },
                    null, null, null);
            // An empty result makes moveToFirst fail, and a null cursor also falls through, so
            // both cases return the null object.
            if (chatCursor != null && chatCursor.moveToFirst() && (chatCursor.getCount() > 0)) {
                final ChatMessageEntry chatMsg = chat.read(chatCursor);
                return new ChatMessage(chatMsg);
            }
        } finally {
            // Runs on both the normal return and the exception path, so the cursor is released
            // either way.
            DBUtils.closeCursor(chatCursor);
        }
        return NullChatMessage.VALUE;
    }
}
