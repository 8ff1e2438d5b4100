/*
 * Binds location entries from an IncomingCursor into list rows, keeping a ViewHolder as each row's
 * tag so the row's TextViews are looked up only once. newView inflates a row and caches its views;
 * bindView fills in the name and phone and hides the phone when LocationHelper says it should not
 * be shown. bindView casts the cursor, so this adapter only works with an IncomingCursor.
 */
package com.ixtanex.android.activity.calls.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ixtanex.android.activity.me.LocationHelper;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.hudm.R;

public class IncomingCursorAdapter extends CursorAdapter {

    private final LayoutInflater inflater;
    private static class ViewHolder {
        TextView name;
        TextView idText;
        TextView locationIdText;
        TextView phoneNumberText;
    }

    /**
     * Shared scratch reference that every newView and bindView call overwrites; the holder that
     * belongs to each row lives in that row's tag.
     */
    private ViewHolder holder;

    public IncomingCursorAdapter(Context context, Cursor c) {
        super(context, c);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Binds location data to the view.
        IncomingCursor tmpCursor = (IncomingCursor) cursor;
        holder = (ViewHolder) view.getTag();

        ILocation location = tmpCursor.getEntry();

        holder.name.setText(location.getName());
        // The whole location object, not just its id, is stored as the id view's tag, for whatever
        // later reads the row's location.
        holder.idText.setTag(location);
        holder.phoneNumberText.setText(location.getPhone());

        int visibility = LocationHelper.isLocationNumberVisible(location) ? View.VISIBLE : View.GONE;

        holder.phoneNumberText.setVisibility(visibility);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup group) {
        // Inflates static view.
        View view = inflater.inflate(R.layout.x_incoming_location_item, group, false);

        holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.location.name);
        holder.idText = (TextView) view.findViewById(R.location._id);
        holder.locationIdText = (TextView) view.findViewById(R.location.location_id);
        holder.phoneNumberText = (TextView) view.findViewById(R.location.phone_number);

        view.setTag(holder);

        return view;
    }

}
