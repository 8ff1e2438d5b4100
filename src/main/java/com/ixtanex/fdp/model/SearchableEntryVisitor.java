/*
 * Entry visitor whose query string callers can read and replace.
 */
package com.ixtanex.fdp.model;

public interface SearchableEntryVisitor<T extends IEntry<?>> extends EntryVisitor<T> {
    String getQuery();
    void setQuery(String query);
}
