/*
 * Cursor over the group model whose visitor returns true only for groups that are not huddy, not
 * favorite and not the all-contacts group. Only ordinary groups are listed.
 */
package com.ixtanex.android.activity.contacts.adapter;

import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.model.GroupModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;

public class GroupCursor extends EntryCursor<IGroup> {
    public GroupCursor(GroupModel groupModel) {
        super(groupModel, new EntryVisitor<IGroup>() {
            @Override
            public boolean visit(IGroup entry) {
                return !entry.isHuddy() && !entry.isFavorite() && !entry.isAllGroup();
            }
        });
    }
}
