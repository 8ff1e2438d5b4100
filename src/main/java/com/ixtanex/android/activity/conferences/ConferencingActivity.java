/*
 * Shows the conferences together with a line of text and a button for the first free conference,
 * meaning one with no members that the current user has not joined. Picking a conference works in
 * one of two modes. Normally it joins the user, closes this screen and opens the details in the
 * conferences group. In transfer mode, set from the intent extras, it opens a transfer
 * confirmation screen and acts on that screen's result. processIntentData reads the transfer
 * extras and chooses a call update listener. The resume and pause hooks attach and detach that
 * listener along with the three feed listeners. Feed updates queue both an adapter refresh and a
 * refreshGUI through message codes.
 */
package com.ixtanex.android.activity.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDListActivtyBase;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2ConferenceParcel;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmParcel;
import com.ixtanex.android.activity.calls.transfer.helper.ContactCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.MyCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallFinishedListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallUpdateListener;
import com.ixtanex.android.activity.conferences.adapter.ConferenceListAdapter;
import com.ixtanex.android.activity.conferences.adapter.ConferenceListAdapterParent;
import com.ixtanex.android.activity.conferences.adapter.ConferencesCursor;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.widgets.quickaction.QuickActionPopupWindow;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.database.CursorEntryVisitor;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

/**
 * 
 * Shows list of conferences and button join to free one
 * 
 */
public class ConferencingActivity extends HUDListActivtyBase implements View.OnClickListener, ConferenceListAdapterParent,
		TransferedCallFinishedListener, FeedUpdateListener {

	/**
	 * Joins or transfers to freeConference. refreshGUI enables it only when a free conference was
	 * found.
	 */
	private Button btnFreeOccupe;
	private TextView textConfFree;
	private ConferencesCursor cursor;

	private FdpConferenceService confService;
	private FdpConferenceStatusService statusService;
	private ConferenceListAdapter adapter;

	/**
	 * Message codes queued by sendMessage and handled in handle.
	 */
	private static final int UPDATE_ADAPTER = 0;
	private static final int REFRESH_GUI_INNER = 1;

	private FeedReaderListenerAdapterBase confListener;
	private FeedReaderListenerAdapterBase memberListener;
	private FeedReaderListenerAdapterBase statusListener;

	/**
	 * Set only by refreshGUI, and only when the cursor has rows. doJoinFree reads it.
	 */
	private IFdpConference freeConference;

	/**
	 * Comes from the "for_xfer" extra. When true, picking a conference starts a transfer
	 * confirmation instead of a join.
	 */
	private boolean isXfer;
	/**
	 * Read from the "call_pid" and "from_pid" extras; each stays null if its extra is absent.
	 */
	private MetaPID callPid;
	private MetaPID fromPid;
	/**
	 * Created only in transfer mode and null otherwise, which is why initTransferListeners and
	 * removeTransferListeners check for null.
	 */
	private TransferedCallUpdateListener listener;

	@Override
	public void initGUI() {
		btnFreeOccupe = (Button) findViewById(R.conferencing.btn_free_occupe);
		btnFreeOccupe.setOnClickListener(this);
		textConfFree = (TextView) findViewById(R.conferencing.text_conf_free);
		ActivityUtils.setEmptyView(getListView(), getString(R.string.empty_conferences));
	}

	@Override
	public void initGUIData() {
		cursor = new ConferencesCursor(confService.getModel());
		adapter = new ConferenceListAdapter(this, cursor, statusService, false);
		getListView().setAdapter(adapter);
	}

	@Override
	public void initServices() {
		confService = (FdpConferenceService) getApplication().getSystemService("conferences");
		statusService = (FdpConferenceStatusService) getApplication().getSystemService("conferencestatus");
	}

	@Override
	public void initServiceListeners() {
		adapter.onActivityResume();
		confListener = initListener(confListener, "conferences");
		memberListener = initListener(memberListener, "conferencemembers");
		statusListener = initListener(statusListener, "conferencestatus");
		// Attaches the transfer listener after the feed listeners; this does nothing outside
		// transfer mode.
		initTransferListeners();
	}

	@Override
	public void removeServiceListeners() {
		confListener.unregister();
		statusListener.unregister();
		memberListener.unregister();
		removeTransferListeners();
		adapter.onActivityPause();
	}

	@Override
	public int getLayoutResource() {
		return R.layout.conferencing;
	}

	@Override
	public int getTitleResource() {
		return R.string.conferencing;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.conf;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed on press and acted on in onKeyUp. On release it closes this screen and
		// reports the key handled; other keys use default handling.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void handle(Message msg) {
		switch (msg.what) {
		case UPDATE_ADAPTER:
			GUIUtils.refreshAdapter(adapter);
			break;
		case REFRESH_GUI_INNER:
			// Feed callbacks reach refreshGUI only through this queued message, never by a direct
			// call.
			refreshGUI();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Both branches read the pid from the row tag. Transfer mode sends it to the confirmation
		// screen; otherwise the conference is looked up and joined.
		if (isXfer) {
			View idView = v.findViewById(R.conference_row._id);
			MetaPID confPid = (MetaPID) idView.getTag();

			processXfer(confPid);
		} else {
			View idView = v.findViewById(R.conference_row._id);
			MetaPID confPid = (MetaPID) idView.getTag();

			IFdpConference conference = confService.getFdpConference(confPid);
			joinConference(conference);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.conferencing.btn_free_occupe:
			doJoinFree();
			break;

		default:
			break;
		}
	}

	private void doJoinFree() {
		// Both guards are needed: the field is null before the first refreshGUI, and an entry can
		// exist yet report isNull.
		if (freeConference != null && !freeConference.isNull()) {
			if (isXfer) {
				processXfer(freeConference.getId());
			} else {
				joinConference(freeConference);
			}
		}
	}

	private void joinConference(IFdpConference conference) {
		joinConferenceInternal(conference);
	}

	/**
	 * Order matters here. The join is placed, this screen finishes, the main screen switches to
	 * the conferences tab, and then details are pushed through the static group, which must
	 * already exist.
	 */
	private void joinConferenceInternal(IFdpConference conference) {
		HUDCallHelper.doJoinMeToConference(this, conference.getId());

		finish();

		HUDm.swithToConferences(this);

		Intent intent = new Intent(getParent(), ConferenceDetailsActivity.class);
		intent.putExtra("pid", conference.getId());
		GroupConferencesActivity.group.startChildActivity(GroupConferencesActivity.TAG_CONFERENCE_DETAILS, intent);
	}

	@Override
	public void onUpdate(String feedName) {
		// Any of the three feeds refreshes both the list and the free-conference text, because
		// both read the same cursor and status data.
		if (feedName.equals("conferences") || feedName.equals("conferencestatus")
				|| feedName.equals("conferencemembers")) {
			refreshAdapter();
			refreshGUIinner();
		}
	}

	private void refreshAdapter() {
		sendMessage(UPDATE_ADAPTER);
	}

	@Override
	public void refreshGUI() {
		// An empty list shows the "no free" text and a disabled button without searching.
		// freeConference is not touched in this case.
		int conferencesCount = cursor.getCount();
		if (conferencesCount == 0) {
			textConfFree.setText(Html.fromHtml(getString(R.string.conference_no_free)));
			btnFreeOccupe.setEnabled(false);
			return;
		}

		// For example, if a conference named "A" is free, the text names "A" and the button is
		// enabled. If every conference has members or includes the user, the button is disabled
		// and the "none free" text is shown.
		freeConference = findFreeConference();
		if (freeConference != null && !freeConference.isNull()) {
			textConfFree.setText(Html.fromHtml(getString(R.string.conference_is_free_or_join,
					freeConference.getName())));
			btnFreeOccupe.setEnabled(true);
			return;
		}

		btnFreeOccupe.setEnabled(false);
		textConfFree.setText(Html.fromHtml(getString(R.string.conference_no_free_or_join)));
	}

	private void refreshGUIinner() {
		sendMessage(REFRESH_GUI_INNER);
	}

	private IFdpConference findFreeConference() {
		// The search is delegated to DBUtils.getEntry2 with the visitor below, which returns null
		// for each row that is not free.
		return DBUtils.getEntry2(cursor, visitor);
	}

	/**
	 * A conference is free when its status has zero members and the user is not joined. For
	 * example, 0 members and not joined returns the entry, while 2 members, or 0 members with the
	 * user joined, returns null.
	 */
	private final CursorEntryVisitor<IFdpConference> visitor = new CursorEntryVisitor<IFdpConference>() {

		@Override
		public IFdpConference visit(Cursor cursor) {
			// The cast holds because findFreeConference passes the ConferencesCursor field.
			ConferencesCursor c = (ConferencesCursor) cursor;
			IFdpConference conference = c.getEntry();
			IFdpConferenceStatus status = conference.getFdpConferenceStatusEntry();
			if (status.getMembersCount() != 0 || status.getIsMeJoined()) {
				conference = null;
			}
			return conference;
		}
	};

	/**
	 * This screen keeps no popup reference, so both popup callbacks are empty.
	 */
	@Override
	public void onShow(QuickActionPopupWindow w) {
	}

	@Override
	public void onDismiss(QuickActionPopupWindow w) {
	}

	////////////////////////////////////
	// Transfers
	////////////////////////////////////

	@Override
	public void processIntentData() {
		// With no extras, isXfer stays false and both pids stay null, so the screen works in plain
		// join mode.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isXfer = extras.getBoolean("for_xfer");
			if (extras.containsKey("call_pid")) {
				callPid = (MetaPID) extras.getParcelable("call_pid");
			}
			if (extras.containsKey("from_pid")) {
				fromPid = (MetaPID) extras.getParcelable("from_pid");
			}

			if (isXfer) {
				// The listener type depends on whether the party handing over the call is the
				// current user.
				if (MeServiceSimple.getInstance().isMyPid(fromPid)) {
					listener = new MyCallUpdateListener(callPid, this);
				} else {
					listener = new ContactCallUpdateListener(callPid, this);
				}
			}
		}
	}

	private void initTransferListeners() {
		if (listener != null) {
			listener.initServiceListeners();
		}
	}

	private void removeTransferListeners() {
		if (listener != null) {
			listener.removeServiceListeners();
		}
	}

	/**
	 * Builds a contact-to-conference transfer parcel from fromPid to the chosen conference for
	 * callPid. Request code 7 is matched in onActivityResult.
	 */
	protected void processXfer(MetaPID toPid) {
		Intent confirmIntent = new Intent(this, TransferConfirmActivity.class);
		TransferConfirmParcel xferc2conference = new TransferConfirmC2ConferenceParcel(fromPid, toPid, callPid);
		confirmIntent.putExtra("confirm_contact2conference", xferc2conference);

		startActivityForResult(confirmIntent, 7);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 7) {
			// This screen closes only when the result carries "finish" set to true. With RESULT_OK
			// it also switches to the conferences tab, and if "conf_pid" is present it opens that
			// conference's details in the group. Any other result leaves the screen open.
			if (data != null && data.getExtras() != null && data.getExtras().getBoolean("finish")) {
				finish();

				if (resultCode == Activity.RESULT_OK) {
					HUDm.swithToConferences(this);
					if (data.getExtras().containsKey("conf_pid")) {
						MetaPID conferenceId = (MetaPID) data.getExtras()
								.getParcelable("conf_pid");

						Intent intent = new Intent(getParent(), ConferenceDetailsActivity.class);
						intent.putExtra("pid", conferenceId);
						GroupConferencesActivity.group.startChildActivity(GroupConferencesActivity.TAG_CONFERENCE_DETAILS, intent);
					}
				}
			}
		}
		// super is called for every request code, including 7.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onTransferedCallFinished() {
		// The call being transferred has ended, so the transfer screen closes.
		finish();
	}

	@Override
	public void onActionLeave(MetaPID confPid) {
		confService.doActionLeave(confPid);
	}

	@Override
	public void onActionJoin(MetaPID confPid) {
		// Unlike a row click, this quick action only joins; it neither finishes this screen nor
		// opens the details.
		HUDCallHelper.doJoinMeToConference(this, confPid);
	}

	@Override
	public void onActionDetails(MetaPID confPid) {
		Intent intent = new Intent(getParent(), ConferenceDetailsActivity.class);
		intent.putExtra("pid", confPid);
		// Here the details open as a separate activity through startActivity, not on the group's
		// child stack.
		startActivity(intent);
	}
}
