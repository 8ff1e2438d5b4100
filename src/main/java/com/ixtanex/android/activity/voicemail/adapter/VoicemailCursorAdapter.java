/*
 * Binds voicemail cursor rows into list rows and tracks which message is selected. getView
 * inflates a new row or reuses an old one and keeps its views in a ViewHolder. It then moves the
 * cursor to the requested position and calls bindView, which fills the views from the current
 * entry. The holder field is shared state: bindView and its helpers write into whichever holder
 * getView set last, so they fill the right row only when called through getView. Taps on a contact
 * avatar come back through onAction and are forwarded to the owning VoicemailActivity.
 */
package com.ixtanex.android.activity.voicemail.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.TimeUtils;
import com.ixtanex.android.activity.voicemail.SelectableCursorAdapter;
import com.ixtanex.android.activity.voicemail.VoicemailActivity;
import com.ixtanex.android.widgets.ContactImageView;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.database.CursorEntryVisitor;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.NullContact;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class VoicemailCursorAdapter extends SelectableCursorAdapter<VoicemailCursor> implements
		View.OnClickListener, EntryImageView.ActionClickListener<IContact> {
	/**
	 * Same -1 that getSelectedPosition returns when no entry matches the selection.
	 */
	public static final int  INVALID_POSITION = -1;
	VoicemailActivity parent;
	private final ImageServiceHelper imgHelper;
	private final LayoutInflater inflater;
	/**
	 * Holder of the row currently being bound; it is set by getView and read by bindView and the
	 * init helpers.
	 */
	private ViewHolder holder;
	
	public VoicemailCursorAdapter(VoicemailActivity activity, VoicemailCursor cursor) {
		super(activity, cursor);
		parent = activity;
		imgHelper = ImageServiceHelper.getInstance(activity);
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor c) {
		VoicemailCursor cursor = (VoicemailCursor) c;
		IVoicemailMessage entry = cursor.getEntry();
		// The row's id view carries the message id as its tag.
		holder.idText.setTag(entry.getId());
		initDisplayName(context, entry);
		holder.vmNumberText.setText(entry.getPhone());
		holder.dateText.setText(DateUtils.getDateTimeShort2(context,
				HUDmApplication.getInstance().calculateServer2ClientTime(entry.getDate())));
		holder.durationText.setText(TimeUtils.format(context, entry.getDuration()));
		MetaPID pid = entry.getContactId();
		initVoicemailImage(pid);
		holder.msgKey.setText(entry.getVoicemailMessageKey());
		initVoicemailBackground(view, entry);
	}
	
	/**
	 * Mutable box so the anonymous visitor in getSelectedPosition can report a position; it starts
	 * at -1, meaning no match.
	 */
	private static class SelecetedPosition{
		private int pos = -1;
		public int getPosition() {
			return pos;
		}
		
		public void setPosition(int pos) {
			this.pos = pos;
		}
	}
	
	@Override
	public int getSelectedPosition() {
		final SelecetedPosition result = new SelecetedPosition();
		// The visitor keeps the entry and records the cursor position only for the row whose id
		// equals the selected id, and returns null for every other row; if no row matches, -1 is
		// returned.
		DBUtils.getEntry2(getCursor(), new CursorEntryVisitor<IVoicemailMessage>() {
			@Override
			public IVoicemailMessage visit(Cursor c) {
				VoicemailCursor cursor = (VoicemailCursor) c;
				IVoicemailMessage ret = cursor.getEntry();
				if (ret.getId().equals(VoicemailCursorAdapter.this.getSelected())) {
					result.setPosition(cursor.getPosition());
				} else {
					ret = null;
				}
				return ret;
			}
		});
		return result.getPosition();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row has its views looked up once and stored as the view's tag; a recycled row
		// reuses the stored holder.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.voicemail_row, parent, false);
			holder = new ViewHolder();
			holder.idText = (TextView) convertView.findViewById(R.voicemail._id);
			holder.displayName = (TextView) convertView.findViewById(R.voicemail.display_name);
			holder.dateText = (TextView) convertView.findViewById(R.voicemail.date);
			holder.vmNumberText = (TextView) convertView.findViewById(R.voicemail.voicemail_number);
			holder.image = (ContactImageView) convertView.findViewById(R.voicemail.img);
			holder.image.setImageClickable();
			holder.msgKey = (TextView) convertView.findViewById(R.voicemail.msg_key);
			holder.durationText = (TextView) convertView.findViewById(R.voicemail.duration);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VoicemailCursor cursor = (VoicemailCursor) getCursor();
		// This getView positions the cursor and calls bindView itself instead of going through
		// newView, so bindView writes into the holder set just above.
		cursor.moveToPosition(position);
		bindView(convertView, convertView.getContext(), cursor);
		return convertView;
	}
	
	private static class ViewHolder {
		TextView idText;
		TextView dateText;
		TextView vmNumberText;
		TextView durationText;
		TextView displayName;
		ContactImageView image;
		TextView msgKey;
	}

	private void initDisplayName(Context context, IVoicemailMessage entry) {
		holder.displayName.setText(entry.getDisplayName());
		// Unread messages use the unread text style and read messages use the read style.
		if (!entry.getReadStatus()) {
			holder.displayName.setTextAppearance(context, R.style.HUD_Text_ContactData_Top_Unread);
		} else {
			holder.displayName.setTextAppearance(context, R.style.HUD_Text_ContactData_Top_Read);
		}
	}
	
	private void initVoicemailBackground(View view, IVoicemailMessage entry) {
		// Both branches set a background because rows are recycled: a row that showed the selected
		// message must lose the pressed background when it is bound to another message.
		if (entry.getId().equals(getSelected())) {
			Drawable bg_pressed = GUIUtils.getDrawable(view.getContext(), R.drawable.controlbg_contactrow_pressed);
			view.setBackgroundDrawable(bg_pressed);
		} else {
			Drawable bg = GUIUtils.getDrawable(view.getContext(), R.drawable.controlbg_contactrow);
			view.setBackgroundDrawable(bg);
		}
	}
	
	private void initVoicemailImage(MetaPID pid) {
		// The avatar image is set for every pid. The tag then holds the contact when one is found,
		// and this adapter becomes its action listener. It holds NullContact.VALUE when the lookup
		// returns a null contact, and null when pid is null or the default pid.
		imgHelper.setImage(this.holder.image, pid);
		if (pid != null && !pid.equals(FeedIdFactory.DEFAULT_PID)) {
			IContact contact = ContactsServiceSimple.getInstance().getContact(pid);
			if (!contact.isNull()) {
				this.holder.image.setTag(contact);
				this.holder.image.setActionListener(this);
			} else {
				this.holder.image.setTag(NullContact.VALUE);
			}
		} else {
			this.holder.image.setTag(null);
		}
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.voicemail_row, parent, false);
	}

	@Override
	public void onAction(int actionId, IContact contact) {
		// Null contacts are ignored. Action ids 0, 1, 3 and 4 map to mobile call, call, details
		// and chat, and any other id does nothing.
		if (contact != null) {
			switch (actionId) {
			case 0:
				parent.doCallMobile(actionId, contact);
				break;
			case 1:
				parent.doCall(actionId, contact);
				break;
			case 3:
				parent.doShowDetails(actionId, contact);
				break;
			case 4:
				parent.doChat(actionId, contact);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Only clicks on a view with the avatar id are handled; the view's tag is read as a
		// contact id and that contact's details are opened.
		switch (view.getId()) {
		case R.voicemail.img:
			MetaPID contactId = (MetaPID) view.getTag();
			parent.doShowContactDetails(contactId);
			break;
		}
	}
}
