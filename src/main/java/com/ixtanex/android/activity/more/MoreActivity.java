/*
 * Shows four shortcuts (conferences, chats, voicemail, queues), each a MoreItem holding a label,
 * tab indicator id, icon resource and action string. initGUIData creates the items and binds the
 * list view to a MoreCursor and a MoreAdapter over the item list, and initGUI adds the items,
 * re-sorting by name on each add. Tapping a row reads the values MoreAdapter stored as view tags.
 * It then either opens the parent HUDm's switchable tab, when the action matches the one kept in
 * preferences, or replaces tab 3 with an intent for that action.
 */
package com.ixtanex.android.activity.more;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDListActivtyBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.ActivityAction;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;

import java.util.ArrayList;
import java.util.Collections;

public class MoreActivity extends HUDListActivtyBase {

	// Private Properties
	private final ArrayList<MoreItem> items = new ArrayList<MoreItem>();

	// Private Members
	private MoreItem confItem;
	private MoreItem chatItem;
	private MoreItem vmItem;
	private MoreItem queuesItem;
	private MoreCursor cursor;
	private MoreAdapter adapter;

	// Private Methods
	private void addMoreItem(MoreItem item) {
		// Sorting after each add keeps the items in MoreItem.compareTo order, by name, whatever
		// order initGUI adds them in.
		items.add(item);
		Collections.sort(items);
	}

	private ArrayList<MoreItem> getItems() {
		// Returns the field itself, the same list that addMoreItem fills and sorts.
		return items;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.more;
	}

	@Override
	public FDPSlice getSlice() {
		// No feed slice is tied to this screen, so null is returned.
		return null;
	}

	@Override
	public int getTitleResource() {
		return R.string.more;
	}

	@Override
	public void initGUI() {

		addMoreItem(confItem);
		addMoreItem(chatItem);
		addMoreItem(vmItem);
		addMoreItem(queuesItem);
	}

	@Override
	public void initGUIData() {
		confItem = new MoreItem(
				getString(R.string.conferences),
				R.id.TabIndicatorConferencing,
				R.drawable.tab_all_conferences,
				ActivityAction.getActionConferences());
		chatItem = new MoreItem(
				getString(R.string.chats),
				R.id.TabIndicatorChats,
				R.drawable.tab_all_chats,
				ActivityAction.getActionChats());
		vmItem = new MoreItem(
				getString(R.string.voicemail),
				R.id.TabIndicatorVoicemails,
				R.drawable.tab_all_voicemails,
				ActivityAction.getActionVoicemails());
		queuesItem = new MoreItem(
				getString(R.string.queues),
				R.id.TabIndicatorQueues,
				R.drawable.tab_all_queues,
				ActivityAction.getActionQueues());
		ArrayList<MoreItem> items = getItems();
		cursor = new MoreCursor(items);
		adapter = new MoreAdapter(this, cursor);
		getListView().setAdapter(adapter);
	}

	@Override
	public void initServices() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown for this screen.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The parent activity gets the key first; the default handling runs only if the parent
		// does not consume it.
		return getParent().onKeyDown(keyCode, event) ? true : super
				.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		View idView = view.findViewById(R.more_row.id);
		// MoreAdapter.bindView set these tags: the action on the id view, the icon resource on the
		// image view and the tab indicator id on the indicator view.
		String action = (String) idView.getTag();

		HUDm hudm = ((HUDm) getParent());
		// When the tapped action equals the switched-tab action kept in preferences, the existing
		// switchable tab is opened instead of tab 3 being replaced.
		if (action.equals(preferences.getSwitchedTabAction())) {
			HUDm.openSwitchableTab();
		} else {
			View imgView = view.findViewById(R.more_row.img);
			View indicatorView = view.findViewById(R.more_row.indicatorId);
			TextView nameView = (TextView) view.findViewById(R.more_row.name);
			Integer indicatorId = (Integer) indicatorView.getTag();
			Intent intent = new Intent(action);

			Integer imgRes = (Integer) imgView.getTag();
			// Tab index 3 is replaced with a tab built from the row's indicator id, its visible
			// name, its icon resource and an intent for the action.
			hudm.replaceTab(3, indicatorId,
					nameView.getText().toString(), imgRes, intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
}
