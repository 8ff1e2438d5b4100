package com.ixtanex.android.activity.contacts;

import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;

import java.util.Comparator;

/**
 * The contacts the details gallery swipes through: every contact of the contacts feed except
 * my own, in name order, merged with the contact the screen was opened for, which is always
 * present even when it is my own or not in the feed.
 */
public class ContactsMergedCursor extends EntryCursor<IContact>
{
    private static final Comparator<IContact> nameComparator = new Comparator<IContact>()
    {
        @Override
        public int compare(IContact contact1, IContact contact2)
        {
            return contact1.compareTo(contact2);
        }
    };

    private final IContact contact;

    public ContactsMergedCursor(final IContact contact)
    {
        super(ContactsServiceSimple.getInstance().getModel(), new EntryVisitor<IContact>()
        {
            @Override
            public boolean visit(IContact entry)
            {
                return !entry.isMy() || entry.getId().equals(contact.getId());
            }
        });
        this.contact = contact;
        // The fill run by the super constructor could not see the contact yet.
        requery();
    }

    @Override
    protected void fillData(EntryVisitor<IContact> filter)
    {
        super.fillData(filter);
        if (contact != null && !contact.isNull() && !containsContact())
        {
            entries.add(contact);
        }
        sortEntries();
    }

    private boolean containsContact()
    {
        for (IContact entry : entries)
        {
            if (entry.getId().equals(contact.getId()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Comparator<IContact> getSortComparator()
    {
        return nameComparator;
    }
}
