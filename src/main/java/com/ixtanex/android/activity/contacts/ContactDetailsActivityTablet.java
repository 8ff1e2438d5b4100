/*
 * Tablet variant that builds the same merged cursor but binds it through
 * ContactDetailsCursorAdapterTablet.
 */
package com.ixtanex.android.activity.contacts;

public class ContactDetailsActivityTablet extends ContactDetailsActivity
{
    @Override
    public void initGUIData()
    {
        mergedContactsCursor = new ContactsMergedCursor(contact);
        contactDetailsCursorAdapter = new ContactDetailsCursorAdapterTablet(this, mergedContactsCursor);
    }
}
