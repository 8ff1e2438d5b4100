/*
 * Cursor over a feed model whose filter is a searchable visitor: startQuery stores the search text
 * in that filter and then requeries. Both close and deactivate run the base behaviour first and
 * then reset the query to an empty string, so a later reuse does not keep the old search.
 */
package com.ixtanex.android.activity.voicemail;

import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.fdp.model.SearchableEntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;

public abstract class SearchableEntryCursor<E extends IEntry<?>> extends EntryCursor<E> {

	public SearchableEntryCursor(FeedModel<?, E> model, SearchableEntryVisitor<E> filter) {
		super(model, filter);
	}

	@Override
	public void close() {
		super.close();
		setQuery("");
	}

	@Override
	public void deactivate() {
		super.deactivate();
		setQuery("");
	}

	protected void setQuery(String query) {
		getSearchFilter().setQuery(query);
	}

	public void startQuery(String searchString) {
		setQuery(searchString);
		requery();
	}

	protected SearchableEntryVisitor<E> getSearchFilter() {
		// The constructor only accepts a SearchableEntryVisitor, which is what this cast expects
		// filter to hold.
		return (SearchableEntryVisitor<E>) filter;
	}
}
