/*
 * Cursor over contacts from a feed model, filtered by a search query and ordered by a comparator
 * chosen from the sort mode. The comparators are package-visible and also used by
 * ContactsArrayAdapter. Each one either uses the contacts' natural order or breaks ties with it.
 * create builds the filter: a blank query passes every entry, and otherwise EntryUtils.passQuery
 * decides. Changing the sort mode re-sorts the current entries without reloading the model.
 */
package com.ixtanex.android.activity.contacts.adapter;

import com.ixtanex.android.activity.voicemail.SearchableEntryCursor;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.fdp.model.SearchableEntryVisitor;
import com.ixtanex.fdp.model.SearchableEntryVisitorBase;
import com.ixtanex.util.HUDUtils;

import java.util.Comparator;

public class ContactsCursor extends SearchableEntryCursor<IContact>
{
    /**
     * This orders by group, then by the contacts' natural order. When the first contact has no
     * group, the groups count as equal and only the natural order applies.
     */
    static final Comparator<IContact> groupsComparator = new Comparator<IContact>() {
        @Override
        public int compare(IContact contact1, IContact contact2) {
            int res;

            if(contact1.getGroup() != null){
                res = contact1.getGroup().compareTo(contact2.getGroup());
            } else {
                res = 0;
            }

            if (res == 0) res = contact1.compareTo(contact2);
            return res;
        }
    };

    static final Comparator<IContact> nameComparator = new Comparator<IContact>() {
        @Override
        public int compare(IContact contact1, IContact contact2) {
            return contact1.compareTo(contact2);
        }
    };

    static final Comparator<IContact> callStatusComparator = new Comparator<IContact>() {
        @Override
        public int compare(IContact contact1, IContact contact2) {
            // Lower levels come first: a contact on a call (0) precedes one whose device is
            // Registered (1), then Lagged (2), then any other status (3). The levels are small, so
            // subtraction cannot overflow.
            int res = getCallSortLevel(contact1) - getCallSortLevel(contact2);
            if (res == 0) res = contact1.compareTo(contact2);
            return res;
        }
    };

    private static int getCallSortLevel(IContact contact) {
        int i;
        if (contact.hasCall())
            i = 0;
        else {
            switch (contact.getContactStatus().getDeviceStatus()) {
                case Registered:
                    i = 1;
                    break;
                case Lagged:
                    i = 2;
                    break;
                default:
                    i = 3;
                    break;
            }
        }
        return i;
    }

    static final Comparator<IContact> chatStatusComparator = new Comparator<IContact>() {
        @Override
        public int compare(IContact contact1, IContact contact2) {
            // This sorts by ascending chat sortLevel, with ties broken by the natural contact
            // order.
            int res = contact1.getChatLevel().sortLevel - contact2.getChatLevel().sortLevel;
            if (res == 0) res = contact1.compareTo(contact2);
            return res;
        }
    };

    /**
     * This currently orders exactly like nameComparator.
     */
    static final Comparator<IContact> favoritesComparator = new Comparator<IContact>() {
        @Override
        public int compare(IContact contact1, IContact contact2) {
            return contact1.compareTo(contact2);
        }
    };

    public static ContactsCursor create(FeedModel<?, IContact> model, ContactSortMode sortMode) {
        SearchableEntryVisitor<IContact> searchableCursor = new SearchableEntryVisitorBase<IContact>() {
            @Override
            public boolean visit(IContact entry) {
                // mQuery holds the current search text set on the visitor. A blank query lets
                // every contact through.
                return HUDUtils.isBlank(mQuery) || EntryUtils.passQuery(entry, mQuery);
            }
        };
        return new ContactsCursor(model, sortMode, new ContactFilter(searchableCursor));
    }

    private ContactSortMode sortMode;

    public ContactsCursor(FeedModel<?, IContact> model, ContactSortMode sortMode, ContactFilter filter) {
        super(model, filter);
        this.sortMode = sortMode;
    }

    @Override
    protected Comparator<IContact> getSortComparator() {
        Comparator<IContact> comparator;
        // A null sortMode is treated as DEFAULT_MODE, so it uses the groups comparator.
        switch (getSortMode()) {
            case NAME:
                comparator = nameComparator;
                break;
            case CALL_STATUS:
                comparator = callStatusComparator;
                break;
            case CHAT_STATUS:
                comparator = chatStatusComparator;
                break;
            case FAVORITES:
                comparator = favoritesComparator;
                break;
            case GROUPS:
                comparator = groupsComparator;
                break;
            default:
                comparator = groupsComparator;
                break;
        }
        return comparator;
    }

    private ContactSortMode getSortMode() {
        return sortMode != null ? sortMode : ContactSortMode.DEFAULT_MODE;
    }

    public void setSortMode(ContactSortMode sortMode) {
        this.sortMode = sortMode;
        // model not changed, only should be re-sorted
        sortEntries();
    }

    /**
     * This reads the field directly, so a null sortMode returns false even though sorting then
     * falls back to GROUPS.
     */
    public boolean isGroupSorting() {
        return sortMode == ContactSortMode.GROUPS;
    }
}
