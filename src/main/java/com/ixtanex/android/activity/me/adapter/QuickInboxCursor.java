/*
 * Presents a list of per-inbox-type cursors as the rows of an Android cursor; the constructor
 * builds only a chat cursor. The rows have no columns, so the typed getters return fixed defaults.
 * Callers instead move to a row and call getTypedQuickInboxCursor to reach the
 * TypedQuickInboxCursor behind it, and requery fans out to every element.
 */
package com.ixtanex.android.activity.me.adapter;

import android.database.AbstractCursor;

import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.feed.quickinbox.model.QuickInboxModel;
import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickInboxCursor extends AbstractCursor {

	private final List<TypedQuickInboxCursor> elements = new ArrayList<TypedQuickInboxCursor>();
	private final TypedQuickInboxCursor chatCursor;

	public QuickInboxCursor(final QuickInboxModel model) {
		chatCursor = new TypedQuickInboxCursor(model, InboxType.Chat);
		elements.add(chatCursor);
	}

	@Override
	public String[] getColumnNames() {
		return HUDUtils.EMPTY_ARRAY;
	}

	@Override
	public int getCount() {
		// There is one row per typed cursor added in the constructor, so the count here is 1.
		return elements.size();
	}

	@Override
	public double getDouble(int column) {
		return 0;
	}

	@Override
	public float getFloat(int column) {
		return 0;
	}

	@Override
	public int getInt(int column) {
		return 0;
	}

	@Override
	public long getLong(int column) {
		return 0;
	}
	public TypedQuickInboxCursor getMissedChatsCursor() {
		return chatCursor;
	}

	@Override
	public short getShort(int column) {
		return 0;
	}

	@Override
	public String getString(int column) {
		return "";
	}

	public TypedQuickInboxCursor getTypedQuickInboxCursor() {
		// The position comes from AbstractCursor and starts at -1, so the cursor must be moved to
		// a valid row first or elements.get throws.
		final int position = getPosition();
		return elements.get(position);
	}

	@Override
	public boolean isNull(int column) {
		return false;
	}

	@Override
	public boolean requery() {
		boolean res = false;
		final int eSize = elements.size();
		for(int i = 0; i < eSize; i++) {
			TypedQuickInboxCursor element = elements.get(i);
			// The non-short-circuit |= makes every element requery even after one returns true;
			// the result is true if any element's requery returned true.
			res |= element.requery();
		}
		return res;
	}

}
