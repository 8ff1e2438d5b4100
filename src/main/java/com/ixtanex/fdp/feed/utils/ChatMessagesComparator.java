/*
 * Orders chat messages by their sent time, oldest first.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.chatmessages.IChatMessage;

import java.util.Comparator;

public class ChatMessagesComparator implements Comparator<IChatMessage> {
    @Override
    public int compare(IChatMessage msg1, IChatMessage msg2) {
        final long send1 = msg1.getSent();
        final long send2 = msg2.getSent();
        // Explicit comparisons, rather than subtracting the two longs, avoid overflow when the
        // timestamps are far apart.
        return send1 < send2 ? -1 : (send1 == send2 ? 0 : 1);
    }
}
