/*
 * Wraps another SearchableEntryVisitor and rejects contacts whose isMy() is true before the
 * wrapped visitor sees them. The query is stored and read only by the wrapped visitor.
 */
package com.ixtanex.android.activity.contacts.adapter;

import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.model.SearchableEntryVisitor;

public class ContactFilter implements SearchableEntryVisitor<IContact> {

    private final SearchableEntryVisitor<IContact> searchableCursor;

    ContactFilter(SearchableEntryVisitor<IContact> sc) {
        this.searchableCursor = sc;
    }

    @Override
    public boolean visit(IContact entry) {
        // Entries failing the permission check return false and are never passed on.
        return passByPermissions(entry) ? searchableCursor.visit(entry) : false;
    }

    private boolean passByPermissions(IContact entry) {
        return !entry.isMy();
    }

    @Override
    public String getQuery() {
        return searchableCursor.getQuery();
    }

    @Override
    public void setQuery(String query) {
        searchableCursor.setQuery(query);
    }

}
