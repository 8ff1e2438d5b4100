/*
 * Hosts the chats tab as an activity group. On creation it stores itself in the static group
 * field, which the chat screens use to start child screens, and it opens ChatsActivity as the
 * first child. When a paging chat is the current child, it saves that chat's session PID and
 * reopens the chat on recreation. Menu creation, up navigation, key handling and the title all
 * depend on which child tag is current.
 */
package com.ixtanex.android.activity.chats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.ixtanex.android.activity.HUDGroupActivity;
import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class GroupChatsActivity extends HUDGroupActivity {

	public static final String TAG_CHATS = "chats";
	public static final String TAG_CHAT_SESSION = "chat_session";
	public static final String TAG_CONTACT_NEW_SESSION = "new_chat_session";
	public static final String TAG_CONTACT_DETAILS = "contact_details";
	/**
	 * Set in onCreate and null until a group instance is created; child screens call
	 * startChildActivity through it.
	 */
	public static HUDGroupActivity group;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GroupChatsActivity.group = this;
		startChildActivity(TAG_CHATS, new Intent(this, ChatsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

		// Both keys are written by onSaveInstanceState, and the saved chat is started as a child
		// on top of the chats list.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("id") && savedInstanceState.containsKey("pid")) {
				MetaPID sessionPid = savedInstanceState.getParcelable("pid");
				Intent chatIntent = IntentUtils.createChatIntent(sessionPid);
				startChildActivity(TAG_CHAT_SESSION, chatIntent);
			}
		}
	}

	@Override
	protected boolean onHomeItemPressed() {
		if (isDisplayHomeAsUpEnabled()) {
			onBackPressed();
		}
		return true;
	}

	/**
	 * Delegates menu creation to the current child and shows no menu when there is no child.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String currentId = getLocalActivityManager().getCurrentId();
		Activity activity = getLocalActivityManager().getActivity(currentId);
		return activity != null ? activity.onCreateOptionsMenu(menu) : false;
	}

	/**
	 * Up navigation is shown only for the new-chat picker and the contact details screens.
	 */
	@Override
	protected boolean isDisplayHomeAsUpEnabled() {
		String currentId = getCurrentId();
		return (currentId.equals(TAG_CONTACT_NEW_SESSION) || currentId.equals(TAG_CONTACT_DETAILS));
	}

	/**
	 * While the chats list is current, keys go to the parent first and fall back to the group's
	 * default handling; other children get the default handling only.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		String currentId = getLocalActivityManager().getCurrentId();
		if (currentId.equals(TAG_CHATS)) {
			if (getParent().onKeyDown(keyCode, event)) {
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Saves state only when a chat paging activity is current, storing the current child id and
	 * the session id of its current fragment.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Activity currentActivity = getLocalActivityManager().getCurrentActivity();

		if (currentActivity instanceof ChatSessionPagingActivity) {
			ChatSessionPagingActivity session = ((ChatSessionPagingActivity) currentActivity);
			MetaPID sessionPid = session.getCurrentFragment().getSessionId();
			outState.putString("id", getLocalActivityManager().getCurrentId());
			outState.putParcelable("pid", sessionPid);
		}
	}

	/**
	 * Also sets the title on the parent activity, when there is one.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		Activity parentActivity = getParent();
		if (parentActivity != null) {
			parentActivity.setTitle(title);
		}
	}

	/**
	 * With no current child the title is the chats string. For a chat session it is that
	 * activity's title, or the chats string if the activity is null, and for any other child it is
	 * the requested resource.
	 */
	@Override
	public void setTitle(int titleId) {
		String currentId = getLocalActivityManager().getCurrentId();
		if (currentId == null) {
			setTitle(getString(R.string.chats));
		} else if (currentId.equals(TAG_CHAT_SESSION)) {
			Activity currentActivity = getLocalActivityManager().getCurrentActivity();
			if (currentActivity == null) {
				setTitle(getString(R.string.chats));
			} else {
				setTitle(currentActivity.getTitle());
			}
		} else {
			setTitle(getString(titleId));
		}
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.chats;
	}

}
