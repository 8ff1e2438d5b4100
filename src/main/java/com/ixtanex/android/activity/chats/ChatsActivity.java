/*
 * Shows the open chat sessions inside the chats tab group and lets the user open a session, start
 * a new chat, delete checked sessions in edit mode, or close all sessions. The list is a cursor
 * over the chat session service's model, wrapped by chatSessionAdapter. Feed listeners report
 * changes through onUpdate, which turns each feed name into a message code, and handle then
 * refreshes or redraws the adapter. initServices must run before initGUIData, and initGUIData
 * before initGUI, because each step uses what the one before it created. Edit mode is shared
 * between the adapter and the delete drawer: entering it opens the drawer, and leaving it plays
 * animationDown, whose end closes the drawer.
 */
package com.ixtanex.android.activity.chats;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDListActivtyBase;
import com.ixtanex.android.activity.chats.adapter.ChatSessionCursor;
import com.ixtanex.android.activity.chats.adapter.ChatSessionCursorAdapter;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.chatsessions.model.ChatSessionService;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

import java.util.Iterator;

public class ChatsActivity extends HUDListActivtyBase implements FeedUpdateListener {

	/**
	 * Holds the list view that initListView looks up once, so it is not fetched again.
	 */
	private class ViewHolder {
		ListView sessionList;
	}

	private static final int KEY_GO_BACK = KeyEvent.KEYCODE_BACK;

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog for the close-all confirmation.
	 */
	private static final int DIALOG_CLOSE_ALL_ID = 25;

	/**
	 * Message codes sent by onUpdate and refreshGUI and dispatched in handle; NOTIFY_ADAPTER only
	 * calls notifyDataSetChanged, while the other two go through GUIUtils.refreshAdapter, and
	 * PREPARE_GUI also resets the group title.
	 */
	private static final int PREPARE_GUI = 1;
	private static final int UPDATE_ADAPTER = 2;
	private static final int NOTIFY_ADAPTER = 3;

	private ViewHolder holder;

	private ChatSessionService sessionService;
	private ChatSessionCursorAdapter chatSessionAdapter;

	/**
	 * One listener per feed, each recreated in initServiceListeners and unregistered in
	 * removeServiceListeners, so these two methods must stay paired.
	 */
	private FeedReaderListenerAdapterBase sessionListener;
	private FeedReaderListenerAdapterBase contactListener;
	private FeedReaderListenerAdapterBase messageListener;
	private FeedReaderListenerAdapterBase inboxListener;
	private FeedReaderListenerAdapterBase imgListener;
	private FeedReaderListenerAdapterBase statusListener;
	private FeedReaderListenerAdapterBase callsListener;

	private Animation animationUp;
	private Animation animationDown;

	private SlidingDrawer deletePanel;

	private Button btnEdit;
	private Button btnDelete;
	private Button btnCancel;
	private Button btnNew;

	/**
	 * Built in initGUIData from the session service model and handed to chatSessionAdapter.
	 */
	private ChatSessionCursor sessionsCursor;

	private void closeAllSession() {
		sessionService.doActionCloseAll();
	}

	/**
	 * Places the call through HUDCallHelper, then calls HUDm.swithToCalls so the calls view is
	 * shown after dialing.
	 */
	public void doCall(IContact contact) {
		HUDCallHelper.makeCall(this, contact);
		HUDm.swithToCalls();
	}

	public void doCallMobile(IContact contact) {
		HUDCallHelper.makeCallMobile(this, contact);
		HUDm.swithToCalls();
	}

	/**
	 * Turns edit mode off and starts animationDown; the drawer is closed only in that animation's
	 * end callback, set in initGUI.
	 */
	private void doCancelEdit() {
		chatSessionAdapter.setEditMode(false);
		deletePanel.startAnimation(animationDown);
	}

	/**
	 * For each checked PID, removes the runtime item and asks the service to close the session;
	 * with nothing checked the loop does nothing, and edit mode is left to the caller in onClick.
	 */
	private void doDeleteSelected() {
		Iterator<MetaPID> iterator = chatSessionAdapter.getCheckedPids();
		for (; iterator.hasNext();) {
			MetaPID pid = iterator.next();
			sessionService.deleteRuntimeItem(pid);
			sessionService.doActionClose(pid);
		}
	}

	/**
	 * Toggles edit mode and does nothing when the list is empty; it clears any animation still on
	 * the drawer before opening it or starting the close animation.
	 */
	private void doEdit() {
		if (chatSessionAdapter.getCount() > 0) {

			boolean isEdit = chatSessionAdapter.isEditMode();
			deletePanel.clearAnimation();

			if (!isEdit) {
				chatSessionAdapter.setEditMode(true);
				deletePanel.animateOpen();
			} else {
				doCancelEdit();
			}
		}
	}

	/**
	 * Opens the contact picker as a child of the tab group under TAG_CONTACT_NEW_SESSION, with
	 * that tag also set true as an extra on the intent.
	 */
	private void doStartNewChat() {
		Intent intent = new Intent(this, NewChatSessionListActivity.class).putExtra(GroupChatsActivity.TAG_CONTACT_NEW_SESSION, true);
		GroupChatsActivity.group.startChildActivity(GroupChatsActivity.TAG_CONTACT_NEW_SESSION, intent);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.chats;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.chats;
	}

	@Override
	public int getTitleResource() {
		return R.string.chats;
	}

	/**
	 * Runs the message codes sent through sendMessage; codes it does not know are ignored.
	 */
	@Override
	public void handle(Message msg) {

		switch (msg.what) {
		case PREPARE_GUI:
			GUIUtils.refreshAdapter(chatSessionAdapter);
			GroupChatsActivity.group.setTitle(R.string.chats);
			break;
		case UPDATE_ADAPTER:
			GUIUtils.refreshAdapter(chatSessionAdapter);
			break;
		case NOTIFY_ADAPTER:
			chatSessionAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Builds the close-all confirmation on the parent activity's context and shows it at once;
	 * setCancelable(false) means only a button closes it, and only Close runs closeAllSession
	 * while Cancel just dismisses.
	 */
	private AlertDialog initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

		String message = getString(R.string.sure_close_all_sessions);
		builder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				closeAllSession();
			}

		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		alert.setOnKeyListener(GUIUtils.dialogKeyListener);
		return alert;

	}

	/**
	 * Needs chatSessionAdapter from initGUIData, because initListView runs first and attaches it
	 * to the list.
	 */
	@Override
	public void initGUI() {
		holder = new ViewHolder();

		initListView();

		animationUp = AnimationUtils.loadAnimation(this, R.anim.layout_up_animation);
		animationDown = AnimationUtils.loadAnimation(this, R.anim.layout_down_animation);

		animationDown.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			// Closes the drawer only once the slide-down animation has finished, so the panel
			// animates out before it collapses.
			public void onAnimationEnd(Animation animation) {
				deletePanel.close();
			}
		});

		btnEdit = (Button) findViewById(R.chats.btn_edit);
		btnEdit.setOnClickListener(this);

		deletePanel = (SlidingDrawer) findViewById(R.chats.delete_panel);

		// Dragging the drawer plays the up animation, opening it adds bottom padding to the list,
		// and closing it sets the padding back to zero.
		deletePanel.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
			public void onScrollStarted() {
				deletePanel.startAnimation(animationUp);
			}

			public void onScrollEnded() {
			}
		});

		deletePanel.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			public void onDrawerOpened() {
				// The padding comes from GUIUtils.getListViewBottomPadding and keeps the last rows
				// clear of the open drawer.
				getListView().setPadding(0, 0, 0, GUIUtils.getListViewBottomPadding(ChatsActivity.this));
			}
		});

		deletePanel.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			public void onDrawerClosed() {
				getListView().setPadding(0, 0, 0, 0);
			}
		});

		btnDelete = (Button) findViewById(R.chats.btn_delete);
		btnDelete.setOnClickListener(this);

		btnCancel = (Button) findViewById(R.chats.btn_cancel);
		btnCancel.setOnClickListener(this);

		btnNew = (Button) findViewById(R.chats.btn_new);
		btnNew.setOnClickListener(this);
	}

	@Override
	public void initGUIData() {
		// sessionService must already be set by initServices, or getModel is called on null.
		sessionsCursor = new ChatSessionCursor(sessionService.getModel());
		chatSessionAdapter = new ChatSessionCursorAdapter(this, sessionsCursor);
	}

	/**
	 * Relies on holder from initGUI and on chatSessionAdapter from initGUIData; text filtering is
	 * turned off and an empty-list message is set.
	 */
	private void initListView() {
		holder.sessionList = getListView();
		holder.sessionList.setAdapter(chatSessionAdapter);
		holder.sessionList.setTextFilterEnabled(false);

		ActivityUtils.setEmptyView(holder.sessionList, getString(R.string.chats_empty_sessions));
	}

	/**
	 * Resumes the adapter, then recreates one listener per feed name; these names must match the
	 * ones tested in onUpdate.
	 */
	public void initServiceListeners() {
		chatSessionAdapter.onActivityResume();
		sessionListener = initListener(sessionListener, "chatsessions");
		statusListener = initListener(statusListener, "contactstatus");
		contactListener = initListener(contactListener, "contacts");
		messageListener = initListener(messageListener, "chatmessages");
		callsListener = initListener(callsListener, "calls");
		imgListener = initListener(imgListener, "images");
		inboxListener = initListener(inboxListener, "quickinbox");
	}

	@Override
	public void initServices() {
		// Looks up the session service under the name "chatsessions", the same name as its feed.
		sessionService = (ChatSessionService) getApplication().getSystemService("chatsessions");
	}

	/**
	 * Delete removes the checked sessions, then turns edit mode off and closes the drawer through
	 * doCancelEdit.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.chats.btn_edit:
			doEdit();
			break;
		case R.chats.btn_new:
			doStartNewChat();
			break;
		case R.chats.btn_delete:
			doDeleteSelected();
			chatSessionAdapter.setEditMode(false);
			doCancelEdit();
			break;
		case R.chats.btn_cancel:
			doCancelEdit();
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_CLOSE_ALL_ID:
			return initDialog();
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_chats, menu);
		return true;
	}

	/**
	 * Back during edit mode only cancels editing and consumes the key. Any other key goes to the
	 * parent first, and default handling runs only if the parent returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KEY_GO_BACK && chatSessionAdapter.isEditMode()) {
			doCancelEdit();
		} else {
			if (!getParent().onKeyDown(keyCode, event)) {
				result = super.onKeyDown(keyCode, event);
			}
		}

		return result;
	}

	/**
	 * Back key-up is always consumed, so back is acted on only in onKeyDown.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KEY_GO_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The row's id view carries the session's MetaPID as its tag. Rows without that view are
	 * ignored, and the chat opens only if the contacts service allows chat for that PID.
	 */
	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {

		TextView idView = (TextView) view.findViewById(R.chat_session_row.id);

		if (idView != null) {

			MetaPID pid = (MetaPID) idView.getTag();
			if (ContactsServiceSimple.getInstance().isChatEnabled(pid)) {
				startChatActivity(pid, position);
			}
		}
	}

	/**
	 * Close all shows the confirmation only when at least one session exists; the method always
	 * returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.menu_chats.item_close_all:
			if (chatSessionAdapter.getCount() > 0) {
				showDialog(DIALOG_CLOSE_ALL_ID);
			}
			break;
		case R.menu_chats.item_start_new:
			doStartNewChat();
			break;
		case R.menu_chats.item_edit:
			doEdit();
			break;
		}

		return true;
	}

	/**
	 * Puts back this screen's own title when the activity pauses.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		setTitle(getTitleResource());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		GUIUtils.setMenuItemVisible(menu, R.menu_chats.item_close_all, true);
		GUIUtils.setMenuItemVisible(menu, R.menu_chats.item_edit, true);
		GUIUtils.setMenuItemVisible(menu, R.menu_chats.item_start_new, true);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * When GUIUtils.isHoneycomb() is true, the edit panel in the layout is hidden, leaving the
	 * options menu items as the way to edit.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (GUIUtils.isHoneycomb()) {
			findViewById(R.chats.edit_panel).setVisibility(View.GONE);
		}
	}

	/**
	 * Session, message, inbox and image feeds send UPDATE_ADAPTER, and call and contact-status
	 * feeds send NOTIFY_ADAPTER; for example "calls" ends in notifyDataSetChanged. Contacts goes
	 * through refreshGUI, which also resets the title, and other feed names are ignored.
	 */
	public void onUpdate(String feedName) {
		if (feedName.equals("quickinbox")) {
			sendMessage(UPDATE_ADAPTER);
		} else if (feedName.equals("chatsessions") || feedName.equals("chatmessages")) {
			sendMessage(UPDATE_ADAPTER);
		} else if (feedName.equals("images")) {
			sendMessage(UPDATE_ADAPTER);
		} else if (feedName.equals("calls") || feedName.equals("contactstatus")) {
			sendMessage(NOTIFY_ADAPTER);
		} else if (feedName.equals("contacts")) {
			refreshGUI();
		}

	}

	public void refreshGUI() {
		sendMessage(PREPARE_GUI);
	}

	/**
	 * Unregisters all seven listeners, so initServiceListeners must have run first; the adapter is
	 * paused last.
	 */
	public void removeServiceListeners() {
		sessionListener.unregister();
		statusListener.unregister();
		contactListener.unregister();
		messageListener.unregister();
		imgListener.unregister();
		inboxListener.unregister();
		callsListener.unregister();
		chatSessionAdapter.onActivityPause();
	}

	/**
	 * Opens contact details inside the tab group, but only when the contacts service allows
	 * details for that id.
	 */
	public void showContactDetails(MetaPID contactId) {
		if (ContactsServiceSimple.getInstance().isContactDetailsEnabled(contactId)) {
			Intent detailsIntent = IntentUtils.createContactDetailsIntent(this, contactId, false, false, false);
			GroupChatsActivity.group.startChildActivity(GroupChatsActivity.TAG_CONTACT_DETAILS, detailsIntent);
		}
	}

	/**
	 * Starts the chat as a regular activity through startActivity, not as a child of the tab
	 * group.
	 */
	private void startChatActivity(MetaPID entryPid, int position) {
		Intent intent = IntentUtils.createChatIntent(entryPid);
		startActivity(intent);
	}

}
