/*
 * Base for list adapters whose rows come from a list supplied by the subclass instead of
 * ArrayAdapter's own storage. Count and item lookups go through getItems, which may return a
 * filtered list while isFiltered is set. clear, requery and init only ask the list to redraw, and
 * remove does nothing, so the underlying data is never changed here.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixtanex.fdp.model.IEntry;

import java.util.List;

public abstract class EntryArrayAdapter<E extends IEntry<?>> extends ArrayAdapter<E>
{
    /**
     * Subclasses set this when a search is active; getItems uses it to choose the filtered list.
     */
    protected boolean isFiltered = false;

    public EntryArrayAdapter(Activity parentActivity, int textViewResourceId)
    {
        super(parentActivity, textViewResourceId);
    }

    protected abstract List<E> getItems();

    protected abstract void bindView(View convertView, E item, ViewGroup parent);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract void onActivityResume();

    public abstract void onActivityPause();

    public abstract void search(String filter);

    public abstract boolean isVisible(boolean filter);

    @Override
    public void clear() {
        notifyDataSetChanged();
    }

    public void requery() {
        notifyDataSetChanged();
    }

    @Override
    public void remove(E object) {}

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public E getItem(int position) {
        return getItems().get(position);
    }

    /**
     * Every row uses the same layout, so one view type lets any recycled view be reused.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    protected void init() {
        notifyDataSetChanged();
    }

    /**
     * This only resets the flag and does not redraw; callers must refresh the list themselves.
     */
    public void clearSearch() {
        isFiltered = false;
    }

    protected abstract List<E> getItemsRaw();

}
