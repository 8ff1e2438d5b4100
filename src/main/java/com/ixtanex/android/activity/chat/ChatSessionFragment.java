/*
 * Shows one chat session: a pull-to-refresh message list fed by a cursor adapter, a text box for
 * writing, and a header with the buddy's picture, status and call button. onCreateView only finds
 * the views. onViewCreated reads the session id from the arguments, builds the cursor and adapter,
 * wires the listeners and loads the first history page when nothing has been loaded yet. History
 * pages come from an AsyncTask that shares state with the parent ChatSessionPagingActivity: loaded
 * counts, running tasks and stored history versions, each kept per session. The host activity
 * calls the public update methods when feeds change, so the activity must be a
 * ChatSessionPagingActivity or getParentActivity's cast fails.
 */
package com.ixtanex.android.activity.chat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.chats.adapter.ChatMessagesCursorAdapter;
import com.ixtanex.android.activity.chats.adapter.MessageListCursor;
import com.ixtanex.android.activity.contacts.adapter.ChatStatusHelper;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.widgets.ContactImageView;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.android.widgets.pulltorefresh.PullToRefreshBase;
import com.ixtanex.android.widgets.pulltorefresh.PullToRefreshListView;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.feed.chatmessagedeliveries.model.FdpChatMessageDeliveryService;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageServiceSimple;
import com.ixtanex.fdp.feed.chatmessages.FakeChatMessage;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimple;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.xmpp.xef0001.FeedHistoryResult;

public class ChatSessionFragment extends ListFragment implements EntryImageView.ActionClickListener<IContact>,
      AdapterView.OnItemClickListener, View.OnClickListener, View.OnKeyListener {

   private static final String LOG_TAG = "ChatSessionFragment";

   private static final int ACTION_CALL_PHONE = 1000;
   /**
    * Milliseconds the history task sleeps before loading, so the progress indicator stays visible
    * for at least this long.
    */
   private static final int DB_HISTORY_LOADING_DELAY = 300; // just to show loading progress
   /**
    * Minimum gap in milliseconds between two typing notifications: 3 * 1000 = 3000.
    */
   private static final int TYPING_INTERVAL = 3 * 1000;

   private Button btnSend;
   private EditText editMessage;
   private PullToRefreshListView msgList;
   private ChatMessagesCursorAdapter msgAdapter;
   private MessageListCursor msgCursor;
   private MetaPID sessionId;
   private ContactImageView buddyImg;
   private ImageView buddyStatusIcon;
   private TextView buddyStatusText;
   private Button btn_call;
   private RelativeLayout topLayout;
   private IContact contact; // the contact in current session
   private ImageServiceHelper imgHelper;
   private ChatSessionServiceSimple sessionService;
   private ClipboardHelper mClipboardHelper;
   /**
    * Wall-clock milliseconds of the last typing notification; it starts at 0, so the first
    * non-empty edit always sends one.
    */
   private long lastTypingTime;

   protected void copyTextToClipboard(TextView selectedText) {
      mClipboardHelper.copyTextToClipboard(selectedText);
   }

   /**
    * Builds the local placeholder message: its pid comes from the local time, and it keeps both
    * that local time and the server-adjusted time from the application. sendMessage passes the
    * same millis value as the client id to the send action.
    */
   private FakeChatMessage createFakeEntry(String msg, MetaPID sessionId, long currentTimeMillis) {
      MetaPID messagePid = FeedIdFactory.getFakePid(currentTimeMillis);
      long sentTime = ((HUDmApplication) getActivity().getApplication()).getServerTime(currentTimeMillis);
      FakeChatMessage fakeItem = new FakeChatMessage(messagePid, sessionId, currentTimeMillis, sentTime);
      fakeItem.setTextPlain(msg);
      return fakeItem;
   }

   public void doCall(IContact contact, int actionId) {
      HUDCallHelper.makeCall(getActivity(), contact);
   }

   public void doCall(String phone) {
      doCallInternal(phone);
   }

   /**
    * Unlike doCall(IContact, int), this finishes the host activity after starting the call and
    * then calls HUDm.swithToCalls.
    */
   private void doCallInternal(String phone) {
      HUDCallHelper.makeCall(getActivity(), phone);
      getActivity().finish();
      HUDm.swithToCalls();
   }

   /**
    * Same finish-and-switch sequence as doCallInternal, but it dials the contact's mobile line
    * through HUDCallHelper.makeCallMobile.
    */
   public void doCallMobile(IContact contact, int actionId) {
      HUDCallHelper.makeCallMobile(getActivity(), contact);
      getActivity().finish();
      HUDm.swithToCalls();
   }

   public void doHangup(MetaPID callId) {
      HUDmApplication.getInstance().getPhoneApi().doActionHangup(callId);
   }

   public void doHold(MetaPID callId, boolean hold) {
      HUDmApplication.getInstance().getPhoneApi().doActionHold(callId, hold);
   }

   public void doShowContactDetails(MetaPID contactId) {
      Intent detailsIntent = IntentUtils.createContactDetailsIntent(getActivity(), contactId, false, false, true);
      startActivity(detailsIntent);
   }

   public long getLastTypingTime() {
      return lastTypingTime;
   }

   public int getLastVisibleMessagePosition() {
      return msgList.getRefreshableView().getLastVisiblePosition();
   }

   /**
    * Cast of getActivity; it yields null once the fragment is detached, which is why the history
    * task's callbacks check for null before using it.
    */
   private final ChatSessionPagingActivity getParentActivity() {
      return (ChatSessionPagingActivity) getActivity();
   }

   public MetaPID getSessionId() {
      return sessionId;
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
      menuInflater.inflate(R.menu.menu_chat_session, menu);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setHasOptionsMenu(true);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case R.menu_chat_session.item_close_session:
            closeSession();
            break;
         default:
            break;
      }
      return true;
   }

   private void closeSession() {
      // Hides the keyboard while the edit view is still attached, tells the server to close the
      // session, drops the local runtime copy and then finishes the activity.
      ActivityUtils.hideKeyboardFor(editMessage);
      sessionService.doActionClose(getSessionId());
      sessionService.deleteRuntimeItem(getSessionId());
      getActivity().finish();
   }

   /**
    * Encodes the button state in the background drawable level and the view tag, which onClick
    * reads back. Level 1 means an active call with this session's contact, and the tag holds that
    * call's id. Level 2 means a call with the contact is on hold, again tagged with the call id.
    * Level 0 means no call, tagged with the session id, with enabled state from the call
    * permission. The session id doubles as the contact id here.
    */
   private void initCallButton(Button callButton, MetaPID sessionId) {
      IMycall myActiveCall = MycallServiceSimple.getInstance().getActiveCall(true);

      if (!myActiveCall.isNull() && sessionId.equals(myActiveCall.getContactId())) { // contact's line is active
         callButton.getBackground().setLevel(1);
         callButton.setEnabled(true);
         callButton.setTag(myActiveCall.getId());
         callButton.setOnClickListener(this);
      } else {
         IMycall holdedCall = MycallServiceSimple.getInstance().getCallWithContactOnHold(sessionId);
         if (!holdedCall.isNull()) { // contact's line is on hold
            callButton.getBackground().setLevel(2);
            callButton.setEnabled(true);
            callButton.setTag(holdedCall.getId());
            callButton.setOnClickListener(this);
         } else { // no active and no holded call in current session (1-1 session)
            callButton.getBackground().setLevel(0); // set default call button icon
            callButton.setEnabled(isCallButtonEnabled(sessionId));
            callButton.setTag(sessionId);
            callButton.setOnClickListener(this);
         }
      }
   }

   private void initClickListeners() {
      // handle send button click
      btnSend.setOnClickListener(this);
      // handle hardware key press (enter means send) / software key press
      editMessage.setOnKeyListener(this);
      // Single-lined plain text with capitalized sentences.
      // Without the 'new line' button the 'enter' key can be used for sending
      editMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
      // Each call adds another watcher to editMessage; this one sends typing notifications.
      editMessage.addTextChangedListener(new TextWatcher() {

         public void afterTextChanged(Editable s) {}

         public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Worked case: the first keystroke always sends; keystrokes 1000 ms and 2500 ms later
            // are skipped, and one 3500 ms later sends again. Clearing the box after a send has
            // length 0, so it never sends typing.
            if ((System.currentTimeMillis() - getLastTypingTime()) > TYPING_INTERVAL && s.length() > 0) {
               // perform typing for activating contact status to 'Typing' state, at most once per 3 seconds
               performTyping(sessionId);
               lastTypingTime = System.currentTimeMillis();
            }
         }
      });
   }

   private boolean isCallButtonEnabled(MetaPID sessionId) {
      // A contact the service cannot find comes back as a null object, which makes the button
      // disabled.
      IContact contact = ContactsServiceSimple.getInstance().getContact(sessionId);
      if (!contact.isNull()) {
         return HUDPermissionsUtils.getInstance().isCallEnabled(contact);
      } else {
         return false;
      }
   }

   private boolean isLandscapeMode() {
      return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
   }

   private boolean isOffline() {
      if (MeServiceSimple.getInstance().getChatStatusLevel() == ChatStatusLevel.OFFLINE)
         return true;
      else
         return false;
   }

   private boolean isSendEnabled(IContact contact) {
      // Sending needs both the own chat status and the contact's chat status to be other than
      // OFFLINE.
      return !isOffline() && contact.getChatLevel() != ChatStatusLevel.OFFLINE;
   }

   /**
    * Runs one history page load: onPreExecute locks pull-to-refresh and registers the task;
    * doInBackground loads with the stored version and loaded count; onPostExecute or onCancelled
    * unlocks the list and removes the task from the activity.
    */
   public void loadMore(MetaPID pid) {

      new AsyncTask<MetaPID, Void, FeedHistoryResult>() {

         // First visible row before loading; after loading it is shifted by the number of new rows
         // so the same message stays on top.
         private int mLastVisiblePosition;

         @Override
         protected final FeedHistoryResult doInBackground(MetaPID... params) {
            FeedHistoryResult result;
            // With a null session id the task cancels itself and returns an empty result, so
            // onCancelled(result) runs instead of onPostExecute and performs the same unlocking
            // and removal.
            if (FeedIdFactory.isNull(sessionId)) {
               cancel(true);
               result = new FeedHistoryResult("chatmessages", sessionId);
            } else {
               ChatSessionPagingActivity activity = getParentActivity();
               // The loaded count is passed to loadHistory; a version of 0 is sent when no version
               // was stored for this session.
               long loadedCount = activity.getLoadedCount(sessionId);
               // sent 0 long for first chat session loading
               long hver = activity.getChatHistoryPreferences().getLong(sessionId.string(), 0);

               // just to show loading progress
               SystemClock.sleep(DB_HISTORY_LOADING_DELAY);
               result = ChatMessageServiceSimple.getInstance().loadHistory(sessionId, hver, loadedCount);
            }
            return result;
         }

         @Override
         protected void onCancelled() {
            // Forwards to onCancelled(result) with null, so both cancellation callbacks end in the
            // same cleanup.
            onCancelled(null);
         }

         @Override
         protected void onCancelled(FeedHistoryResult result) {
            msgList.setPullToRefreshEnabled(true);
            // Re-enables pulling and ends the refresh animation even when the activity is gone;
            // only the task removal needs the activity.
            if (getParentActivity() != null) { // the activity may already be gone
               getParentActivity().removeHistoryTask(sessionId);
            }
            msgList.onRefreshComplete();
         }

         @Override
         protected void onPostExecute(FeedHistoryResult result) {
            msgList.setPullToRefreshEnabled(true);
            msgList.onRefreshComplete();
            // refresh the list with new data first
            refreshChatMsgAdapter();

            ChatSessionPagingActivity activity = getParentActivity();
            if (activity != null) {
               // Skipped on the first load, when the loaded count is still 0. Example: first
               // visible row 0 and 20 new rows inserted above it give selection 0 + 20 - 1 = 19.
               if (activity.getLoadedCount(sessionId) > 0 && (result.getItemsCount() != 0 || result.getHver() != -1)) {
                  // move the list to the element that was on top before the refresh
                  mLastVisiblePosition += result.getItemsCount() - 1;
                  msgList.getRefreshableView().setSelection(mLastVisiblePosition);
               }
               long count = activity.getLoadedCount(sessionId);
               // The loaded count grows by the page size and is read by the next doInBackground
               // for this session.
               activity.setLoadedCount(sessionId, count + result.getItemsCount());

               // put new result.getHver() to SharedPreferences
               activity.getChatHistoryPreferences().edit().putLong(sessionId.string(), result.getHver()).commit();
               activity.removeHistoryTask(sessionId);
            }

         };

         @Override
         protected void onPreExecute() {
            // Disabling pull stops a second load for this session from starting while this one
            // runs.
            msgList.setPullToRefreshEnabled(false);
            ChatSessionPagingActivity parentActivity = getParentActivity();
            // update cache for tasks per session
            parentActivity.addHistoryTask(sessionId, this);
            // store first visible position to restore it after loading
            mLastVisiblePosition = msgList.getRefreshableView().getFirstVisiblePosition();
         };
      }.execute(pid);
   }

   @Override
   public void onAction(int actionId, IContact entry) {
      // Acts on the contact field, not on the entry argument. Action 0 dials the mobile number, 1
      // places a normal call, 3 opens details; other ids and a null contact do nothing.
      if (contact != null) {
         switch (actionId) {
            case 0:
               doCallMobile(contact, actionId);
               break;

            case 1:
               doCall(contact, actionId);
               break;

            case 3:
               showContactDetails(contact.getId());
               break;

            default:
               break;
         }
      }
   }

   public void onClick(View view) {
      switch (view.getId()) {
         case R.x_chat_session.btn_send:
            performSending();
            break;
         case R.x_chat_session.buddy_img:
            MetaPID sessionId = (MetaPID) view.getTag();
            doShowContactDetails(sessionId);
            break;

         case R.x_chat_session.btn_call:
            Button btnCall = (Button) view;
            // Reads back the state set by initCallButton: level 1 hangs up the tagged call, level
            // 2 takes it off hold, and level 0 looks up the contact from the tagged session id and
            // calls it.
            int level = btnCall.getBackground().getLevel();
            MetaPID pid = (MetaPID) btnCall.getTag();
            if (level == 1) {
               doHangup(pid);
            } else if (level == 2) {
               doHold(pid, false);
            } else if (level == 0) {
               IContact contact = ContactsServiceSimple.getInstance().getContact(pid);
               doCall(contact, 1);
            }
            break;
         default:
            break;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Only finds views here; all data binding waits for onViewCreated, where the arguments are
      // read.
      View view = inflater.inflate(R.layout.x_chat_session, container, false);
      FragmentActivity context = getActivity();
      imgHelper = ImageServiceHelper.getInstance(context);
      btnSend = (Button) view.findViewById(R.x_chat_session.btn_send);
      editMessage = (EditText) view.findViewById(R.x_chat_session.message);
      msgList = (PullToRefreshListView) view.findViewById(R.x_chat_session.list_messages);

      buddyImg = (ContactImageView) view.findViewById(R.x_chat_session.buddy_img);
      buddyImg.setImageClickable();
      buddyStatusIcon = (ImageView) view.findViewById(R.x_chat_session.buddy_status_icon);
      buddyStatusText = (TextView) view.findViewById(R.x_chat_session.buddy_status_text);
      btn_call = (Button) view.findViewById(R.x_chat_session.btn_call);
      topLayout = (RelativeLayout) view.findViewById(R.x_chat_session.images);

      return view;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Only rows whose clicked view has the message_content id copy their text to the clipboard
      // and show a toast; other rows are ignored.
      switch (view.getId()) {
         case R.x_chat_message.message_content:
            TextView selectedText = (TextView) view.findViewById(R.x_chat_message.text);
            copyTextToClipboard(selectedText);
            GUIUtils.showToastMessage(getActivity(), getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT);
            break;
         default:
            break;
      }
   }

   public boolean onKey(View view, int keyCode, KeyEvent event) {
      switch (view.getId()) {
         case R.x_chat_session.message:
            // Events that GUIUtils reports as hardware events return false unhandled, so the edit
            // view processes them itself.
            if (GUIUtils.isHardwareKeyEvent(event)) {
               return false;
            }
            // Enter sends the message and consumes the key; other keys fall through to the default
            // case and return false.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
               performSending();
               return true;
            }
         default:
            break;
      }
      return false;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      FdpChatMessageDeliveryService deliveryService = (FdpChatMessageDeliveryService) getActivity()
               .getApplication().getSystemService("chatmessagedeliveries");
      Bundle arguments = getArguments();
      // The session id must be read before the cursor, adapter, contact and call button, which are
      // all keyed by it.
      sessionId = MetaPID.getFromBundle(arguments);
      sessionService = ChatSessionServiceSimple.getInstance();
      mClipboardHelper = ClipboardHelper.getHelper(getActivity());
      msgCursor = new MessageListCursor(sessionId, sessionService);
      msgAdapter = new ChatMessagesCursorAdapter(getActivity(), this, msgCursor,
               deliveryService);
      setListAdapter(msgAdapter);

      // Restores the draft text the session service holds for this session.
      editMessage.setText(sessionService.getTypedMessage(sessionId));
      // The contact field is what sending and status updates use; the local contact further down
      // is only used to fill the header.
      contact = ContactsServiceSimple.getInstance().getContact(sessionId);
      // Header background level 1 in landscape, 0 otherwise.
      topLayout.getBackground().setLevel(isLandscapeMode() ? 1 : 0);

      msgList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

         @Override
         public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMore(sessionId);
         }
      });
      msgList.setOnItemClickListener(this);

      // set buddy contact image
      imgHelper.setImage(buddyImg, sessionId);
      // set buddy's contact actions
      IContact contact = ContactsServiceSimple.getInstance().getContact(sessionId);
      buddyImg.setTag(contact);
      buddyImg.setActionListener(this);
      buddyImg.setChatEnabled(false);
      // show/hide call button on this session activity
      initCallButton(btn_call, sessionId);
      // buddy contact icon
      buddyStatusIcon.setImageLevel(contact.getChatLevel().level);
      // buddy contact status
      ChatStatusHelper.setChatStatus(buddyStatusText, contact);
      // set click listeners to a fields and buttons
      initClickListeners();
      // load the first page if nothing was loaded for this session yet
      if (getParentActivity().getLoadedCount(sessionId) == 0) {
         loadMore(sessionId);
      }
   }

   private void performSending() {
      // When sending is disabled or the text is blank, nothing happens and the text stays in the
      // box.
      if (isSendEnabled(contact)) {
         String msg = editMessage.getText().toString();
         if (!HUDUtils.isBlank(msg)) {
            sendMessage(msg, sessionId);

            // set entry inactive
            sessionService.doActionInactive(sessionId);
            // Clearing the box triggers the text watcher with length 0, which sends no typing
            // notification.
            editMessage.setText("");
         }
      }
   }

   private void performTyping(MetaPID sessionEntryPid) {
      sessionService.doActionTyping(sessionEntryPid);
   }

   public void refreshGUI() {
      // Marks the session as read, then reloads the contact field so the title and send button
      // reflect its current data.
      if (sessionId != null) {
         sessionService.doActionMarkAsRead(sessionId);
      }

      contact = ContactsServiceSimple.getInstance().getContact(sessionId);
      String title = contact.getDisplayName();
      getActivity().setTitle(title);
      updateSendButton();
   }

   private void sendMessage(String msg, MetaPID sessionId) {
      long currentTimeMillis = System.currentTimeMillis();
      FakeChatMessage fakeItem = createFakeEntry(msg, sessionId, currentTimeMillis);

      // The placeholder is stored in the message service's runtime items under its fake pid before
      // the send action runs.
      ChatMessageServiceSimple.getInstance().pushRuntimeItem(fakeItem.getId(), fakeItem);

      sessionService.doActionSendToWithClientId(sessionId, currentTimeMillis, msg, false);
   }

   public void showContactDetails(MetaPID pid) {
      Intent detailsIntent = IntentUtils.createContactDetailsIntent(getActivity(), pid, false, true, true);
      startActivity(detailsIntent);
   }

   public void updateChatDelivery() {
      refreshChatMsgAdapter();
   }

   public void updateChatMessages() {
      // The adapter is refreshed before the session is marked as read, so the new messages are
      // shown first.
      refreshChatMsgAdapter();
      sessionService.doActionMarkAsRead(sessionId);
   }

   private void refreshChatMsgAdapter() {
      GUIUtils.refreshAdapter(msgAdapter);
   }

   public void updateChatSessions() {
      IChatSession chatSession = sessionService.getChatSession(sessionId);

      // A null session object means the session was removed, so the host activity is finished.
      if (chatSession.isNull()) {
         // the session no longer exists
         getActivity().finish();
      }
   }

   public void updateChatStatus() {
      // Uses the contact field as last loaded by onViewCreated, refreshGUI or
      // updateMessagesAdapter.
      buddyStatusIcon.setImageLevel(contact.getChatLevel().level);
      ChatStatusHelper.setChatStatus(buddyStatusText, contact);
      updateSendButton();
   }

   public void updateContactImage() {
      imgHelper.setImage(buddyImg, sessionId);
   }

   /**
    * Repeats the binding from onViewCreated with a new cursor and adapter. It does not set the
    * refresh listener again or trigger a first history load.
    */
   public void updateMessagesAdapter() {

      FdpChatMessageDeliveryService deliveryService = (FdpChatMessageDeliveryService) getActivity()
               .getApplication().getSystemService("chatmessagedeliveries");
      sessionId = MetaPID.getFromBundle(getArguments());
      sessionService = ChatSessionServiceSimple.getInstance();
      mClipboardHelper = ClipboardHelper.getHelper(getActivity());
      msgCursor = new MessageListCursor(sessionId, sessionService);
      msgAdapter = new ChatMessagesCursorAdapter(getActivity(), this, msgCursor,
               deliveryService);
      setListAdapter(msgAdapter);

      editMessage.setText(sessionService.getTypedMessage(sessionId));
      contact = ContactsServiceSimple.getInstance().getContact(sessionId);
      topLayout.getBackground().setLevel(isLandscapeMode() ? 1 : 0);

      msgList.setOnItemClickListener(this);

      // set buddy contact image
      imgHelper.setImage(buddyImg, sessionId);
      // set buddy's contact actions
      IContact contact = ContactsServiceSimple.getInstance().getContact(sessionId);
      buddyImg.setTag(contact);
      buddyImg.setActionListener(this);
      buddyImg.setChatEnabled(false);
      // show/hide call button on this session activity
      initCallButton(btn_call, sessionId);
      // buddy contact icon
      buddyStatusIcon.setImageLevel(contact.getChatLevel().level);
      // buddy contact status
      ChatStatusHelper.setChatStatus(buddyStatusText, contact);
      // set click listeners to a fields and buttons
      initClickListeners();
   }

   /**
    * Rebuilds the call button's level, tag and enabled state from the current call list.
    */
   public void updateMycalls() {
      // activate/deactivate call button when call ended/received
      initCallButton(btn_call, sessionId);
   }

   public void updateSendButton() {
      // Enabled only while both sides are online, using the same check as performSending.
      btnSend.setEnabled(isSendEnabled(contact));
   }

}
