package com.ixtanex.fdp.feed;

import java.util.Comparator;

public class FeedUtils {

    /**
     * Sorts by ascending getFeedStreamingOrder(). Equal orders give 0 and a null on either side
     * gives 1.
     */
    private static final Comparator<Feed<?>> comparator = new Comparator<Feed<?>>() {
        @Override
        public int compare(Feed<?> feed1, Feed<?> feed2) {
            if (feed1 != null && feed2 != null
                    && feed1.getFeedStreamingOrder() <= feed2.getFeedStreamingOrder()) {
                return feed1.getFeedStreamingOrder() == feed2.getFeedStreamingOrder() ? 0 : -1;
            }
            return 1;
        }
    };

    public static Comparator<Feed<?>> getComparator() {
        return comparator;
    }

}
