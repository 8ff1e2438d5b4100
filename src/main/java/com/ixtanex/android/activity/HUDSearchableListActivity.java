/*
 * Contract for list screens that set up and run a text search.
 */
package com.ixtanex.android.activity;

public interface HUDSearchableListActivity extends HUDListActivity {
	/**
	 * Initializes the search.
	 */
	void initSearch();

	void search(String query);

}
