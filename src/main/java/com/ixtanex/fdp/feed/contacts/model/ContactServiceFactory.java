package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contacts.ContactFeed;
import com.ixtanex.fdp.feed.contacts.ContactFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

/**
 * Factory for creating com.ixtanex.fdp.feed.contacts.model.ContactService.
 */
public class ContactServiceFactory extends ServiceFactory<ContactService>
{
    
    
    @Override
    public ContactService createService(final FeedManager feedManager,
            final ServiceManager serviceManager)
    {
        // Register the contact feed factory with the feed manager
        feedManager.registerFeedFactory(new ContactFeedFactory());

        // Get the Contact Feed
        ContactFeed feed = (ContactFeed) feedManager.getFeed("contacts");

        // The model and the service are built around the same feed instance. The cast fails if the
        // feed named "contacts" is not a ContactFeed.
        return new ContactService(feed, new ContactModel(feed), serviceManager);
    }
    

}
