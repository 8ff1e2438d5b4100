/*
 * Shows the conference list from the conference feed model and keeps it current as the conference,
 * member and status feeds report changes. initServices must run before initGUIData, which builds
 * the cursor and adapter from confService. initGUIData must run before initServiceListeners, which
 * resumes that adapter and registers the feed listeners. Feed callbacks never touch views
 * directly: they queue message codes through sendMessage, and handle refreshes the adapter or the
 * quick-action popup. Row clicks and the popup's join or details actions open the conference
 * details as a child screen of GroupConferencesActivity.group.
 */
package com.ixtanex.android.activity.conferences;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDListActivtyBase;
import com.ixtanex.android.activity.conferences.adapter.ConferenceListAdapter;
import com.ixtanex.android.activity.conferences.adapter.ConferenceListAdapterParent;
import com.ixtanex.android.activity.conferences.adapter.ConferencesCursor;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.widgets.quickaction.QuickActionPopupWindow;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

public class ConferenceListActivity extends HUDListActivtyBase implements ConferenceListAdapterParent, FeedUpdateListener {

	/**
	 * Message codes queued by sendMessage and dispatched in handle; each must have a distinct
	 * value within this class.
	 */
	private static final int UPDATE_ADAPTER = 0;
	private static final int DISMISS_HOVER_BAR = 1;
	private static final int UPDATE_HOVER_BAR = 2;

	private FdpConferenceService confService;
	private FdpConferenceStatusService statusService;
	/**
	 * The quick-action popup now shown for a row. onShow sets it; onDismiss or DISMISS_HOVER_BAR
	 * clears it, so it is null whenever no popup is open.
	 */
	private QuickActionPopupWindow hoverBar;
	private ConferencesCursor cursor;
	private ConferenceListAdapter adapter;
	private FeedReaderListenerAdapterBase confListener;
	private FeedReaderListenerAdapterBase memberListener;
	private FeedReaderListenerAdapterBase statusListener;

	@Override
	public void initGUI() {
		ActivityUtils.setEmptyView(getListView(), getString(R.string.empty_conferences));
	}

	@Override
	public void initGUIData() {
		// confService is read here, so initServices must already have run or this throws
		// NullPointerException.
		cursor = new ConferencesCursor(confService.getModel());
		adapter = new ConferenceListAdapter(this, cursor, statusService, true);
		getListView().setAdapter(adapter);
	}

	@Override
	public void initServices() {
		confService = (FdpConferenceService) getApplication().getSystemService("conferences");
		statusService = (FdpConferenceStatusService) getApplication().getSystemService("conferencestatus");
	}

	@Override
	public void initServiceListeners() {
		// adapter is created in initGUIData, so that method must run before this one.
		adapter.onActivityResume();
		// initListener is given the previous listener and a feed name, and the result is stored so
		// removeServiceListeners can unregister it. The three feed names match the branches of
		// onUpdate.
		confListener = initListener(confListener, "conferences");
		memberListener = initListener(memberListener, "conferencemembers");
		statusListener = initListener(statusListener, "conferencestatus");
	}

	@Override
	public void removeServiceListeners() {
		// The popup is closed before the listeners go away so it does not stay open while the
		// screen is paused. The close itself is queued as a message.
		dismissHoverBar();
		confListener.unregister();
		statusListener.unregister();
		memberListener.unregister();
		adapter.onActivityPause();
	}

	@Override
	public int getLayoutResource() {
		return R.layout.conferences;
	}

	@Override
	public int getTitleResource() {
		return R.string.conferences;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.conf;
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
		case DISMISS_HOVER_BAR:
			// The user may already have closed the popup, and onDismiss then cleared the field.
			// Nulling it after dismiss stops a second message from dismissing it again.
			if (hoverBar != null) {
				hoverBar.dismiss();
				hoverBar = null;
			}
			break;
		case UPDATE_HOVER_BAR:
			if (hoverBar != null) {
				hoverBar.update();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Each row keeps its conference pid as the tag of its R.conference_row._id view. A row
		// without that view or tag would fail here.
		View idView = v.findViewById(R.conference_row._id);
		MetaPID confPid = (MetaPID) idView.getTag();

		showConferenceDetails(confPid);
	}

	@Override
	public void onUpdate(String feedName) {
		// Member changes only need a redraw. Conference list changes can remove the row a popup
		// belongs to, so the popup is closed. Status changes keep the popup but update its
		// contents. Other feed names are ignored.
		if (feedName.equals("conferencemembers")) {
			refreshAdapter();
		} else if (feedName.equals("conferences")) {
			refreshAdapter();
			dismissHoverBar();
		} else if (feedName.equals("conferencestatus")) {
			refreshAdapter();
			updateHoverBar();
		}
	}

	private void refreshAdapter() {
		sendMessage(UPDATE_ADAPTER);
	}

	@Override
	public void refreshGUI() {
		// The title is set on the parent because this screen runs embedded in a group activity.
		getParent().setTitle(getString(R.string.conferences));
		refreshAdapter();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The parent sees the key first; default handling runs only if the parent does not consume
		// it.
		return getParent().onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActionLeave(MetaPID confPid) {
		confService.doActionLeave(confPid);
	}

	@Override
	public void onActionJoin(MetaPID confPid) {
		doJoinInternal(confPid);
	}

	private void doJoinInternal(MetaPID confPid) {
		// The join request goes out first, then the same conference's details are opened.
		HUDCallHelper.doJoinMeToConference(this, confPid);
		showConferenceDetails(confPid);
	}

	@Override
	public void onActionDetails(MetaPID confPid) {
		showConferenceDetails(confPid);
	}

	@Override
	public void onShow(QuickActionPopupWindow w) {
		hoverBar = w;
	}

	@Override
	public void onDismiss(QuickActionPopupWindow w) {
		hoverBar = null;
	}

	/**
	 * Details are pushed onto the conference group's child stack through the static
	 * GroupConferencesActivity.group, so that group must already have been created.
	 */
	private void showConferenceDetails(MetaPID confPid) {
		Intent intent = new Intent(getParent(), ConferenceDetailsActivity.class);
		intent.putExtra("pid", confPid);
		GroupConferencesActivity.group.startChildActivity(GroupConferencesActivity.TAG_CONFERENCE_DETAILS, intent);
	}

	private void dismissHoverBar() {
		sendMessage(DISMISS_HOVER_BAR);
	}

	private void updateHoverBar() {
		sendMessage(UPDATE_HOVER_BAR);
	}
}
