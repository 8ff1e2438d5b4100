/*
 * Tablet variant of the "me" screen, showing the user's profile, softphone registration status and
 * a carousel of missed chats that shows one chat at a time. Feed updates reach onUpdate, which
 * posts message codes, and handle sends those codes to the matching refresh methods, passing codes
 * it doesn't know to the superclass. updateSoftphoneState stores the softphone state in the state
 * field. refreshPhoneView and refreshPhoneState read that field and turn it into a label through
 * stateDescriptions. initGUI must run before any refresh because it creates both view holders and
 * fills the description map, and initGUIData creates the cursor that updateMissedChats and the
 * prev/next buttons move through.
 */
package com.ixtanex.android.activity.me;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.me.adapter.QuickInboxCursor;
import com.ixtanex.android.activity.me.adapter.TypedQuickInboxCursor;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.quickinbox.IQuickInbox;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.sip.SoftphoneRegisterState;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import java.util.HashMap;
import java.util.Map;

public class MeActivityTablet extends MeActivity implements View.OnClickListener {

    private static final String LOG_TAG = "MeActivityTablet";

    /**
     * Prefix for the error logged when the current state has no entry in stateDescriptions.
     */
    private static final String ERROR_NOT_HANDLED_STATE = "Not handled state: ";

    private QuickInboxCursor inboxCursor;
    private View chatParent;

    private MissedChatsViewHolder chatsViewHolder;

    private TypedQuickInboxCursor missedChatsCursor;

    /**
     * Holds the phone control widgets; initGUI fills it and wires its button and label to onClick.
     */
    private static class PhoneViewHolder {

        TextView textRegState;
        ToggleButton btnOnOff;
        private ProgressBar progress;

    }

    /**
     * Local message code; the other codes handled below are inherited from the superclass.
     */
    private static final int REFRESH_GUI = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.x_me_tablet;
    }

    @Override
    public void handle(Message msg) {

        switch (msg.what) {

            case REFRESH_GUI:
                refreshGUI();
                break;

            case UPDATE_QUICK_INBOX:
                updateMissedChats();
                break;

            case UPDATE_MY_CALLS:
                refreshPhoneView();
                break;

            // These codes are consumed here without action so they never reach super.handle.
            case WIDGET_SWITCH_RIGHT:
            case WIDGET_SWITCH_LEFT:
                break;

            default:
                super.handle(msg);
                break;
        }
    }

    /**
     * Maps each register state to a string resource for the status label; init fills it, and a
     * state missing from it yields an empty label plus an error log.
     */
    private final Map<SoftphoneRegisterState, Integer> stateDescriptions = new HashMap<SoftphoneRegisterState, Integer>();

    private SoftphoneRegisterState state = SoftphoneRegisterState.UNREGISTERED;

    /**
     * Calling this again only overwrites the same five keys, so repeated initGUI calls do no harm.
     */
    private void init() {

        stateDescriptions.put(SoftphoneRegisterState.REGISTERED_CARRIER, R.string.connected_carrier);
        stateDescriptions.put(SoftphoneRegisterState.REGISTERING_CARRIER, R.string.connecting_carrier);
        stateDescriptions.put(SoftphoneRegisterState.REGISTERED_WIFI, R.string.connected_wifi);
        stateDescriptions.put(SoftphoneRegisterState.REGISTERING_WIFI, R.string.connecting_wifi);
        stateDescriptions.put(SoftphoneRegisterState.UNREGISTERED, R.string.not_connected);
    }

    @Override
    public void initGUI() {
        init();

        displayNameText = (TextView) findViewById(R.x_me_tablet.display_name);
        myImage = (ImageView) findViewById(R.x_me_tablet.img);
        extNumberText = (TextView) findViewById(R.x_me_tablet.ext_number);
        
        bottomPanel = findViewById(R.x_me_tablet.bottom_panel);
        // The bottom panel background must be a LevelListDrawable or this cast fails; its level is
        // chosen from the register state's id.
        bottomPanelDrawable = (LevelListDrawable) bottomPanel.getBackground();

        // Init and actual update of bottom panel status
        final PhoneAPI api = HUDmApplication.getInstance().getPhoneApi();
        // The starting level comes from getRegisterState, while later changes go through
        // updateBottomPanel in updateSoftphoneState.
        final SoftphoneRegisterState registerState = api.getRegisterState();
        bottomPanelDrawable.setLevel(registerState.id);

        mobileNumberText = (TextView) findViewById(R.x_me_tablet.mobile);
        chatStatusText = (TextView) findViewById(R.x_me_tablet.chat_custom_status);
        chatStatusText.setOnClickListener(this);

        txtNetwork = (TextView) findViewById(R.x_me_tablet.txt_network);
        txtNetwork.setOnClickListener(this);

        txtMissedCalls = (TextView) findViewById(R.x_me_tablet.txt_missed_calls);

        chatParent = findViewById(R.x_me_tablet.chats_parent);
        chatParent.setOnClickListener(this);
        
        btnReconnect = (RelativeLayout) findViewById(R.x_me_tablet.btn_reconnect);
        icoReconnect = (ImageView) findViewById(R.x_me_tablet.ico_reconnect);
        btnReconnect.setOnClickListener(this);

        // Missed chat
        chatsViewHolder = new MissedChatsViewHolder();
        // These views come from the inbox-chat layout and are found through the activity's view
        // tree, so that layout must be part of x_me_tablet.
        chatsViewHolder.id = (TextView) findViewById(R.x_me_inbox_chat._id);
        chatsViewHolder.quick_inbox_id = (TextView) findViewById(R.x_me_inbox_chat.quick_inbox_id);
        chatsViewHolder.avatar = (ImageView) findViewById(R.x_me_inbox_chat.avatar);

        chatsViewHolder.btnNext = (Button) findViewById(R.x_me_inbox_chat.btn_next);
        chatsViewHolder.btnPrev = (Button) findViewById(R.x_me_inbox_chat.btn_prev);
        chatsViewHolder.date = (TextView) findViewById(R.x_me_inbox_chat.date);
        chatsViewHolder.emptyDither = findViewById(R.x_me_inbox_chat.empty_dither);
        chatsViewHolder.msgDither = findViewById(R.x_me_inbox_chat.message_dither);

        chatsViewHolder.name = (TextView) findViewById(R.x_me_inbox_chat.name);
        chatsViewHolder.text = (TextView) findViewById(R.x_me_inbox_chat.text);
        chatsViewHolder.count = (TextView) findViewById(R.x_me_inbox_chat.txt_count);
        chatsViewHolder.title = (TextView) findViewById(R.x_me_inbox_chat.title);

        // Clicks on both the on/off toggle and the registration label are routed to onClick.
        phoneViewHolder = new PhoneViewHolder();
        phoneViewHolder.progress = (ProgressBar) findViewById(R.x_me_phone_control_item.progress);
        phoneViewHolder.btnOnOff = (ToggleButton) findViewById(R.x_me_phone_control_item.btn_onOff);
        phoneViewHolder.btnOnOff.setOnClickListener(this);
        phoneViewHolder.textRegState = (TextView) findViewById(R.x_me_phone_control_item.txt_register_state);
        phoneViewHolder.textRegState.setOnClickListener(this);

        updateImage();
    }

    @Override
    public void initGUIData() {
        // The missed-chats cursor is derived from the quick inbox cursor and is the one stepped
        // through by prev/next and counted in updateMissedChats.
        inboxCursor = new QuickInboxCursor(quickInboxService.getModel());
        missedChatsCursor = inboxCursor.getMissedChatsCursor();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.x_me_tablet.chats_parent:
                // check whether to forward to Chats or to a 1v1 chat directly
                if (findViewById(R.x_me_inbox_chat.empty_dither).getVisibility() == View.VISIBLE) {
                    HUDm.swithToChats(this); // empty result set
                } else {
                    // 1v1 chat. Go directly to it and remove from quick inbox view. Then switch to "chats" tab
                    View tv = findViewById(R.x_me_inbox_chat.quick_inbox_id);
                    // The tags were set by refreshChatsView: this one holds the quick inbox entry
                    // id, and the _id view's tag holds the sender id used to open the chat.
                    MetaPID quick_inbox_id = (MetaPID) tv.getTag();
                    quickInboxService.doActionRemove(quick_inbox_id);

                    tv = findViewById(R.x_me_inbox_chat._id);
                    MetaPID chatCoversationId = (MetaPID) tv.getTag();
                    Intent intentChat = IntentUtils.createChatIntent(chatCoversationId);
                    startActivity(intentChat);
                    HUDm.swithToChats(this);
                }
                break;

            case R.x_me_tablet.btn_reconnect:
                doReconnect();
                break;

            case R.x_me_tablet.txt_network:
                doShowPhoneControl();
                break;

            case R.x_me_tablet.chat_custom_status:
                ActivityUtils.startChatStatusActivity(this);
                break;

            case R.x_me_inbox_chat.btn_prev:
                // Navigation wraps around: with 3 entries at position 0, prev moves to position 2
                // and the counter reads 3/3.
                if (missedChatsCursor.isFirst()) {
                    missedChatsCursor.moveToLast();
                } else {
                    missedChatsCursor.moveToPrevious();
                }
                refreshChatsView();
                break;

            case R.x_me_inbox_chat.btn_next:
                // Next wraps from the last entry back to position 0, so the counter goes from 3/3
                // to 1/3.
                if (missedChatsCursor.isLast()) {
                    missedChatsCursor.moveToFirst();
                } else {
                    missedChatsCursor.moveToNext();
                }
                refreshChatsView();
                break;

            case R.x_me_phone_control_item.btn_onOff:
                onBtnOnOffClick(view);
                break;

            case R.x_me_phone_control_item.txt_register_state:
                ActivityUtils.startLocationActivity(this);
                break;
                
            default:
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true without changing the menu, so the menu is shown as it is.
        return true;
    }

    @Override
    public void onUpdate(String feedName) {

        // Each known feed name is turned into a message code for handle, and unknown names are
        // ignored; "me" triggers the full refreshGUI.
        if (feedName.equals("me")) {
            this.sendMessage(REFRESH_GUI);
        } else if (feedName.equals("images")) {
            this.sendMessage(UPDATE_IMAGE);
        } else if (feedName.equals("calllog")) {
            this.sendMessage(UPDATE_MISSED_CALLS);
        } else if (feedName.equals("quickinbox")) {
            this.sendMessage(UPDATE_QUICK_INBOX);
        } else if (feedName.equals("mycalls")) {
            this.sendMessage(UPDATE_MY_CALLS);
        }
    }

    private void refreshChatsView() {
        // The cursor must sit on a valid entry; updateMissedChats calls this only when the count
        // is above zero.
        final IQuickInbox entry = missedChatsCursor.getEntry();

        chatsViewHolder.msgDither.setVisibility(View.VISIBLE);
        chatsViewHolder.emptyDither.setVisibility(View.GONE);

        // The contact is looked up by the entry's sender id, and its id drives the avatar.
        IContact contact = ContactsServiceSimple.getInstance().getContact(entry.getSenderId());

        chatsViewHolder.id.setTag(entry.getSenderId());

        // remember quickinbox_id in view to delete entry by clicking
        chatsViewHolder.quick_inbox_id.setTag(entry.getId());

        imgHelper.setImage(chatsViewHolder.avatar, contact.getId());

        chatsViewHolder.name.setText(contact.getDisplayName());
        chatsViewHolder.date.setText(DateUtils.getDateTimeShort2(this,HUDmApplication
                        .getInstance().calculateServer2ClientTime(
                                entry.getTime())));
        // Turns literal backslash-n sequences in the message into real line breaks.
        chatsViewHolder.text.setText(entry.getMessage().replace("\\n","\n"));

        // current_position/all_count_of_element_in_set -> e.g. 2/5
        int currPos = missedChatsCursor.getPosition() + 1;
        final String value = getString(R.string.x_me_chat_message_count,currPos,missedChatsCursor.getCount());
        chatsViewHolder.count.setText(value);
        chatsViewHolder.count.invalidate();
    }

    @Override
    public void refreshGUI() {

        // updateSoftphoneState must run first because it stores the state that refreshPhoneView
        // reads; it also calls refreshPhoneView itself, so the phone view is refreshed twice.
        updateSoftphoneState();
        updateMeInfo();
        updateImage();
        updateMissedChats();

        refreshPhoneView();

        // The flag ensures the receiver for MeIntentFilter's image-download action is registered
        // only once, however often refreshGUI runs.
        if (!receiverRegistered) {
            registerReceiver(this.receiver, new MeIntentFilter());
            receiverRegistered = true;
        }
    }
    
    /**
     * Widgets of the single missed-chat card; id and quick_inbox_id are used only to carry tags
     * for onClick.
     */
    private static final class MissedChatsViewHolder {
        private TextView id;
        private TextView quick_inbox_id;
        private ImageView avatar;
        private Button btnNext;
        private Button btnPrev;
        private TextView date;
        private View emptyDither;

        private View msgDither;

        private TextView name;
        private TextView text;
        private TextView count;
        public TextView title;
    }

    private void refreshPhoneState() {

        String text;
        if (stateDescriptions.containsKey(state)) {
            text = getString(stateDescriptions.get(state));
        } else {
            text = "";
            Log.e(LOG_TAG, ERROR_NOT_HANDLED_STATE + state);
        }
        phoneViewHolder.textRegState.setText(text);

        // An indeterminate spinner is shown only while a registering state is active and hidden
        // otherwise.
        if (state.isRegistering()) {
            phoneViewHolder.progress.setVisibility(View.VISIBLE);
            phoneViewHolder.progress.setIndeterminate(true);
        } else {
            phoneViewHolder.progress.setVisibility(View.GONE);
        }

        phoneViewHolder.btnOnOff.setOnClickListener(this);
    }

    protected void refreshPhoneView() {

        final boolean isSipApi = HUDmApplication.getInstance().getPhoneApi().isEnabledAPI();
        // Checked only when the SIP API is enabled and the state is not UNREGISTERED; for example,
        // an enabled API with REGISTERING_WIFI shows it checked.
        phoneViewHolder.btnOnOff.setChecked(isSipApi&&state != SoftphoneRegisterState.UNREGISTERED);
        // The toggle is disabled only while the SIP API is enabled and an active SIP call exists.
        final boolean disabled = isSipApi&&MycallServiceSimple.getInstance().hasActiveSipCall(true);
        phoneViewHolder.btnOnOff.setEnabled(!disabled);
        refreshPhoneState();
    }

    @Override
    protected void updateMissedChats() {

        // Requery reloads entries from the model, so the count reflects the latest quick inbox
        // contents.
        missedChatsCursor.requery();
        int count_entries = missedChatsCursor.getCount();

        // With no entries, the message view is hidden and the empty view is shown; onClick checks
        // that view to decide where to go.
        if (count_entries == 0) {
            chatsViewHolder.msgDither.setVisibility(View.GONE);
            chatsViewHolder.emptyDither.setVisibility(View.VISIBLE);
        } else {
            chatsViewHolder.btnPrev.setOnClickListener(this);
            chatsViewHolder.btnNext.setOnClickListener(this);
            refreshChatsView();
        }
    }

    @Override
    protected void updateSoftphoneState() {

        final PhoneAPI api = HUDmApplication.getInstance().getPhoneApi();
        // Stored in the field so refreshPhoneView and refreshPhoneState can read it without
        // querying the API again.
        state = api.getState();

        refreshPhoneView();

        // update bottom panel
        updateBottomPanel();

        updateNetworkText();
    }

    @Override
    protected void updateWifiButton() {
        refreshPhoneView();
    }
    
    /**
     * Created in initGUI; every phone refresh dereferences it.
     */
    private PhoneViewHolder phoneViewHolder;
}
