/*
 * Supplies the contact service by returning ContactsServiceSimple.getInstance(), ignoring both the
 * feed manager and the service manager.
 */
package com.ixtanex.fdp.feed.contacts;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.service.ServiceFactory;

public class ContactServiceSimpleFactory extends ServiceFactory<ContactService> {

    @Override
    public ContactService createService(FeedManager feedManager, ServiceManager serviceManager) {
        return ContactsServiceSimple.getInstance();
    }

}
