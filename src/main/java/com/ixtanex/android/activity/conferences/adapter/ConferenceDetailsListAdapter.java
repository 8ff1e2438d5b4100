/*
 * Shows the members of one conference, read from a ConferenceMembersCursor, as list rows, and
 * turns the quick actions on a member's image into conference commands. newView inflates a row and
 * keeps its child views in a ViewHolder stored as the view's tag. bindView reads the member, its
 * contact and the conference status, then fills that holder. The last created or bound holder is
 * also kept in a field, and onActivityPause and onActivityResume act only on that one row.
 * setHoverId marks a member whose image is clicked in code when its row is bound.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.ActivityObserver;
import com.ixtanex.android.activity.conferences.ConferenceDetailsActivity;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.TimeUtils;
import com.ixtanex.android.widgets.ConferenceMemberImageView;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class ConferenceDetailsListAdapter extends CursorAdapter implements EntryImageView.ActionClickListener<IFdpConferenceMember>, ActivityObserver {

	/**
	 * Holds one inflated row's child views so that bindView does not search for them on every
	 * bind; each row has exactly one, stored as the row's tag.
	 */
	private static class ViewHolder {
		TextView id;
		ConferenceMemberImageView image;
		TextView displayName;
		Chronometer duration;
		TextView phoneNumber;
		ImageView imgMuted;
		ImageView imgRecording;
	}

	private final Context context;
	private final ConferenceDetailsActivity parent;
	private final FdpConferenceService confService;
	private final FdpConferenceStatusService statusService;
	private final MetaPID confPid;
	private final LayoutInflater inflater;
	private final ImageServiceHelper imgHelper;

	/**
	 * Overwritten by every newView and bindView call, so it always points at the most recently
	 * touched row, not at all visible rows.
	 */
	private ViewHolder holder;
	private MetaPID hoverId;

	public ConferenceDetailsListAdapter(Context context, Cursor c, FdpConferenceService confService, FdpConferenceStatusService statusService, MetaPID confPid) {
		super(context, c);
		// The context must be a ConferenceDetailsActivity, or the cast fails here. It is the quick
		// action window listener and the starting activity for contact details.
		this.parent = (ConferenceDetailsActivity) context;
		this.context = context;
		this.confService = confService;
		this.statusService = statusService;
		this.confPid = confPid;
		this.inflater = LayoutInflater.from(context);
		this.imgHelper = ImageServiceHelper.getInstance(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		// The cursor must be a ConferenceMembersCursor, because the member is read as an entry
		// object rather than by column.
		ConferenceMembersCursor cursor = (ConferenceMembersCursor) c;
		IFdpConferenceMember member = cursor.getEntry();

		IContact contact = ContactsServiceSimple.getInstance().getContact(member.getContactId());
		holder = (ViewHolder) view.getTag();

		String displayName;
		holder.id.setTag(member.getId());

		// The contact's name is used when a contact exists; a null-object contact falls back to
		// the name that the member entry carries.
		displayName = contact.isNull() ? member.getDisplayName() : contact.getDisplayName();
		holder.displayName.setText(displayName);
		holder.phoneNumber.setText(member.getPhone());

		long started = member.getStarted();
		// A Chronometer shows the time from its base to now, so a base of now minus the elapsed
		// time shows that elapsed time. For example, if getDuration returns 90000, the display
		// starts at 01:30 and keeps counting.
		holder.duration.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(started));
		holder.duration.start();

		// Sets the text at once from the same duration, formatted by TimeUtils; the running
		// chronometer replaces it on its next tick.
		long timeValue = HUDmApplication.getInstance().getDuration(started);
		String time = TimeUtils.format(context, timeValue);
		holder.duration.setText(time);

		// Image level 1 marks a muted member and level 0 an unmuted one; the drawable chooses its
		// look from the level.
		holder.imgMuted.setImageLevel(member.getMuted() ? 1 : 0);
		// Recording belongs to the whole conference, so every member row shows or hides the same
		// icon, based on the status for confPid.
		IFdpConferenceStatus fdpConferenceStatus = statusService.getFdpConferenceStatus(confPid);
		holder.imgRecording.setVisibility(fdpConferenceStatus.getRecorded() ? View.VISIBLE : View.GONE);
		imgHelper.setImage(holder.image, member.getContactId());
		holder.image.setTag(member);
		holder.image.setActionListener(this);
		holder.image.setQuickActionWindowListener(parent);
		
		//click to show quick action, in case it was triggered before
		if (member.getId().equals(hoverId)) {
			holder.image.onClick(holder.image);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list adds the returned row itself.
		View convertView = inflater.inflate(R.layout.conference_details_row, parent, false);

		holder = new ViewHolder();
		holder.id = (TextView) convertView.findViewById(R.conference_details_row._id);
		holder.displayName = (TextView) convertView.findViewById(R.conference_details_row.display_name);
		holder.duration = (Chronometer) convertView.findViewById(R.conference_details_row.duration);
		holder.image = (ConferenceMemberImageView) convertView.findViewById(R.conference_details_row.img);
		holder.image.setImageClickable();
		holder.phoneNumber = (TextView) convertView.findViewById(R.conference_details_row.phone_number);
		holder.imgMuted = (ImageView) convertView.findViewById(R.conference_details_row.img_muted);
		holder.imgRecording = (ImageView) convertView.findViewById(R.conference_details_row.img_record);

		convertView.setTag(holder);

		return convertView;
	}

	/**
	 * Maps action codes to commands: 1 mute, 2 unmute, 3 start recording, 4 stop recording, 5
	 * kick, 6 open the member's contact details. A null member or any other code does nothing.
	 */
	@Override
	public void onAction(int action, IFdpConferenceMember member) {
		if(member != null) {
			MetaPID memberPid = member.getId();
			switch (action) {
				case 1:
					confService.doActionMuteMember(memberPid);
					break;
				case 2:
					confService.doActionUnmuteMember(memberPid);
					break;
				case 3:
					// Recording commands take the member's conference id rather than the member
					// id.
					confService.doActionStartRecord(member.getFdpConferenceId());
					break;
				case 4:
					confService.doActionStopRecord(member.getFdpConferenceId());
					break;
				case 5:
					confService.doActionKickMember(memberPid);
					break;
				case 6:
					ActivityUtils.startContactDetailsActivity(parent, member.getContactId(), false, false ,true);
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onActivityPause() {
		if (holder != null && holder.image != null) {
			holder.duration.stop();
			holder.image.setActionListener(null);
		}
	}

	@Override
	public void onActivityResume() {
		// Reattaches the listener only. The chronometer starts again when its row is next bound.
		if (holder != null && holder.image != null) {
			holder.image.setActionListener(this);
		}
	}

	/**
	 * use this to show quick action automatically
	 */
	public void setHoverId(MetaPID hoverId) {
		// Takes effect on the next bind of that member's row. The id stays set, so every later
		// bind of that row clicks the image again.
		this.hoverId = hoverId;
	}
}
