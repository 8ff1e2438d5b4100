/*
 * Shows one queue, chosen by the "pid" intent extra, as a swipeable workspace whose screens 0 to 3
 * hold statistics, waiting calls, agents and broadcast messages, with a header of call figures
 * above them. initServices fetches the queue, member, call and message services from the
 * application by name. processIntentData then uses the queue service to look up the queue, and
 * initGUI binds cursor adapters filtered by that queue's id. Feed listeners report changes through
 * onUpdate by feed name; each refresh helper only posts a message code, and handle later runs the
 * matching update method. User actions such as sending a broadcast, resetting statistics or
 * deleting all messages are passed to the services as commands.
 */
package com.ixtanex.android.activity.queues;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.contacts.AddContactActivity;
import com.ixtanex.android.activity.queues.details.adapter.QueueAgentCursorAdapter;
import com.ixtanex.android.activity.queues.details.adapter.QueueCallCursor;
import com.ixtanex.android.activity.queues.details.adapter.QueueCallCursorAdapter;
import com.ixtanex.android.activity.queues.details.adapter.QueueMemberCursor;
import com.ixtanex.android.activity.queues.details.adapter.QueueMessageCursor;
import com.ixtanex.android.activity.queues.details.adapter.QueueMessageCursorAdapter;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.activity.utils.TimeUtils;
import com.ixtanex.android.widgets.HUDQueueDetailsWidgets;
import com.ixtanex.android.widgets.QuickActionWindowListener;
import com.ixtanex.android.widgets.Workspace;
import com.ixtanex.android.widgets.quickaction.QuickActionPopupWindow;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPBroadcastMessageType;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_call.FdpQueueCallServiceSimple;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.fdp.feed.queue_stat_calls.IFdpQueueStatCalls;
import com.ixtanex.fdp.feed.queue_stat_members.IFdpQueueStatMembers;
import com.ixtanex.fdp.feed.queuemessages.FakeFdpQueueMessage;
import com.ixtanex.fdp.feed.queuemessages.model.FdpQueueMessageService;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.util.HUDUtils;

/**
 * Activity to show details (queue members, queue calls and broadcast messages)
 * about the selected queue.
 * 
 */

public class QueueDetailsActivity extends HUDActivityBase implements View.OnClickListener,
        View.OnKeyListener,
        Workspace.OnScreenChangeListener,
        FeedUpdateListener,
        QuickActionWindowListener,
        Workspace.OnScrollListener {
    
    /**
     * Appended to every percentage taken from the call statistics, so a value of 12 is shown as
     * "12%".
     */
    private static final String STAT_PERCENTAGE_POSTFIX = "%";

    /**
     * Together with TITLE_ARROW_RIGHT, this frames the titles of neighbouring screens in
     * updateWidgetTitles: a neighbour titled X reads "< X" on the left and "X >" on the right.
     */
    private static final String TITLE_ARROW_LEFT = "< ";

    private static final String TITLE_ARROW_RIGHT = " >";
    
    private static String LOG_TAG = QueueDetailsActivity.class.getSimpleName();

    /**
     * Looked up from queueId in processIntentData. The title, statistics and list setup code reads
     * it without a null check, so it must be set before initGUI runs.
     */
    private IFdpQueue queue;

    /**
     * Id read from the "pid" extra. It is the target of the broadcast, reset-statistics and
     * permission calls, and it is the filter the list cursors use.
     */
    private MetaPID queueId;

    private FdpQueueService queuesService;

    private ListView agentsList;

    private ListView callsList;

    private QueueCallCursorAdapter callsAdapter;

    private QueueAgentCursorAdapter agentsAdapter;

    /**
     * Set in initServices together with the other three services, before any view or cursor that
     * depends on it is built.
     */
    private FdpQueueMemberService qmemberService;

    private FdpQueueCallServiceSimple qcallService;

    private FdpQueueMessageService qmessageService;

    private ListView messagesList;

    /**
     * Shares its enabled state with the send button. Both take it from isSendBroadcastEnabled
     * once, when the messages screen is built.
     */
    private EditText editText;

    private Button sendButton;

    /**
     * Hosts the detail screens. It reports which screen is selected and supplies the titles used
     * by updateWidgetTitles.
     */
    private HUDQueueDetailsWidgets widgetWorkspace;

    /**
     * Tappable labels naming the neighbouring screens. A tap posts WIDGET_SWITCH_LEFT or
     * WIDGET_SWITCH_RIGHT.
     */
    private TextView titleLeft;

    private TextView titleRight;

    /**
     * Header figures filled by refreshView. They are separate from the statistics screen's views
     * kept in mStatViewHolder, although both show the same call statistics.
     */
    private TextView completeText;

    private TextView completePercentsText;

    private TextView abandonText;

    private TextView abandonPersentsText;

    private TextView tta_slaText;

    private TextView tta_slaPercentsText;

    private TextView averageTalkText;

    private TextView averageTalkUnit;

    private TextView esaText;

    private TextView esaUnit;

    /**
     * Created at the start of initGUI, because initStatView writes every statistics-screen view
     * into it.
     */
    private StatViewHolder mStatViewHolder;

    // Handler constants
    private static final int WIDGET_SWITCH_RIGHT = 5;

    private static final int WIDGET_SWITCH_LEFT = 6;

    private static final int DISMISS_HOVER_BAR = 7;

    private static final int UPDATE_STAT_ADAPTER = 4;

    private static final int UPDATE_CALLS_ADAPTER = 3;

    private static final int UPDATE_AGENTS_ADAPTER = 2;

    private static final int UPDATE_MESSAGES_ADAPTER = 1;

    /**
     * Each of these codes only needs to differ from the others. handle maps UPDATE_ADAPTER to the
     * header figures through updateCurrentItem, and the other codes to a single list, the
     * statistics screen, a workspace scroll or closing the popup.
     */
    private static final int UPDATE_ADAPTER = 0;

    /**
     * Popup currently on screen. onShow records it, and onDismiss or the DISMISS_HOVER_BAR code
     * clears it. It is null when no popup is showing.
     */
    private QuickActionPopupWindow hoverBar = null;

    /**
     * Starting screen index from the "pos" extra, applied once in initGUI. It stays 0 when the
     * intent carries no extras.
     */
    private int detailsWidgetPosition;

    /**
     * One listener per feed name. initServiceListeners creates all ten and removeServiceListeners
     * unregisters all ten, so a feed added to one method must be added to the other.
     */
    private FeedReaderListenerAdapterBase queueCallsListener;

    private FeedReaderListenerAdapterBase queueMembersListener;

    private FeedReaderListenerAdapterBase queueMemberCallsListener;

    private FeedReaderListenerAdapterBase queueMemberStatisticsListener;

    private FeedReaderListenerAdapterBase queueMemberStatusListener;

    private FeedReaderListenerAdapterBase queueMessagesListener;

    private FeedReaderListenerAdapterBase queueStatCallsListener;

    private FeedReaderListenerAdapterBase queueStatMembersListener;

    private FeedReaderListenerAdapterBase queuesListener;

    private FeedReaderListenerAdapterBase statusListener;

    /**
     * Runs on every configuration change and every refreshGUI. It hides the soft keyboard and lets
     * the workspace adjust to the new configuration.
     */
    private void checkOrientation() {
        ActivityUtils.hideKeyboardFor(editText);
        widgetWorkspace.onConfigurationChanged();
    }

    private void clearChildFocus() {
        editText.clearFocus();
    }

    /**
     * Create fake message object during sending new broadcast.
     * 
     * @param msg
     * @param currentTimeMillis
     * @return
     */
    private FakeFdpQueueMessage createFakeEntry(final String msg, final long currentTimeMillis) {
        // The placeholder's id is made from the caller's timestamp, and that same timestamp goes
        // into the constructor. The broadcast command later carries the item's client id.
        final MetaPID messagePid = FeedIdFactory.getFakePid(currentTimeMillis);
        // A second reading of the clock, converted to server time by the application. The
        // constructor receives it next to the raw local timestamp.
        final long time = ((HUDmApplication)getApplication()).getServerTime(System.currentTimeMillis());
        final FakeFdpQueueMessage fakeItem = new FakeFdpQueueMessage(messagePid,
                queueId,
                MeServiceSimple.getInstance().getMyJid(),
                currentTimeMillis,
                time);
        fakeItem.setMessage(msg);
        // Only plain text is set; the XHTML body is left empty.
        fakeItem.setMessageXhtml("");
        return fakeItem;
    }

    /**
     * Delete all messages in queue.
     */
    public void deleteAllMessages() {
        // Reached from the Delete button of the confirmation dialog built in initDialog.
        qmessageService.doActionClear();
    }

    /**
     * Delete message with id <code>messageId</code>.
     * 
     * @param messageId
     */
    public void deleteMessage(final MetaPID messageId) {
        qmessageService.doActionDelete(messageId);
    }

    private void dismissHoverBar() {
        // Posts the close instead of dismissing here. Because handle checks hoverBar for null,
        // extra posts made when no popup is open do nothing.
        sendMessage(DISMISS_HOVER_BAR);
    }

    /**
     * 
     * Fires an intent to add IFdpQueueCall information to contacts.
     * 
     * @param entry information about queue call
     */
    public void doActionAddCallerToMyContacts(final IFdpQueueCall entry) {
        // AddContactActivity chooses the target class for this context. The extras pass the
        // caller's phone number and display name, along with a flag that selects the add-caller
        // path.
        final Intent addContactIntent = new Intent(this, AddContactActivity.getActivity(this));
        addContactIntent.putExtra("add_caller_to_contacts", true);
        addContactIntent.putExtra("phone_number", entry.getPhone());
        addContactIntent.putExtra("display_name", entry.getDisplayName());
        startActivity(addContactIntent);
    }

    /**
     * Send to the server command to clear stat for queue with id
     * <code>queuePid</code>.
     * 
     * @param queuePid
     */
    public void doActionClearStatistics(final MetaPID queuePid) {
        // Called by the statistics screen's reset button, which is enabled only when
        // isSendBroadcastEnabled held while the views were built.
        queuesService.doActionResetStatistics(queuePid);
    }

    /**
     * Send to the server command to send message <code>bodyHtml</code> to queue
     * with id <code>queuePid</code>. A fake message is shown locally until the
     * server confirms it.
     * 
     * @param queuePid
     * @param bodyHtml
     * @param fastRun not used
     */
    public void doActionSendBroadcastMessage(final MetaPID queuePid, final String bodyHtml, final boolean fastRun) {
        // One timestamp feeds both the fake pid and the placeholder, so the two agree.
        final long currentTimeMillis = System.currentTimeMillis();
        final FakeFdpQueueMessage fakeItem = createFakeEntry(bodyHtml, currentTimeMillis);

        // The placeholder goes into the message model under its fake id first. The command below
        // then carries the same item's client id.
        qmessageService.pushRuntimeItem(fakeItem.getId(), fakeItem);

        // The text is read back from the placeholder and sent as both the plain and the HTML body,
        // addressed with the ALL_AGENTS_STATE type.
        final String message = fakeItem.getMessage();
        qmessageService.doActionBroadcastMessage(queuePid,
                message,
                message,
                FDPBroadcastMessageType.ALL_AGENTS_STATE,
                fakeItem.getClientId());
    }

    /**
     * Send to the server command to perform login operation on the queue member
     * with id <code>qmemberId</code>.
     * 
     * @param qmemberId
     */
    public void doAgentLogin(final MetaPID qmemberId) {
        qmemberService.doActionAgentLogin(qmemberId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.queue_details;
    }

    /**
     * 
     * Returns name of the managed queue.
     * 
     * @return name of the managed queue.
     */
    public String getQueueName() {

        // Falls back to the generic queues string when the queue is missing or is a null object.
        // getTitleText and refreshTitle have no such fallback.
        return queue != null && !queue.isNull() ? queue.getName() : getString(R.string.queues);
    }

    /**
     * Returns the pid of managed queue.
     * 
     * @return the pid of managed queue.
     */
    public MetaPID getQueuePid() {
        return queueId;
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
    public String getTitleText() {
        // No null check here, unlike getQueueName, so this relies on processIntentData having
        // found the queue.
        return queue.getName();
    }

    @Override
    public void handle(final Message msg) {
        // Does the view work behind each posted code. The refresh helpers, click handlers and feed
        // callbacks only post a code, and the view changes happen here.
        switch (msg.what) {

        case UPDATE_ADAPTER:
            updateCurrentItem();
            break;

        case UPDATE_MESSAGES_ADAPTER:
            updateQueueMessagesAdapter();
            break;

        case UPDATE_AGENTS_ADAPTER:
            updateQueueAgentsAdapter();
            break;

        case UPDATE_CALLS_ADAPTER:
            updateQueueCallsAdapter();
            break;

        case UPDATE_STAT_ADAPTER:
            updateQueueStatItem();
            break;

        case WIDGET_SWITCH_RIGHT:
            widgetWorkspace.scrollRight();
            break;

        case WIDGET_SWITCH_LEFT:
            widgetWorkspace.scrollLeft();
            break;

        case DISMISS_HOVER_BAR:
            // The null check lets repeated dismiss requests do nothing. Clearing the field matches
            // what onDismiss does when the popup closes by itself.
            if (hoverBar != null) {
                hoverBar.dismiss();
                hoverBar = null;
            }
            break;
        }
    }

    private void initAgentsView() {
        agentsList = (ListView)findViewById(R.queue_details_agents.list_agents);
        // The cursor wraps the member service's model and is limited to this queue's id, so only
        // this queue's agents are listed.
        agentsAdapter = new QueueAgentCursorAdapter(this,
                new QueueMemberCursor(qmemberService.getModel(), queue.getId()));
        agentsList.setAdapter(agentsAdapter);
    }

    private void initCallsView() {
        callsList = (ListView)findViewById(R.queue_details_calls.list_calls);
        // Same pattern as the agents list: a cursor over the call model limited to this queue's
        // id.
        callsAdapter = new QueueCallCursorAdapter(this, new QueueCallCursor(qcallService.getModel(), queue.getId()));
        callsList.setAdapter(callsAdapter);
    }

    /**
     * Create confirm dialog for deleting all messages
     * 
     * @return created message dialog
     */
    private AlertDialog initDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        final String message = getString(R.string.sure_delete_all_broadcasts);
        // The dialog cannot be cancelled, so only Delete or Cancel closes it. Cancel does nothing,
        // and Delete sends the clear command.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        deleteAllMessages();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        final AlertDialog alert = builder.create();
        // Shown here before it is returned to onCreateDialog.
        alert.show();
        return alert;
    }

    @Override
    public void initGUI() {
        // Must exist before initStatView runs, because that method stores views into its fields.
        mStatViewHolder = new StatViewHolder();

        abandonText = (TextView)findViewById(R.queue_details_item.txt_abandon);
        abandonPersentsText = (TextView)findViewById(R.queue_details_item.txt_abandon_percent);

        completeText = (TextView)findViewById(R.queue_details_item.txt_complete);
        completePercentsText = (TextView)findViewById(R.queue_details_item.txt_complete_percents);

        tta_slaText = (TextView)findViewById(R.queue_details_item.txt_tta_sla);
        tta_slaPercentsText = (TextView)findViewById(R.queue_details_item.txt_tta_sla_percents);

        averageTalkText = (TextView)findViewById(R.queue_details_item.txt_avg_talk);
        averageTalkUnit = (TextView)findViewById(R.queue_details_item.avg_talk_unit);

        esaText = (TextView)findViewById(R.queue_details_item.txt_esa);
        esaUnit = (TextView)findViewById(R.queue_details_item.esa_unit);

        widgetWorkspace = (HUDQueueDetailsWidgets)findViewById(R.queue_details_item.widgets_gallery);
        // Scroll events come back to onScroll, which drops focus from the message field while the
        // messages screen is being scrolled.
        widgetWorkspace.setOnScrollListener(this, true);

        titleLeft = (TextView)findViewById(R.queue_details_item.title_left);
        titleLeft.setOnClickListener(this);

        titleRight = (TextView)findViewById(R.queue_details_item.title_right);
        titleRight.setOnClickListener(this);

        // These need queue and the services to be set already. initMessagesView and initStatView
        // also check the send permission through queuesService.
        initCallsView();
        initAgentsView();
        initMessagesView();
        initStatView();

        // Opens on the screen chosen by the intent. The screen-change listener is attached only
        // after that.
        widgetWorkspace.setScreenOnCreated(detailsWidgetPosition);
        widgetWorkspace.setOnScreenChangeListener(this);

        // Titles the activity, or its parent if it has one, with the queue name.
        refreshTitle();
    }

    @Override
    public void initGUIData() {

    }

    private void initMessagesView() {
        messagesList = (ListView)findViewById(R.queue_details_messages.list_messages);
        editText = (EditText)findViewById(R.queue_details_messages.message);
        sendButton = (Button)findViewById(R.queue_details_messages.btn_send);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(isSendBroadcastEnabled());

        messagesList.setAdapter(new QueueMessageCursorAdapter(this, (new QueueMessageCursor(qmessageService.getModel(),
                queue.getId()))));
        editText.setOnKeyListener(this);
        editText.setEnabled(isSendBroadcastEnabled());
    }

    @Override
    public void initServiceListeners() {
        // Each call registers for one feed name. onUpdate compares against these same strings, so
        // a renamed feed must change in both places.
        statusListener = initListener(statusListener, "contactstatus");
        queuesListener = initListener(queuesListener, "queues");
        queueCallsListener = initListener(queueCallsListener, "queue_call");
        queueMembersListener = initListener(queueMembersListener, "queue_members");
        queueMemberCallsListener = initListener(queueMemberCallsListener, "queuemembercalls");
        queueMemberStatisticsListener = initListener(queueMemberStatisticsListener,
                "queue_members_stat");
        queueMemberStatusListener = initListener(queueMemberStatusListener, "queue_members_status");
        queueMessagesListener = initListener(queueMessagesListener, "queuemessages");
        queueStatCallsListener = initListener(queueStatCallsListener, "queue_stat_calls");
        queueStatMembersListener = initListener(queueStatMembersListener,
                "queue_stat_members");
    }

    @Override
    public void initServices() {
        // Each service is fetched by name and cast. processIntentData uses queuesService, so
        // initServices must run before it.
        queuesService = (FdpQueueService)getApplication().getSystemService("queues");
        qmemberService = (FdpQueueMemberService)getApplication().getSystemService("queue_members");
        qcallService = (FdpQueueCallServiceSimple)getApplication().getSystemService("queue_call");
        qmessageService = (FdpQueueMessageService)getApplication().getSystemService("queuemessages");
    }

    private void initStatView() {

        mStatViewHolder.stat_calls_holding = (TextView)findViewById(R.queue_details_stat.txt_calls_holding);
        mStatViewHolder.stat_longest_hold = (Chronometer)findViewById(R.queue_details_stat.txt_longest_hold);
        mStatViewHolder.stat_active_agents = (TextView)findViewById(R.queue_details_stat.txt_active_agents);

        mStatViewHolder.stat_abandon = (TextView)findViewById(R.queue_details_stat.txt_abandon);
        mStatViewHolder.stat_abandon_percent = (TextView)findViewById(R.queue_details_stat.txt_abandon_percent);

        mStatViewHolder.stat_complete = (TextView)findViewById(R.queue_details_stat.txt_complete);
        mStatViewHolder.stat_complete_percent = (TextView)findViewById(R.queue_details_stat.txt_complete_percent);

        mStatViewHolder.stat_tta_sla = (TextView)findViewById(R.queue_details_stat.txt_tta_sla);
        mStatViewHolder.stat_tta_sla_percent = (TextView)findViewById(R.queue_details_stat.txt_tta_sla_percent);

        mStatViewHolder.stat_average = (TextView)findViewById(R.queue_details_stat.txt_ave_talk);
        mStatViewHolder.stat_esa = (TextView)findViewById(R.queue_details_stat.txt_esa);
        mStatViewHolder.stat_average_unit = (TextView)findViewById(R.queue_details_stat.txt_ave_talk_unit);
        mStatViewHolder.stat_esa_unit = (TextView)findViewById(R.queue_details_stat.txt_esa_unit);

        mStatViewHolder.stat_reset_time = (TextView)findViewById(R.queue_details_stat.txt_reset_time);

        // Resetting uses the same permission and online check as broadcasting, evaluated once
        // here.
        mStatViewHolder.stat_resetButton = (Button)findViewById(R.queue_details_stat.btn_reset);
        mStatViewHolder.stat_resetButton.setOnClickListener(this);
        mStatViewHolder.stat_resetButton.setEnabled(isSendBroadcastEnabled());
    }

    /**
     * Returns if widget with calls have focus(selected).
     * 
     * @return true if it has focus(selected) <code>false</code> another way
     */
    public boolean isCallsWidgetSelected() {
        return widgetWorkspace.isCallsWidgetSelected();
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Returns if widget with messages have focus(selected).
     * 
     * @return true if it has focus(selected) <code>false</code> another way
     */
    boolean isMessageWidgetSelected() {
        return widgetWorkspace.isMessageWidgetSelected();
    }

    /**
     * Check have account permission for action "Edit queue details" and chat
     * status not offline
     * 
     * @return true or false for permission
     */
    private boolean isSendBroadcastEnabled() {
        // Both conditions must hold. For example, if the account may edit queue details but the
        // chat status is OFFLINE, the result is false. This class evaluates it only while the
        // views are built, so later status changes do not update the controls.
        final boolean isOffline = MeServiceSimple.getInstance().getChatStatusLevel() == ChatStatusLevel.OFFLINE;
        final boolean isEnabled = queuesService.isEditQueueDetailsEnabled(queueId) && !isOffline;
        return isEnabled;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.queue_details_item.title_left:
            sendMessage(WIDGET_SWITCH_LEFT);
            break;

        case R.queue_details_item.title_right:
            sendMessage(WIDGET_SWITCH_RIGHT);
            break;

        // Sends any non-blank text, then hides the keyboard.
        case R.queue_details_messages.btn_send:
            sendBrodcastMessage();
            ActivityUtils.hideKeyboardFor((TextView)v);
            break;

        // Resets the statistics of the queue shown.
        case R.queue_details_stat.btn_reset:
            doActionClearStatistics(queueId);
            break;

        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the keyboard and lets the workspace adjust after rotation or another configuration
        // change.
        checkOrientation();
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // 28: confirm dialog for deleting all messages
        return id == 28 ? initDialog() : super.onCreateDialog(id);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false stops this activity from showing its own options menu.
        return false;
    }

    @Override
    public void onDismiss(final QuickActionPopupWindow actionPopupWindow) {
        hoverBar = null;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        switch (v.getId()) {

        case R.queue_details_messages.message:

            // Only an Enter that GUIUtils does not classify as a hardware key event sends the
            // message. Returning true consumes the key, so the field gets no newline. Any other
            // key falls through and returns false.
            if (!GUIUtils.isHardwareKeyEvent(event) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                sendBrodcastMessage();
                ActivityUtils.hideKeyboardFor((TextView)v);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back finishes this activity directly and does not go through super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

        case R.menu_broadcast.item_delete_all:
            // Dialog id 28 is turned into the delete-all confirmation by onCreateDialog through
            // initDialog.
            showDialog(28);
            break;

        }
        // Returns true for every item, whether or not it was handled.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return true;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return super.onRetainNonConfigurationInstance();
    }

    @Override
    public void onScreenChanged(final View newScreen, final int newScreenIndex) {
        // 0: statistic, 1: calls, 2: agents, 3: messages
        if ((newScreenIndex == 0)) {
            // Each screen reloads its own data when it becomes current: 0 the statistics view, 1
            // calls, 2 agents, 3 messages.
            refreshStatView();
        } else if (newScreenIndex == 2) {
            refreshAgentsAdapter();
        } else if (newScreenIndex == 3) {
            refreshMessagesAdapter();
        } else if (newScreenIndex == 1) {
            refreshCallsAdapter();
        }
        ActivityUtils.hideKeyboardFor(editText);
        updateWidgetTitles(newScreen, newScreenIndex);
        editText.clearFocus();
        // The message field is marked selected only on screen 3. onScroll checks that state to
        // decide whether to drop focus.
        editText.setSelected(newScreenIndex == 3);

    }

    @Override
    public void onScreenChanging(final View newScreen, final int newScreenIndex) {

        // Hides the keyboard when the screen being left is the messages screen.
        if (widgetWorkspace.isMessageWidgetSelected()) {
            ActivityUtils.hideKeyboardFor(editText);
        }
        updateWidgetTitles(newScreen, newScreenIndex);
    }

    @Override
    public void onScroll(final float screenFraction) {
        // Drops focus from the message field when the messages screen is scrolled while the field
        // is selected or focused.
        if (widgetWorkspace != null && widgetWorkspace.isMessageWidgetSelected()
                && (editText.isSelected() || editText.isFocused())) {
            clearChildFocus();
        }
    }

    @Override
    public void onShow(final QuickActionPopupWindow actionPopupWindow) {
        hoverBar = actionPopupWindow;
    }
    
    @Override
    public void onUpdate(final String feedName) {
        // Contact status and all four member feeds refresh the same agents list.
        if (feedName.equals("contactstatus")) {
            refreshAgentsAdapter();
        } else if (feedName.equals("queuemembercalls")
                || feedName.equals("queue_members_stat")
                || feedName.equals("queue_members_status")
                || feedName.equals("queue_members")) {
            refreshAgentsAdapter();
        } else if (feedName.equals("queues")) {
            // A change to the queue itself refreshes the header figures and closes any open popup.
            refreshAdapter();
            dismissHoverBar();
        } else if (feedName.equals("queue_call")) {
            refreshCallsAdapter();
            // Call changes close the popup only while the agents or calls screen is showing.
            if (widgetWorkspace.isAgentWidgetSelected() || widgetWorkspace.isCallsWidgetSelected()) {
                dismissHoverBar();
            }
        } else if (feedName.equals("queue_stat_members")) {
            // Member statistics appear only on the statistics screen, as the talking/logged count.
            refreshStatAdapter();
        } else if (feedName.equals("queue_stat_calls")) {
            // Call statistics appear on both the statistics screen and the header, so both are
            // refreshed.
            refreshStatAdapter();
            refreshAdapter();
        } else if (feedName.equals("queuemessages")) {
            // Message changes close the popup only while the messages screen is showing.
            refreshMessagesAdapter();
            if (widgetWorkspace.isMessageWidgetSelected()) {
                dismissHoverBar();
            }
        }
    }

    @Override
    public void processIntentData() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The queue is looked up through queuesService, so initServices must already have run.
            // "pos" defaults to 0 when it is missing.
            queueId = (MetaPID)extras.getParcelable("pid");
            queue = queuesService.getFdpQueue(queueId);
            detailsWidgetPosition = extras.getInt("pos");
        }
    }

    private void refreshAdapter() {
        sendMessage(UPDATE_ADAPTER);
    }

    private void refreshAgentsAdapter() {
        sendMessage(UPDATE_AGENTS_ADAPTER);
    }

    private void refreshCallsAdapter() {
        sendMessage(UPDATE_CALLS_ADAPTER);
    }

    @Override
    public void refreshGUI() {
        // The header is refreshed whatever screen is showing. Of the four screens, only the one
        // currently selected reloads its data.
        refreshTitle();
        refreshView();
        checkOrientation();

        if (widgetWorkspace.isAgentWidgetSelected()) {
            refreshAgentsAdapter();
        } else if (widgetWorkspace.isStatisticWidgetSelected()) {
            refreshStatView();
        } else if (widgetWorkspace.isMessageWidgetSelected()) {
            refreshMessagesAdapter();
        } else if (widgetWorkspace.isCallsWidgetSelected()) {
            refreshCallsAdapter();
        }
        // Registers this activity again as the click listener of both title labels.
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    private void refreshMessagesAdapter() {
        sendMessage(UPDATE_MESSAGES_ADAPTER);
    }

    private void refreshStatAdapter() {
        sendMessage(UPDATE_STAT_ADAPTER);
    }

    private void refreshStatView() {
        // The statistics entries are read once here. The waiting count on the next line reads the
        // call entry again.
        final IFdpQueueStatCalls callsStat = queue.getFdpQueueStatCallsEntry();
        final IFdpQueueStatMembers membersStat = queue.getFdpQueueStatMembersEntry();
        final int waitingCalls = queue.getFdpQueueStatCallsEntry().getWaiting();
        // The call service returns a null object rather than null, so the result is tested with
        // isNull below.
        final IFdpQueueCall longestWaitingCall = qcallService.getLongestWaitingCall(queue.getId());
        // The chronometer runs only when calls are waiting and a longest call exists. Subtracting
        // the call's duration from elapsedRealtime moves the base back in milliseconds, so a call
        // that has waited 90000 ms shows as 01:30 and keeps counting.
        if (waitingCalls > 0 && !longestWaitingCall.isNull()) {
            mStatViewHolder.stat_longest_hold.setBase(SystemClock.elapsedRealtime()
                    - HUDmApplication.getInstance().getDuration(longestWaitingCall.getStartedAt()));
            mStatViewHolder.stat_longest_hold.start();
            mStatViewHolder.stat_longest_hold.setVisibility(View.VISIBLE);
        } else {
            mStatViewHolder.stat_longest_hold.stop();
            mStatViewHolder.stat_longest_hold.setVisibility(View.INVISIBLE);
        }

        mStatViewHolder.stat_calls_holding.setText(Integer.toString(waitingCalls));
        // Formats the active-agents string from the talking count first and the logged-in count
        // second.
        final String activeAgentsCount = getString(R.string.active_agents_count,
                membersStat.getMembersTalking(),
                membersStat.getMembersLogged());
        mStatViewHolder.stat_active_agents.setText(activeAgentsCount);

        mStatViewHolder.stat_abandon.setText(Integer.toString(callsStat.getAbandon()));
        mStatViewHolder.stat_abandon_percent.setText(callsStat.getAbandonPercent() + STAT_PERCENTAGE_POSTFIX);

        mStatViewHolder.stat_complete.setText(Integer.toString(callsStat.getCompleted()));
        mStatViewHolder.stat_complete_percent.setText(callsStat.getCompletedPercent() + STAT_PERCENTAGE_POSTFIX);

        mStatViewHolder.stat_tta_sla.setText(Integer.toString(callsStat.getCompletedSla()));
        mStatViewHolder.stat_tta_sla_percent.setText(callsStat.getCompletedSlaPercent() + STAT_PERCENTAGE_POSTFIX);

        mStatViewHolder.stat_average.setText(TimeUtils.formatTime(callsStat.getAvgTalk()));
        mStatViewHolder.stat_esa.setText(TimeUtils.formatTime(callsStat.getEsa()));
        mStatViewHolder.stat_average_unit.setText(TimeUtils.getFormatTimeUnit(callsStat.getAvgTalk(), this));
        mStatViewHolder.stat_esa_unit.setText(TimeUtils.getFormatTimeUnit(callsStat.getEsa(), this));

        String time = "";
        final long ts = callsStat.getResetTime();
        // A reset time of 0 or less leaves time empty, so reset2 is formatted with an empty
        // string. A positive value is converted from server time to client time and then formatted
        // as a short date and time.
        if (ts > 0) {
            time = DateUtils.getDateTimeShort(this,
                    HUDmApplication.getInstance().calculateServer2ClientTime(ts));
        }

        mStatViewHolder.stat_reset_time.setText(getString(R.string.reset2, time));
    }

    private void refreshTitle() {
        // When the activity is hosted inside a parent activity, the title is set on the parent so
        // that it is visible.
        final Activity parent = getParent();
        final String titleText = queue.getName();
        if (parent != null) {
            parent.setTitle(titleText);
        } else {
            setTitle(titleText);
        }
    }

    /**
     * Update text view at statistic widget.
     */
    private void refreshView() {

        final IFdpQueueStatCalls statCalls = queue.getFdpQueueStatCallsEntry();

        // Concatenating with "" turns each int count into text.
        abandonText.setText("" + statCalls.getAbandon());
        abandonPersentsText.setText(statCalls.getAbandonPercent() + STAT_PERCENTAGE_POSTFIX);

        completeText.setText("" + statCalls.getCompleted());
        completePercentsText.setText(statCalls.getCompletedPercent() + STAT_PERCENTAGE_POSTFIX);

        tta_slaText.setText("" + statCalls.getCompletedSla());
        tta_slaPercentsText.setText(statCalls.getCompletedSlaPercent() + STAT_PERCENTAGE_POSTFIX);

        final int avgTalk = statCalls.getAvgTalk();
        final int esa = statCalls.getEsa();

        averageTalkText.setText(TimeUtils.formatTime(avgTalk));
        averageTalkUnit.setText(TimeUtils.getFormatTimeUnit(avgTalk, this));

        esaText.setText(TimeUtils.formatTime(esa));
        esaUnit.setText(TimeUtils.getFormatTimeUnit(esa, this));

    }

    @Override
    public void removeServiceListeners() {
        // Unregisters the same ten listeners that initServiceListeners created. Each field must
        // already be set, or this throws.
        statusListener.unregister();
        queuesListener.unregister();
        queueCallsListener.unregister();
        queueMembersListener.unregister();
        queueMemberCallsListener.unregister();
        queueMemberStatisticsListener.unregister();
        queueMemberStatusListener.unregister();
        queueMessagesListener.unregister();
        queueStatCallsListener.unregister();
        queueStatMembersListener.unregister();
    }

    /**
     * Find the text in field for message and if is no blank send message
     */
    private void sendBrodcastMessage() {
        final String msg = editText.getText().toString();
        // Blank input is ignored and left in the field. Otherwise the text is broadcast and the
        // field is cleared.
        if (!HUDUtils.isBlank(msg)) {
            doActionSendBroadcastMessage(queueId, msg, false);
            editText.setText("");
        }
    }

    /**
     * Shows contact details for contact with pid <code>pid</code>.
     * 
     * @param pid
     */
    public void showContactDetails(final MetaPID pid) {
        // Builds the contact-details intent for the pid with fixed flag values.
        final Intent detailsIntent = IntentUtils.createContactDetailsIntent(this, pid, false, true, true);
        startActivity(detailsIntent);
    }

    private void updateCurrentItem() {
        // Covers only the header figures; the statistics screen is updated through
        // updateQueueStatItem.
        refreshView();
    }

    /**
     * Reload queue agents adapter
     */
    private void updateQueueAgentsAdapter() {
        final QueueAgentCursorAdapter listAdapter = (QueueAgentCursorAdapter)agentsList.getAdapter();
        // The adapter is refreshed first and the list invalidated after, so rows already on screen
        // are redrawn with the new data.
        GUIUtils.refreshAdapter(listAdapter);
        agentsList.invalidateViews();
    }

    /**
     * Reload queue calls adapter
     */
    private void updateQueueCallsAdapter() {
        final QueueCallCursorAdapter adapter = (QueueCallCursorAdapter)callsList.getAdapter();
        GUIUtils.refreshAdapter(adapter);
        callsList.invalidateViews();
    }

    /**
     * Reload queue messages adapter
     */
    private void updateQueueMessagesAdapter() {
        final QueueMessageCursorAdapter listAdapter = (QueueMessageCursorAdapter)messagesList.getAdapter();
        GUIUtils.refreshAdapter(listAdapter);
        messagesList.invalidateViews();
    }

    private void updateQueueStatItem() {
        refreshStatView();
    }

    private void updateWidgetTitles(final View newScreen, final int newScreenIndex) {

        // For example, with four screens: index 0 leaves the left label blank and the right label
        // shows screen 1's title followed by " >". Index 3 equals getChildCount() - 1, so only the
        // left label shows, reading "< " and screen 2's title. Index 1 or 2 fills both labels.
        if (newScreenIndex == 0) {
            // first screen
            final String rightTitleText = widgetWorkspace.getScreenTitleAt(newScreenIndex + 1);

            titleLeft.setText("");
            titleRight.setText(rightTitleText + TITLE_ARROW_RIGHT);

        } else if (newScreenIndex == widgetWorkspace.getChildCount() - 1) {
            // last screen
            final String leftTitleText = widgetWorkspace.getScreenTitleAt(newScreenIndex - 1);

            titleRight.setText("");
            titleLeft.setText(TITLE_ARROW_LEFT + leftTitleText);

        } else {
            final String rightTitleText = widgetWorkspace.getScreenTitleAt(newScreenIndex + 1);
            final String leftTitleText = widgetWorkspace.getScreenTitleAt(newScreenIndex - 1);
            titleLeft.setText(TITLE_ARROW_LEFT + leftTitleText);
            titleRight.setText(rightTitleText + TITLE_ARROW_RIGHT);
        }
    }

    /**
     * Groups the statistics screen's views so refreshStatView can fill them. Its private
     * constructor means only the enclosing activity creates it.
     */
    private static final class StatViewHolder {
        private TextView stat_calls_holding;

        /**
         * Shows how long the longest-waiting call has waited. refreshStatView starts or stops it
         * and shows or hides it.
         */
        private Chronometer stat_longest_hold;

        private TextView stat_active_agents;

        private TextView stat_abandon;

        private TextView stat_abandon_percent;

        private TextView stat_complete;

        private TextView stat_complete_percent;

        private TextView stat_tta_sla;

        private TextView stat_tta_sla_percent;

        private TextView stat_average_unit;

        private TextView stat_esa_unit;

        private TextView stat_average;

        private TextView stat_esa;

        private TextView stat_reset_time;

        private Button stat_resetButton;

        private StatViewHolder() {

        }
    }
}
