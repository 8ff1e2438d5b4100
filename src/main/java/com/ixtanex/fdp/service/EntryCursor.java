/*
 * Presents a feed model's entries through Android's Cursor interface as an in-memory list with a
 * movable position, not as columns. All column accessors return fixed defaults (0, null, false or
 * an empty string), so callers read rows with getEntry instead. fillData takes a snapshot of the
 * model, either a copy of all entries or the result of a filter, and marks the cursor active.
 * deactivate empties the list and marks the cursor inactive; after that the count and position
 * read as 0 and moves return false until requery refills it. search swaps in a different filter
 * only while the cursor is active.
 */
package com.ixtanex.fdp.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import com.ixtanex.Log;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.fdp.model.SearchEntryVisitor;
import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The list is never sorted here; it is ordered only when a subclass overrides getSortComparator
 * and calls sortEntries.
 */
public abstract class EntryCursor<E extends IEntry<?>> implements Cursor
{
    private static final String           LOG_TAG = "EntryCursor";

    protected final FeedModel<?, E>       model;
    protected final EntryVisitor<E>       filter;

    /**
     * Starts at 0 rather than -1, so the first entry is current without a move; the move methods
     * never clamp it, so it can go negative or past the end, and getEntry clamps it on read.
     */
    protected int                         position = 0;
    /**
     * Replaced by a new list on every fillData, and cleared in place by deactivate.
     */
    protected ArrayList<E>                entries;
    protected final Context       mContext;
    /**
     * Set true by fillData and false by deactivate; it gates getCount, getPosition, getEntry and
     * every move method.
     */
    private boolean               mActive;

    /**
     * fillData runs inside the constructor, before any subclass constructor body or field
     * initializer has run.
     */
    public EntryCursor(Context context, FeedModel<?, E> model, EntryVisitor<E> filter) {
        mContext = context;
        this.model = model;
        this.filter = filter;
        fillData(filter);
    }

    /**
     * Variant with no context: mContext stays null.
     */
    public EntryCursor(FeedModel<?, E> model, EntryVisitor<E> filter)
    {
        this.model = model;
        this.filter = filter;
        mContext = null;
        fillData(filter);
    }

    @Override
    public void close() {

    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
    }

    /**
     * Empties the cursor's own list; requery makes the cursor active again, but search does
     * nothing while the cursor is inactive.
     */
    @Override
    public void deactivate()
    {
        mActive = false;
        entries.clear();
    }

    /**
     * A null filter copies the model's entries into a new ArrayList; otherwise the list returned
     * by model.filter is kept. mActive is set in finally, so it is true even if the model call
     * throws, and entries then keeps its previous value.
     */
    protected void fillData(EntryVisitor<E> filter) {

        try {
            if (filter == null) {
                entries = new ArrayList<E>(model.getEntries());
            } else {
                entries = model.filter(filter);
            }
        } finally {
            mActive = true;
        }

    }

    /**
     * Sorts in place; when the comparator is null the list keeps the order it had after fillData.
     */
    protected void sortEntries() {

        Comparator<E> comparator = getSortComparator();
        if (comparator != null) {
            Collections.sort(entries, comparator);
        }
    }

    /**
     * A null return means the list is not sorted.
     */
    protected Comparator<E> getSortComparator() {
        return null;
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        return null;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public int getColumnIndex(String columnName) {
        return 0;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        return 0;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return null;
    }

    @Override
    public String[] getColumnNames() {
        return null;
    }

    @Override
    public int getCount() {
        // Reads 0 while inactive, even though the list is cleared at the same time.
        return !mActive ? 0 : entries.size();
    }

    @Override
    public double getDouble(int columnIndex) {
        return 0;
    }

    /**
     * Clamps position into 0..count-1 and stores the clamped value back. For example, with 3
     * entries a position of 5 becomes 2 and a position of -1 becomes 0. An inactive cursor returns
     * the model's null entry; an empty one returns it too and logs an error.
     */
    public E getEntry()
    {
        E result;
        if (!mActive)
        {
            result = model.getNullEntry();
        }
        else if (getCount() == 0)
        {
            Log.e(LOG_TAG, "Empty model. Cannot get entry for position = " + position);
            result = model.getNullEntry();
        }
        else
        {
            if (getCount() <= position)
            {
                position = getCount() - 1;
            }

            if (position < 0)
            {
                position = 0;
            }

            result = entries.get(position);
        }

        return result;
    }

    /**
     * Has no active check and no clamping, so an index outside the list throws
     * IndexOutOfBoundsException from ArrayList.
     */
    public E getEntry(int pos) {
        return entries.get(pos);
    }

    @Override
    public Bundle getExtras()
    {
        return new Bundle();
    }

    @Override
    public float getFloat(int columnIndex)
    {
        return 0;
    }

    @Override
    public int getInt(int columnIndex)
    {
        return 0;
    }

    @Override
    public long getLong(int columnIndex)
    {
        return 0;
    }

    @Override
    public int getPosition()
    {
        return !mActive ? 0 : position;
    }

    @Override
    public short getShort(int columnIndex)
    {
        return 0;
    }

    @Override
    public String getString(int columnIndex)
    {
        return "";
    }

    @Override
    public boolean getWantsAllOnMoveCalls()
    {
        return false;
    }

    /**
     * Compares against the list size whatever mActive is; after deactivate the list is empty, so
     * position 0 counts as after last.
     */
    @Override
    public boolean isAfterLast() {
        return position >= entries.size();
    }

    @Override
    public boolean isBeforeFirst() {
        return position  < 0;
    }

    @Override
    public boolean isClosed()
    {
        return false;
    }

    @Override
    public boolean isFirst()
    {
        return position == 0;
    }

    @Override
    public boolean isLast() {
        return position == entries.size() - 1;
    }

    @Override
    public boolean isNull(int columnIndex) {

        return false;
    }

    /**
     * Shifts position with no bounds check and returns true whenever the cursor is active.
     */
    @Override
    public boolean move(int offset) {

        boolean result;
        if (!mActive)
        {
            result = false;
        }
        else
        {
            position += offset;
            result = true;
        }
        return result;
    }

    /**
     * Returns whether the list has any entry, so an empty active cursor gives false.
     */
    @Override
    public boolean moveToFirst()
    {
        boolean result = false;
        if (mActive) {
            position = 0;
            result = getCount() > 0;
        }
        return result;
    }

    @Override
    public boolean moveToLast()
    {
        boolean result;
        if (!mActive)
        {
            result = false;
        }
        else
        {
            position = entries.size() - 1;
            result = true;
        }
        return result;
    }

    /**
     * Position is incremented even past the end. With 2 entries at position 1, it becomes 2 and
     * the call returns false.
     */
    @Override
    public boolean moveToNext()
    {
        boolean result;
        if (!mActive)
        {
            result = false;
        }
        else
        {
            position++;
            result = position < entries.size();
        }

        return result;
    }

    @Override
    public boolean moveToPosition(int pos) {
        boolean result;
        if (!mActive)
        {
            result = false;
        }
        else
        {
            position = pos;
            result = true;
        }
        return result;
    }

    @Override
    public boolean moveToPrevious()
    {
        boolean result;
        if (!mActive)
        {
            result = false;
        }
        else
        {
            position--;
            result = true;
        }
        return result;
    }

    @Override
    public void registerContentObserver(ContentObserver observer)
    {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
    }

    /**
     * Refills with the filter given at construction, so it reactivates a deactivated cursor and
     * replaces any search result.
     */
    @Override
    public boolean requery() {
    	
    	fillData(filter);
        return true;

    }

    @Override
	public Bundle respond(Bundle extras) {
		return null;
	}

	/**
	 * Has no effect while inactive. An empty query restores the constructor's filter; otherwise
	 * the search visitor becomes the filter. Position is not reset, so getEntry clamps it against
	 * the new list.
	 */
	public void search(SearchEntryVisitor<E> searchVisitor) {

		if (mActive) {
			if (HUDUtils.isEmpty(searchVisitor.getQuery())) {
				fillData(filter);
			} else {
				fillData(searchVisitor);
			}
		}
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri)
    {
    }

    @Override
    public Uri getNotificationUri()
    {
        return null;
    }

    @Override
    public void setExtras(Bundle extras)
    {
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer)
    {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
    }

    @Override
    public int getType(int columnIndex) {
        return 0;
    }
}
