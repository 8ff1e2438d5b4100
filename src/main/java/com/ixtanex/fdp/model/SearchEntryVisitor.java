/*
 * Entry visitor that carries a search query and can run a search with a new one.
 */
package com.ixtanex.fdp.model;

public interface SearchEntryVisitor<T extends IEntry<?>> extends EntryVisitor<T> {
    String getQuery();
    void search(String query);
}
