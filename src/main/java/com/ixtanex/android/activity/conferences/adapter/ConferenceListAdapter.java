/*
 * Shows conferences from a ConferencesCursor as list rows grouped under server titles. Each row
 * has an avatar showing free or occupied, a status line with the member count, and a duration that
 * runs while members are present. A row shows its server title only when its server number differs
 * from the previous row's, so each server gets one title only if its conferences are adjacent in
 * the cursor. Avatar quick actions come back through onAction and are forwarded to the
 * ConferenceListAdapterParent as details, join or leave. As in the member list, pause and resume
 * reach only the last touched row's holder.
 */
package com.ixtanex.android.activity.conferences.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.ActivityObserver;
import com.ixtanex.android.widgets.ConferenceImageView;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.fdp.feed.server.IFdpServer;
import com.ixtanex.fdp.feed.server.model.FdpServerService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class ConferenceListAdapter extends CursorAdapter implements EntryImageView.ActionClickListener<IFdpConference>, ActivityObserver {

	/**
	 * Caches one row's child views; it is created in newView and read back from the row's tag in
	 * bindView.
	 */
	private static class ViewHolder {
		TextView id;
		TextView title;
		TextView conferenceName;
		TextView conferenceStatus;
		Chronometer duration;
		ConferenceImageView avatar;
	}

	private final LayoutInflater inflater;
	private final FdpServerService serverService;
	private final ConferenceListAdapterParent parent;
	/**
	 * When false, avatars get a null tag instead of the conference, and newView does not make them
	 * clickable.
	 */
	private final boolean isQuickActionEnabled;
	private ViewHolder holder;

	public ConferenceListAdapter(ConferenceListAdapterParent parent, ConferencesCursor cursor, FdpConferenceStatusService statusService, boolean isQuickActionEnabled) {
		super(parent.getContext(), cursor);
		this.parent = parent;
		this.isQuickActionEnabled = isQuickActionEnabled;
		this.inflater = LayoutInflater.from(parent.getContext());
		// The server service is fetched under the name "server" from the application context; the
		// cast fails if that name returns another type.
		serverService = (FdpServerService) parent.getContext().getApplicationContext().getSystemService("server");
	}

	@Override
	public void bindView(View convertView, Context context, Cursor c) {
		// Rows are read as conference entries, so the cursor must be a ConferencesCursor.
		ConferencesCursor cursor = (ConferencesCursor) c;
		IFdpConference conference = cursor.getEntry();

		holder = (ViewHolder) convertView.getTag();
		holder.id.setTag(conference.getId());
		
		IFdpConferenceStatus status = conference.getFdpConferenceStatusEntry();
		int membersCount = status.getMembersCount();
		// Zero members selects the free avatar and any other count the occupied one. The same test
		// picks the status text: for 3 members, the occupied string is formatted with 3.
		holder.avatar.setImageResource(membersCount == 0 ? R.drawable.xavatar_conference_free : R.drawable.xavatar_conference_occupied);
		holder.avatar.setTag(isQuickActionEnabled ? conference : null);
		holder.avatar.setImageClickable();
		holder.avatar.setActionListener(this);
		holder.avatar.setQuickActionWindowListener(parent);
		
		holder.conferenceName.setText(conference.getName());
		holder.conferenceStatus.setText(membersCount == 0 ? context.getString(R.string.conference_free) : context.getString(R.string.conference_occupied, membersCount));

		if (isTitleNeeded(cursor)) {
			holder.title.setText(getSectionTitle(cursor));
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setClickable(false);
		} else {
			holder.title.setVisibility(View.GONE);
		}

		long started = status.getStarted();
		// Hides and stops the duration when the status is a null object, has no positive start
		// time, or has no members. The stop matters because a recycled row may still be running
		// from an earlier bind.
		if (status.isNull() || started <=0 || membersCount == 0) {
			holder.duration.setVisibility(View.GONE);
			holder.duration.setTag(0);
			holder.duration.stop();
		} else {
			holder.duration.setVisibility(View.VISIBLE);
			// Same base arithmetic as in the member list: a base of now minus the elapsed time
			// makes the chronometer show the elapsed time.
			holder.duration.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(started));
			holder.duration.start();
		}
	}

	private void checkTitle(ConferencesCursor cursor) {
		if (isTitleNeeded(cursor)) {
			holder.title.setText(getSectionTitle(cursor));
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setClickable(false);
		} else {
			holder.title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The title is the name of the server whose number the current entry carries.
	 */
	private CharSequence getSectionTitle(ConferencesCursor cursor) {
		IFdpServer fdpServer = serverService.getFdpServer(cursor.getEntry().getServerNumber());
		return fdpServer.getName();
	}

	/**
	 * The first row always gets a title; later rows get one only when their server number differs
	 * from the previous row's. For server numbers A, A, B, rows 0 and 2 get titles.
	 */
	private boolean isTitleNeeded(ConferencesCursor cursor) {
		boolean result = true;
		int position = cursor.getPosition();
		if (position != 0) {
			IFdpConference prevEntry = cursor.getEntry(position - 1);
			IFdpConference currEntry = cursor.getEntry(position);
			result = !prevEntry.getServerNumber().equals(currEntry.getServerNumber());
		}
		return result;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View convertView = inflater.inflate(R.layout.conference_row, parent, false);

		holder = new ViewHolder();
		holder.id = (TextView) convertView.findViewById(R.conference_row._id);
		holder.title = (TextView) convertView.findViewById(R.conference_row.title);
		holder.conferenceName = (TextView) convertView.findViewById(R.conference_row.conf_name);
		holder.conferenceStatus = (TextView) convertView.findViewById(R.conference_row.conf_status);
		holder.duration = (Chronometer) convertView.findViewById(R.conference_row.duration);
		holder.avatar = (ConferenceImageView) convertView.findViewById(R.conference_row.img);
		// Only when quick actions are enabled is the avatar made clickable at inflate time.
		if (isQuickActionEnabled) {
			holder.avatar.setImageClickable();
		}

		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public void onAction(int action, IFdpConference conference) {
		MetaPID confId = conference.getId();
		switch (action) {
			case 1:
				parent.onActionDetails(confId);
				break;
			case 2:
				parent.onActionJoin(confId);
				break;
			case 3:
				parent.onActionLeave(confId);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onActivityPause() {
		// Detaches the listener and stops the duration of the last touched row only.
		if (holder != null && holder.avatar != null) {
			holder.avatar.setActionListener(null);
			holder.duration.stop();
		}
	}

	@Override
	public void onActivityResume() {
		// Restores the action listener of the last touched row.
		if (holder != null && holder.avatar != null) {
			holder.avatar.setActionListener(this);
		}
	}
}
