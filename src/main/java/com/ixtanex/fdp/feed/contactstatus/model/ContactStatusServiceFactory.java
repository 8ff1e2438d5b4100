/*
 * Wires the contact-status stack: it registers the feed factory, fetches the resulting feed by
 * name, and builds the service around a new model over that feed.
 */
package com.ixtanex.fdp.feed.contactstatus.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusFeed;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class ContactStatusServiceFactory extends ServiceFactory<ContactStatusService> {

    @Override
    public ContactStatusService createService(FeedManager feedManager, ServiceManager serviceManager) {
        // The factory is registered before the feed is looked up by name on the next line.
        feedManager.registerFeedFactory(new ContactStatusFeedFactory());
        ContactStatusFeed feed = (ContactStatusFeed) feedManager.getFeed("contactstatus");
        return new ContactStatusService(feed, new ContactStatusModel(feed), serviceManager);
    }

}
