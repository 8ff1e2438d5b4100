package com.ixtanex.android.activity.voicemail;

import android.content.Context;
import android.widget.CursorAdapter;

import com.ixtanex.meta.MetaPID;

/**
 * Base adapter for list with possibility to select items
 * @param <C> - type of item cursor
 */
public abstract class SelectableCursorAdapter<C extends SearchableEntryCursor<?>> extends CursorAdapter {

	/**
	 * Selection is kept as a message id, not a row; null means nothing is selected.
	 */
	private MetaPID selected;

	public SelectableCursorAdapter(Context context, C cursor) {
		// autoRequery is true, so the cursor is requeried when its content changes.
		super(context, cursor, true);
	}

	public void setSelected(MetaPID selected) {
		this.selected = selected;
	}

	public MetaPID getSelected() {
		return selected;
	}

	public abstract int getSelectedPosition();

	public void search(String searchString) {
		C cursor = (C) getCursor();
		cursor.startQuery(searchString);
		notifyDataSetChanged();
	}

}
