/*
 * Lists locations from a LocationsCursor, one row each, showing the name, a phone number when
 * LocationHelper allows it, and a check mark on the location passed to setSelected. newView
 * inflates a row and caches its views in a ViewHolder stored as the row's tag. bindView reads that
 * holder back and fills it from the cursor's current entry.
 */
package com.ixtanex.android.activity.me.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.me.LocationHelper;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.hudm.R;

public class LocationCursorAdapter extends CursorAdapter {
	
	private static class ViewHolder{
		TextView name;
		TextView idText;
		TextView phoneNumberText;
		ImageView imgChecked;
	}
	
	private final LayoutInflater inflater;

	/**
	 * Shared field that newView and bindView overwrite on every call, so it only holds the row
	 * being built right now.
	 */
	private ViewHolder holder;
	private ILocation currentLocation;

	public LocationCursorAdapter(Context context, Cursor c) {
		super(context, c);
		inflater = LayoutInflater.from(context);		
	}


	@Override
	public void bindView(View view, Context context, Cursor c) {
		holder = (ViewHolder)view.getTag();
		
		LocationsCursor cursor = (LocationsCursor)c;
		ILocation location = cursor.getEntry();
		
		// setSelected must be called before rows bind, since currentLocation is dereferenced here.
		// Locations match by id, not by object identity.
		if (location.getId().equals(currentLocation.getId()))
			holder.imgChecked.setVisibility(View.VISIBLE);
		else
			holder.imgChecked.setVisibility(View.INVISIBLE);
		
		holder.name.setText(location.getName());
		// The location id is stored as the tag of idText, not as its text.
		holder.idText.setTag(location.getId());
		
		holder.phoneNumberText.setText(location.getPhone());
		// The phone line uses GONE, which frees its space. The check mark uses INVISIBLE, which
		// keeps its space so names stay aligned.
		int visible = LocationHelper.isLocationNumberVisible(location) ? View.VISIBLE : View.GONE;
		holder.phoneNumberText.setVisibility(visible);
	}

	public void innerBindView(View view, Context context, Cursor c) {
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup vg) {

		View convertView = inflater.inflate(R.layout.location_row, vg, false);

		holder = new ViewHolder();

		holder.name = (TextView) convertView.findViewById(R.location.name);
		holder.idText = (TextView) convertView.findViewById(R.location._id);
		holder.phoneNumberText = (TextView) convertView.findViewById(R.location.phone_number);
		holder.imgChecked = (ImageView) convertView.findViewById(R.location.img_checked);

		convertView.setTag(holder);
		
		return convertView;
	}


	public void setSelected(ILocation location) {
		currentLocation = location;		
	}


	public ILocation getSelectedLocation() {
		return currentLocation;
	}

}
