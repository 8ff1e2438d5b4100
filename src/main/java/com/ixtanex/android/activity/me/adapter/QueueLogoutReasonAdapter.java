/*
 * Shows queue logout reasons, one row each, with the selected reason marked. Rows are built in
 * getView rather than through newView and bindView. getView inflates a new row or reuses one,
 * moves the cursor to the position, and calls innerBindView. Each row holds the reason name twice,
 * in a plain and a checked text view; updateIndicator shows exactly one of them.
 */
package com.ixtanex.android.activity.me.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class QueueLogoutReasonAdapter extends CursorAdapter{
	private static class ViewHolder{
		TextView reasonText;
		TextView reasonTextChecked;
		TextView id;
	}
	
	private final LayoutInflater inflater;

	/**
	 * Set in getView just before innerBindView and updateIndicator read it, so it always refers to
	 * the row being bound.
	 */
	private ViewHolder holder;
	private String currentReason;
	/**
	 * Stored with the selected reason by setSelected and handed back by getReasonPid; this adapter
	 * never reads it.
	 */
	private MetaPID reasonPid;

	public QueueLogoutReasonAdapter(Context context, Cursor c) {
		super(context, c);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	
	}
	
	public void innerBindView(View view, Context context, Cursor c) {
		QueueLogoutReasonCursor cursor = (QueueLogoutReasonCursor)c;
		IQueueLogoutReason reason = cursor.getEntry();
		
		holder.id.setTag(reason.getId());
		holder.reasonText.setText(reason.getName());
		holder.reasonTextChecked.setText(reason.getName());
		
		updateIndicator(reason);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		assert(false);
		return null;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.queue_logout_reason_row, parent, false);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.queue_logout_reason_row.id);
			holder.reasonText = (TextView) convertView.findViewById(R.queue_logout_reason_row.reason_text);
			holder.reasonTextChecked = (TextView) convertView.findViewById(R.queue_logout_reason_row.reason_text_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Positions the cursor so that getEntry in innerBindView returns this row's reason.
		getCursor().moveToPosition(position);
		
		innerBindView(convertView, convertView.getContext(), getCursor());
		return convertView;


}

	private void updateIndicator(IQueueLogoutReason reason) {
		// Matches by name. When no reason is selected, currentReason is null, equals returns
		// false, and every row shows the plain text.
		if (reason.getName().equals(currentReason)){
			holder.reasonText.setVisibility(View.GONE);
			holder.reasonTextChecked.setVisibility(View.VISIBLE);
		}
		else{
			holder.reasonText.setVisibility(View.VISIBLE);
			holder.reasonTextChecked.setVisibility(View.GONE);
		}	
	}

	public void setSelected(MetaPID pid, String reason) {
		reasonPid = pid;
		currentReason =  reason;		
	}

	public String getSelectedReason() {
		return currentReason;
	}
	
	public MetaPID getReasonPid() {
		return reasonPid;
	}
}
