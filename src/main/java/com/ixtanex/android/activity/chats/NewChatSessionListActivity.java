/*
 * A contact list used to pick a contact for a new chat: tapping a row opens a chat with that
 * contact and then finishes the picker. Back, the home item and the list tap all end with finish.
 * Sort and add-contact menu items are hidden, and the search query is kept in a separate new-chat
 * preference.
 */
package com.ixtanex.android.activity.chats;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class NewChatSessionListActivity extends ContactListActivity {

	/**
	 * The row's id view carries the contact's MetaPID as its tag; the chat is started first and
	 * the picker is then finished.
	 */
	private void doStartNewChatSession(View view) {
		TextView text_id = (TextView) view.findViewById(R.contact._id);
		MetaPID contactPid = (MetaPID) text_id.getTag();
		startActivity(IntentUtils.createChatIntent(contactPid));
		finish();
	}

	@Override
	public int getLayoutResource() {
		return R.layout.new_chat_session;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.chats;
	}

	@Override
	public int getTitleResource() {
		return R.string.start_new_chat;
	}

	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		return true;
	}

	/**
	 * Back key-down is consumed so that only onKeyUp acts on back, by finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			finish();
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		doStartNewChatSession(view);
	}

	/**
	 * Only the home item finishes the picker; every other item is consumed without any action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * Returns true without calling super, so only these two visibility changes apply.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		GUIUtils.setMenuItemVisible(menu, R.menu.item_sort_contacts, false);
		GUIUtils.setMenuItemVisible(menu, R.menu.item_add_contact, false);
		return true;
	}

	/**
	 * Stores the query through preferences.setNewChatSearchQuery.
	 */
	@Override
	protected void setSearchQuery(String searchQuery) {
		preferences.setNewChatSearchQuery(searchQuery);
	}

	/**
	 * Unlike ChatsActivity, this opens contact details in the tab group without checking
	 * isContactDetailsEnabled.
	 */
	@Override
	public void showContactDetails(MetaPID pid) {
		Intent detailsIntent = IntentUtils.createContactDetailsIntent(this, pid, false, false, false);
		GroupChatsActivity.group.startChildActivity(GroupChatsActivity.TAG_CONTACT_DETAILS, detailsIntent);
	}

}
