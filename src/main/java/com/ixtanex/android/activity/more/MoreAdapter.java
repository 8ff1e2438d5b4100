/*
 * Binds MoreCursor rows to the more_row layout using the view-holder pattern. newView inflates a
 * row and stores its child views in a ViewHolder set as the row's tag, and bindView fills those
 * views from the cursor's current MoreItem. Besides showing the icon and name, bindView stores the
 * action, the icon resource and the tab indicator id as view tags, which
 * MoreActivity.onListItemClick reads back.
 */
package com.ixtanex.android.activity.more;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.hudm.R;

public class MoreAdapter extends CursorAdapter {
	// Type Definitions
	private static class ViewHolder {
		TextView id;
		ImageView img;
		TextView name;
		TextView indicatorId;
	}

	// Private Members
	private final LayoutInflater inflater;
	private ViewHolder holder;

	// Constructors
	public MoreAdapter(Context context,
			MoreCursor c) {
		super(context, c);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {

		MoreCursor cursor = (MoreCursor) c;
		// Every row view comes from newView, so its tag holds a ViewHolder.
		holder = (ViewHolder) view.getTag();

		MoreItem item = cursor.getItem();
		holder.id.setTag(item.getAction());
		holder.img.setImageResource(item.getImg());
		// The icon resource id is also kept as a tag because an ImageView offers no getter for the
		// resource it shows.
		holder.img.setTag(item.getImg());
		holder.indicatorId.setTag(item.getTabIndicator());
		holder.name.setText(item.getName());

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View convertView;
		convertView = inflater.inflate(R.layout.more_row, parent, false);

		holder = new ViewHolder();
		holder.id = (TextView) convertView.findViewById(R.more_row.id);
		holder.img = (ImageView) convertView.findViewById(R.more_row.img);
		holder.name = (TextView) convertView.findViewById(R.more_row.name);
		holder.indicatorId = (TextView) convertView
				.findViewById(R.more_row.indicatorId);

		convertView.setTag(holder);

		return convertView;
	}
}
