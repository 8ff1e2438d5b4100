/*
 * Hosts the queue screens as child activities. On creation it starts the queue list and, when the
 * saved state names a queue, the queue details as well. The static group field lets children such
 * as QueueListActivity start the details screen through this host. Up navigation, key handling,
 * option menus and titles depend on which child id is current, and onSaveInstanceState stores the
 * details queue pid that onCreate reads back.
 */
package com.ixtanex.android.activity.queues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class GroupQueuesActivity extends HUDGroupActivity {
	public static final String TAG_QUEUES = "queues";
	public static final String TAG_QUEUE_DETAILS = "queue_details";

	public static HUDGroupActivity group;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every creation, so callers of GroupQueuesActivity.group reach the most recently
		// created host.
		group = this;

		startChildActivity(TAG_QUEUES, new Intent(this, QueueListActivity.class));

		//restore the details activity if necessary
		if ((savedInstanceState != null) && savedInstanceState.containsKey("id") && savedInstanceState.containsKey("pid")) {
			MetaPID conferencePid = savedInstanceState.getParcelable("pid");
			Intent detailsIntent = new Intent(this, QueueDetailsActivity.class);
			Bundle detailsBundle = new Bundle();
			detailsBundle.putParcelable("pid", conferencePid);
			detailsIntent.putExtras(detailsBundle);
			startChildActivity(TAG_QUEUE_DETAILS, detailsIntent);
		}
	}

	@Override
	protected boolean isDisplayHomeAsUpEnabled() {
		return isQueueDetails();
	}

	private boolean isQueueDetails() {
		return (TAG_QUEUE_DETAILS.equals(getCurrentId()));
	}

	@Override
	protected boolean onHomeItemPressed() {
		// Home acts as back only on the details screen, and it is reported as handled in every
		// case.
		if (isQueueDetails()) {
			onBackPressed();
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The parent sees the key first only while the queue list is current; on the details
		// screen keys go straight to the default handling.
		return getLocalActivityManager().getCurrentId().equals(TAG_QUEUES)
				&& getParent().onKeyDown(keyCode, event) ? true : super
				.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Activity currentActivity = getLocalActivityManager().getCurrentActivity();
		boolean onPrepareOptionsMenu;
		// The list, and the details screen with its message widget selected, use the base menu
		// preparation; any other case, such as details without the widget, returns true without
		// calling the base class.
		if (currentActivity instanceof QueueListActivity)  {
			onPrepareOptionsMenu = super.onPrepareOptionsMenu(menu);
		} else {
			if (currentActivity instanceof QueueDetailsActivity) {
				QueueDetailsActivity queueDetails = (QueueDetailsActivity)currentActivity;
				if (queueDetails.isMessageWidgetSelected()) {
					return super.onPrepareOptionsMenu(menu);
				}
			}

			onPrepareOptionsMenu = true;
		}

		return onPrepareOptionsMenu;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Activity currentActivity = getLocalActivityManager().getCurrentActivity();
		if (currentActivity instanceof QueueDetailsActivity) {
			QueueDetailsActivity queueDetails = (QueueDetailsActivity)currentActivity;
			MetaPID confPid = queueDetails.getQueuePid();
			// Written under the same keys that onCreate checks; nothing is saved while the list is
			// current.
			outState.putString("id", getLocalActivityManager().getCurrentId()); 
			outState.putParcelable("pid", confPid);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);

		Activity parentActivity = getParent();
		if (parentActivity != null) {
			// The title is also set on the parent, so the enclosing activity's title follows this
			// host's title.
			parentActivity.setTitle(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		String currentId = getLocalActivityManager().getCurrentId();
		// With no current child nothing is set. On the details screen the title comes from the
		// details activity, falling back to the queues string while that activity is null, and
		// titleId is ignored.
		if (currentId != null) {
			if (currentId.equals(TAG_QUEUE_DETAILS)) {

				Activity currentActivity = getLocalActivityManager().getCurrentActivity();
				if (currentActivity == null) {
					setTitle(getString(R.string.queues));
				} else {
					setTitle(currentActivity.getTitle());
				}
			} else {
				setTitle(getString(titleId));
			}
		}
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.queues;
	}
}
