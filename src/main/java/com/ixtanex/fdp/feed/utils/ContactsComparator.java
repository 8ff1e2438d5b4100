/*
 * Orders contacts alphabetically by display name, ignoring case, through the shared name
 * comparison.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.contacts.IContact;

import java.util.Comparator;

public class ContactsComparator implements Comparator<IContact> {

    @Override
    public int compare(IContact o1, IContact o2) {
        return EntryUtils.compareByName(o1.getDisplayName(), o2.getDisplayName());
    }

}
