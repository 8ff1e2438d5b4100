package com.ixtanex.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.hudm.R;

/**
 * A list screen with a search box (the included R.layout.search). Every change of the text runs
 * search; the clean button reaches the subclass through onClick, which calls clearSearch.
 */
public abstract class HUDListActivtySearchable extends HUDListActivtyBase implements HUDSearchableListActivity {

	protected EditText searchText;

	/**
	 * Empties the search box, which runs search(""), and hides the keyboard.
	 */
	public void clearSearch() {
		searchText.setText("");
		ActivityUtils.hideKeyboardFor(searchText);
	}

	/**
	 * Runs from ActivityLifecycleHelper.onCreate before processIntentData, so searchText is set
	 * before any subclass uses it.
	 */
	@Override
	public void initSearch() {
		searchText = (EditText) findViewById(R.search.search);
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString().toLowerCase());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		searchText.setOnEditorActionListener(this);
		findViewById(R.search.btn_clean_search).setOnClickListener(this);
	}

	@Override
	public boolean isSearchable() {
		return true;
	}

}
