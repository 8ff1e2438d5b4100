/*
 * Lists queues from the queues service model through a QueuesCursor and QueueListAdapter, with
 * search, an options menu and per-queue actions. initServices must run before initGUIData, which
 * builds the cursor from the service's model. initServiceListeners registers listeners for the
 * queues, queue_stat_calls and queue_stat_members feeds and tells the adapter the activity
 * resumed; removeServiceListeners undoes both. Feed updates become an UPDATE_ADAPTER message, and
 * handle turns that message into an adapter refresh. Opening a queue goes through
 * showQueueDetails, which checks with the service and then starts the details child in
 * GroupQueuesActivity.
 */
package com.ixtanex.android.activity.queues;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDListActivtySearchable;
import com.ixtanex.android.activity.queues.adapter.QueueListAdapter;
import com.ixtanex.android.activity.queues.adapter.QueuesCursor;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

public class QueueListActivity extends HUDListActivtySearchable
implements View.OnClickListener, FeedUpdateListener{
	/**
	 * The message code sent by refreshAdapter and matched in handle.
	 */
	private static final int UPDATE_ADAPTER = 0;
	private final static String LOG_TAG = "QueueListActivity";

	private QueuesCursor cursor;
	private QueueListAdapter adapter;

	private FdpQueueService queuesService;

	private FeedReaderListenerAdapterBase queuesListener;
	private FeedReaderListenerAdapterBase queueStatCallsListener;
	private FeedReaderListenerAdapterBase queueStatMembersListener;

	@Override
	public int getLayoutResource() {
		return R.layout.queues;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.queues;
	}

	@Override
	public int getTitleResource() {
		return R.string.queues;
	}

	@Override
	public void handle(Message msg) {//android.os.Message
		switch (msg.what) {
		case UPDATE_ADAPTER:
			GUIUtils.refreshAdapter(adapter);
			break;
		default:
			// Unknown message codes are ignored.
			break;
		}
	}

	@Override
	public void initGUI() {
		super.initGUI();
		// Shows the empty_queues text when the list has no rows.
		ActivityUtils.setEmptyView(getListView(), getString(R.string.empty_queues));
	}

	@Override
	public void initGUIData() {
		// queuesService stays null until initServices has run, so this depends on that call order.
		cursor = new QueuesCursor(this.queuesService.getModel());

		adapter = new QueueListAdapter(this, cursor);
		getListView().setAdapter(adapter);
	}

	@Override
	public void initServiceListeners() {
		// FeedReadListeners
		queuesListener = initListener(queuesListener, "queues");
		queueStatCallsListener = initListener(
				queueStatCallsListener, "queue_stat_calls");
		queueStatMembersListener = initListener(
				queueStatMembersListener, "queue_stat_members");

		// The adapter is created in initGUIData, which must have run before this call.
		adapter.onActivityResume();
	}

	@Override
	public void initServices() {
		queuesService = (FdpQueueService)getApplication().getSystemService("queues");
	}

	public void onActionClearStatistics(MetaPID queuePid) {
		queuesService.doActionResetStatistics(queuePid);
	}

	public void onActionDetails(MetaPID queuePid) {
		// The second argument reaches the details screen as its "pos" extra; opening details
		// passes 2 and sending a broadcast message passes 3.
		showQueueDetails(queuePid, 2);
	}

	public void onActionSendBroadcastMessage(MetaPID queuePid) {
		showQueueDetails(queuePid, 3);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.search.btn_clean_search:
			clearSearch();
			adapter.search("");
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_queues, menu);
		
		MenuItem queueStatus = menu.findItem(R.menu_queues.item_queue_status);
		// The status item is visible only when isChangeQueueStatusEnabled returns true.
		queueStatus.setVisible(isChangeQueueStatusEnabled());

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The parent gets the key first; the default handling runs only if the parent does not
		// consume it.
		return getParent().onKeyDown(keyCode, event) ? true : super
				.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back key releases are consumed here, so the base class never receives them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		View idView = view.findViewById(R.queue_row._id);
		// The row's id view carries the queue's MetaPID as its tag.
		MetaPID qPid = (MetaPID) idView.getTag();

		showQueueDetails(qPid, 2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.menu_queues.item_queue_status:
			ActivityUtils.startQueueStatusActivity(this, true);
			break;
		}

		return true;
	}

	private boolean isChangeQueueStatusEnabled() {
		// Only for queue members with an enabled status level who may log off
		IContact myContact = ContactsServiceSimple.getInstance().getContact(MeServiceSimple.getInstance().getMyPid());

		QueueAgentLevel meQueueStatusLevel = MeServiceSimple.getInstance().getQueueStatusLevel();
		// The user counts as a queue member only if the contact is flagged as one and the queue
		// status level differs from DISABLED.
		boolean isQueueMember = myContact.isQueueMember() && (meQueueStatusLevel.level != QueueAgentLevel.DISABLED.level);


		// Non-members never get the item; members get it only when agent logoff is enabled for the
		// default pid.
		return !isQueueMember ? false : MeServiceSimple.getInstance().isAgentLogoffEnabled(FeedIdFactory.DEFAULT_PID);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// On tablets the status item's visibility is refreshed here and the base preparation is
		// skipped; on other devices the base class handles it.
		if (GUIUtils.isTablet(this)) {
			GUIUtils.setMenuItemVisible(menu, R.menu_queues.item_queue_status, isChangeQueueStatusEnabled());
			return true;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onUpdate(String feedName) {
		// Only the three feeds registered in initServiceListeners trigger a refresh; any other
		// feed name is ignored.
		if (feedName.equals("queues")
				|| feedName.equals("queue_stat_members")
				|| feedName.equals("queue_stat_calls")) {

			refreshAdapter();
		}
	}

	private void refreshAdapter() {
		// The refresh is sent as a message, so it runs through handle rather than directly inside
		// the update callback.
		sendMessage(UPDATE_ADAPTER);
	}

	@Override
	public void refreshGUI() {
		if (GUIUtils.isHoneycomb()) {
			// invalidateOptionsMenu exists only from Honeycomb, so older versions skip it; it
			// makes the action bar re-run the menu callbacks and pick up the status item's
			// visibility.
			invalidateOptionsMenu();// for ActionBar
		}

		// This sets the host's title, not this activity's own.
		getParent().setTitle(getString(R.string.queues));

		refreshAdapter();
	}

	@Override
	public void removeServiceListeners() {
		queuesListener.unregister();
		queueStatCallsListener.unregister();
		queueStatMembersListener.unregister();
		adapter.onActivityPause();
	}

	@Override
	public void search(String query) {
		adapter.search(query);
		// The adapter receives the query first, and then the list is told to redraw.
		adapter.notifyDataSetChanged();
	}

	private void showQueueDetails(MetaPID queueId, int position) {
		// When the service refuses details for this queue, only a debug log is written and nothing
		// opens.
		if (queuesService.isViewQueueDetailsEnabled(queueId)) {
			Intent intent = new Intent(getParent(),
					QueueDetailsActivity.class);
			intent.putExtra("pid", queueId);
			intent.putExtra("pos", position);
			// Uses the static host set in GroupQueuesActivity.onCreate, under the same tag its
			// state saving and menu logic check.
			GroupQueuesActivity.group.startChildActivity(
					GroupQueuesActivity.TAG_QUEUE_DETAILS, intent);
		} else {
			Log.d(LOG_TAG, "queue details not available. QueueId="+queueId);
		}
	}
}
