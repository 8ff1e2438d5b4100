package com.ixtanex.android.activity.more;

import android.database.AbstractCursor;

import java.util.List;

/**
 * Cursor over the More items. It reads the given list itself, not a copy, so items added after
 * the adapter is built are counted. The only column is "_id", the row position.
 */
public class MoreCursor extends AbstractCursor {

	private static final String[] COLUMNS = { "_id" };

	private final List<MoreItem> items;

	public MoreCursor(final List<MoreItem> items) {
		this.items = items;
	}

	@Override
	public String[] getColumnNames() {
		return COLUMNS;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public double getDouble(int column) {
		return getPosition();
	}

	@Override
	public float getFloat(int column) {
		return getPosition();
	}

	@Override
	public int getInt(int column) {
		return getPosition();
	}

	public MoreItem getItem() {
		return items.get(getPosition());
	}

	@Override
	public long getLong(int column) {
		return getPosition();
	}

	@Override
	public short getShort(int column) {
		return (short) getPosition();
	}

	@Override
	public String getString(int column) {
		return String.valueOf(getPosition());
	}

	@Override
	public boolean isNull(int column) {
		return false;
	}

}
