package com.ixtanex.xmpp.xef0001;

import com.ixtanex.meta.MetaPID;

/**
 * Result of loading one page of history: the next history version (-1 when there is no more) and
 * the number of items the page brought.
 */
public class FeedHistoryResult {

    /** Shared failure result: no items and no more history. */
    public static final FeedHistoryResult ERROR = new FeedHistoryResult(null, null);

    private final String feedName;
    private final MetaPID pid;
    private long hver = -1L;
    private int itemsCount;

    public FeedHistoryResult(String feedName, MetaPID pid) {
        this.feedName = feedName;
        this.pid = pid;
    }

    public long getHver() {
        return hver;
    }

    public void setHver(long hver) {
        this.hver = hver;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }
}
