/*
 * Callback through which a new contact sort mode is passed.
 */
package com.ixtanex.android.activity.contacts;

import com.ixtanex.android.activity.contacts.adapter.ContactSortMode;

public interface GroupSortingChangeListener {

    void setSortMode(ContactSortMode mode);
}
