/*
 * Creates a new ContactStatusFeed on each newInstance call, registered under "contactstatus", the
 * same name the feed's getName returns.
 */
package com.ixtanex.fdp.feed.contactstatus;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class ContactStatusFeedFactory implements FeedFactory<ContactStatusFeed> {

    @Override
    public String getFeedName() {
        return "contactstatus";
    }

    @Override
    public ContactStatusFeed newInstance(final FeedManager feedManager, final Context context, final ServiceManager serviceManager) {
        return new ContactStatusFeed(feedManager, context, serviceManager);
    }
}
