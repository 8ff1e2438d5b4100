/*
 * Stores the query for searchable entry visitors and leaves the visit test to subclasses. The
 * no-argument constructor starts with an empty query, and setQuery replaces it.
 */
package com.ixtanex.fdp.model;

public abstract class SearchableEntryVisitorBase<T extends IEntry<?>> implements SearchableEntryVisitor<T> {
    
    protected String mQuery;
    
    public SearchableEntryVisitorBase() {
        this("");
    }
    
    public SearchableEntryVisitorBase(String query) {
        super();
        this.mQuery = query;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    public void setQuery(String query) {
        this.mQuery = query;
    }
    
}
