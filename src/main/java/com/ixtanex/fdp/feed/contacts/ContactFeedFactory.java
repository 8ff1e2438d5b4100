/*
 * Registers the contacts feed: getFeedName returns the same "contacts" name as
 * ContactFeed.getName, and newInstance builds a new ContactFeed on each call.
 */
package com.ixtanex.fdp.feed.contacts;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.FeedFactory;

public class ContactFeedFactory implements FeedFactory<ContactFeed> {

    @Override
    public String getFeedName() {
        return "contacts";
    }

    @Override
    public ContactFeed newInstance(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        return new ContactFeed(feedManager, context, serviceManager);
    }

}
