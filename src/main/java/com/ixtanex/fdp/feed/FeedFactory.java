/*
 * Factory contract that gives a feed name and builds a feed of type E from a FeedManager, an
 * Android Context and a ServiceManager.
 */
package com.ixtanex.fdp.feed;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;

public interface FeedFactory<E extends Feed> {

    public abstract String getFeedName();

    public abstract E newInstance(FeedManager feedManager, Context context,
            ServiceManager serviceManager);

}
