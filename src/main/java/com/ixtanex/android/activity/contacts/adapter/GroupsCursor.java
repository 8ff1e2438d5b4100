/*
 * Group cursor with no entry visitor that calls the fillEntries hook after construction and after
 * every requery. The hook is empty here, so the cursor adds nothing to its entries unless it is
 * overridden.
 */
package com.ixtanex.android.activity.contacts.adapter;

import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.model.GroupModel;
import com.ixtanex.fdp.service.EntryCursor;

public class GroupsCursor extends EntryCursor<IGroup> {
    public GroupsCursor(GroupModel groupModel) {
        super(groupModel, null);
        fillEntries();
    }

    protected void fillEntries() {
    }

    @Override
    public boolean requery() {
        super.requery();
        fillEntries();
        // This returns true whatever the superclass requery returned.
        return true;
    }
}
