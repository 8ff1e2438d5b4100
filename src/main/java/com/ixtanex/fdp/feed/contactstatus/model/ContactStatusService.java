/*
 * Exposes contact statuses by PID, reading them from the ContactStatusModel it is built with. It
 * reports itself as runtime and passes the per-source runtime check to the feed.
 */
package com.ixtanex.fdp.feed.contactstatus.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusEntry;
import com.ixtanex.fdp.feed.contactstatus.ContactStatusFeed;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class ContactStatusService extends EntryServiceBase<ContactStatusEntry, ContactStatusModel, ContactStatusFeed> {

    public ContactStatusService(ContactStatusFeed feed, ContactStatusModel model, ServiceManager service) {
        super(feed, model, service);
    }

    @Override
    public boolean isRuntime() {
        return true;
    }

    @Override
    public boolean isDataSourceRuntime(long pid) {
        return feed.isDataSourceRuntime(pid);
    }

    @Override
    public String getName() {
        return "contactstatus";
    }
    
    public IContactStatus getContactStatus(MetaPID pid) {
        return getModel().getEntry(pid);
    }
    
    /**
     * Builds the PID with the source id first and the item id second, the reverse of this method's
     * parameter order, then looks it up through the MetaPID overload.
     */
    public IContactStatus getContactStatus(long id, long src_id) {
        return getContactStatus(FeedIdFactory.createPID(src_id, id));
    }
}
