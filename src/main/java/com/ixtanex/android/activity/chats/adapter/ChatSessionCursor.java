/*
 * Provides chat sessions as a cursor whose entries are re-sorted after every requery, newest
 * activity first. With a Context, sessions are ordered by the send time of each one's last
 * incoming message, looked up through ChatSessionUtils on every comparison. Without one, they are
 * ordered by the lastMessageTs stored on the session entry. getSessionPosition scans the rows for
 * a given session id.
 */
package com.ixtanex.android.activity.chats.adapter;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.CursorEntryVisitor;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.feed.chatsessions.NullChatSession;
import com.ixtanex.fdp.feed.utils.ChatSessionUtils;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.meta.MetaPID;

import java.util.Comparator;

public class ChatSessionCursor extends EntryCursor<IChatSession> {

    /**
     * Null when the one-argument constructor is used, which selects the entry-timestamp ordering
     * in the comparator.
     */
    private Context containerContext;

    public ChatSessionCursor(final FeedModel<?, IChatSession> model) {
        super(model, null);
    }

    public ChatSessionCursor(final FeedModel<?, IChatSession> model, Context context) {
        super(model, null);
        this.containerContext = context;
    }

    @Override
    public boolean requery() {
        super.requery();
        // Sorting after the base requery applies the order to the fresh rows; true is returned
        // regardless of the base result.
        sortEntries();
        return true;
    }

    @Override
    public Comparator<IChatSession> getSortComparator() {
        return new Comparator<IChatSession>() {

            @Override
            public int compare(IChatSession t1, IChatSession t2) {
                int comparison = 0;
                if (containerContext != null) {
                    IChatMessage lastMessage1 = ChatSessionUtils.getLastIncomingMessage(containerContext, t1.getId());
                    IChatMessage lastMessage2 = ChatSessionUtils.getLastIncomingMessage(containerContext, t2.getId());

                    // The arguments are swapped for descending order: if t1's last message was
                    // sent at 200 and t2's at 100, the result is negative and t1 comes first.
                    comparison = Long.valueOf(lastMessage2.getSent()).compareTo(lastMessage1.getSent());
                } else {
                    comparison = ((Long) t2.getEntry().getLastMessageTs()).compareTo(t1.getEntry().getLastMessageTs());
                }
                return comparison;
            }
        };
    }

    public int getSessionPosition(final MetaPID sessionId) {
        // A one-element array lets the anonymous visitor write the result; it stays -1 when no row
        // matches.
        final int pos[] = {-1};
        DBUtils.getEntry2(this, new CursorEntryVisitor<IChatSession>() {
            @Override
            public IChatSession visit(Cursor cursor) {
                IChatSession session = null;

                ChatSessionCursor c = (ChatSessionCursor) cursor;
                if (c.getEntry().getId().equals(sessionId)) {
                    pos[0] = cursor.getPosition();
                    // A non-null result marks the matching row; every other row returns null.
                    session = NullChatSession.VALUE;
                }
                return session;
            }
        });
        return pos[0];
    }

}
