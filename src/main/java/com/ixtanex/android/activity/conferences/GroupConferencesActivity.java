/*
 * Hosts the conference screens as embedded child activities, each keyed by a tag, starting with
 * the conference list. If the saved state names a conference whose details were open, those
 * details are reopened on top of the list. The instance stores itself in the static group field so
 * child screens can push further screens. Menu creation and item handling, key presses and titles
 * are passed between the current child, this group and its parent. Home/up is shown and acted on
 * only for the details, add-member and contact-details tags.
 */
package com.ixtanex.android.activity.conferences;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

public class GroupConferencesActivity extends HUDGroupActivity {

	/**
	 * Child screen tags. These are compared with the current child id to decide on up navigation,
	 * menu forwarding and titles.
	 */
	public static final String TAG_CONFERENCES = "conferences";
	public static final String TAG_CONFERENCE_DETAILS = "confernce_details";
	public static final String TAG_CONFERENCE_ADD_MEMBER = "confernce_add_member";
	public static final String TAG_CONTACT_DETAILS = "contact_details";
	/**
	 * The most recently created instance, assigned in onCreate. Children use it to push screens,
	 * so it is null until onCreate has run.
	 */
	public static GroupConferencesActivity group;

	@Override
	protected boolean isDisplayHomeAsUpEnabled() {
		String currentId = getCurrentId();
		// A blank id, meaning no child is shown yet, gives false. Otherwise only the three
		// detail-type tags give true; for example, "conferences" gives false.
		return !HUDUtils.isBlank(currentId) ? notConferencesList(currentId) : false;
	}

	private boolean notConferencesList(String currentId) {
		return currentId.equals(TAG_CONFERENCE_DETAILS) || currentId.equals(TAG_CONFERENCE_ADD_MEMBER)
				|| currentId.equals(TAG_CONTACT_DETAILS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before any child starts, so ConferenceListActivity can already reach the group.
		group = this;
		// The list always starts first, so restored details stack above it.
		startChildActivity(TAG_CONFERENCES,
				new Intent(this, ConferenceListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

		// Both keys are needed. onSaveInstanceState writes them only while details are showing, so
		// a restore reopens that conference's details. The saved "id" value itself is never read.
		if (savedInstanceState != null && savedInstanceState.containsKey("id")
				&& savedInstanceState.containsKey("pid")) {
			final MetaPID conferencePid = (MetaPID) savedInstanceState.getParcelable("pid");
			final Intent detailsIntent = new Intent(this, ConferenceDetailsActivity.class);
			Bundle detailsBundle = new Bundle();
			detailsBundle.putParcelable("pid", conferencePid);
			detailsIntent.putExtras(detailsBundle);
			startChildActivity(TAG_CONFERENCE_DETAILS, detailsIntent);
		}
	}

	@Override
	/**
	 * Delegate creating of options menu to current activity 
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		Activity currActivity = getCurrentActivity();
		return currActivity != null ? currActivity.onCreateOptionsMenu(menu) : false;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LocalActivityManager manager = getLocalActivityManager();
		// The parent is asked only while the list is showing; && skips the parent on every other
		// screen, which then get default handling.
		return (manager.getCurrentId().equals(TAG_CONFERENCES) && getParent().onKeyDown(keyCode, event)) ? true
				: super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean onHomeItemPressed = true;

		// Home goes to onHomeItemPressed. Other items are forwarded only to a details child; on
		// any other screen, or with no child activity, true is returned as if handled.
		if (item.getItemId() == android.R.id.home) {
			onHomeItemPressed = onHomeItemPressed();
		} else {
			String currentId = getLocalActivityManager().getCurrentId();
			Activity activity = getLocalActivityManager().getActivity(currentId);
			if (activity != null && currentId.equals(TAG_CONFERENCE_DETAILS)) {
				onHomeItemPressed = activity.onOptionsItemSelected(item);
			}
		}

		return onHomeItemPressed;
	}

	@Override
	protected boolean onHomeItemPressed() {
		// Goes back only from detail-type screens. On the list nothing happens, but true is still
		// returned.
		if (notConferencesList(getCurrentId())) {
			onBackPressed();
		}

		return true;
	}

	@Override
	/**
	 * Delegate preparing of options menu to current activity 
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		Activity currActivity = getCurrentActivity();
		return currActivity != null ? currActivity.onPrepareOptionsMenu(menu) : false;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.conf;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is written only when the current child is a details screen; nothing is saved for
		// other screens.
		Activity currentActivity = getLocalActivityManager().getCurrentActivity();

		if (currentActivity instanceof ConferenceDetailsActivity) {
			ConferenceDetailsActivity conferenceDetails = (ConferenceDetailsActivity) currentActivity;
			MetaPID confPid = conferenceDetails.getConferencePid();

			outState.putString("id", getLocalActivityManager().getCurrentId());
			outState.putParcelable("pid", confPid);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title is copied to the parent so the outer title bar shows it.
		super.setTitle(title);
		final Activity parent = getParent();
		if (parent != null) {
			parent.setTitle(title);
		}
	}

	@Override
	public void setTitle(int resId) {
		// On the details screen the child's own title is used, with the conferences string as a
		// fallback if no child activity exists. Other screens use resId. A null current id leaves
		// the title unchanged.
		String currentId = getLocalActivityManager().getCurrentId();
		if (currentId != null) {
			if (currentId.equals(GroupConferencesActivity.TAG_CONFERENCE_DETAILS)) {
				final Activity currentActivity = getLocalActivityManager().getCurrentActivity();
				if (currentActivity == null) {
					setTitle(getString(R.string.conferences));
				} else {
					setTitle(currentActivity.getTitle());
				}
			} else {
				setTitle(getString(resId));
			}
		}
	}
}
