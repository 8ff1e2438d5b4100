/*
 * A two-screen Workspace for the Me tab: screen 0 pages through missed chat messages from a
 * QuickInboxCursor, and screen 1 shows and toggles softphone registration. setCursor must be
 * called before refreshChatsViews or any click, because both read the missed-chats cursor from it.
 * The refresh methods build their view holders lazily on the first call and register this object
 * as click listener, so clicks only arrive after a refresh. onClick then routes each tap by view
 * id. Every ConnectivityListener callback redraws the phone screen.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.me.adapter.QuickInboxCursor;
import com.ixtanex.android.activity.me.adapter.TypedQuickInboxCursor;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.quickinbox.IQuickInbox;
import com.ixtanex.fdp.feed.quickinbox.model.QuickInboxService;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.sip.SoftphoneRegisterState;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.wifi.ConnectivityListener;

import java.util.HashMap;
import java.util.Map;

/**
 * This view class represents widget for view displayed
 * on Me tab of HUDm. It contains carousel with two views
 * 1. Chat messages
 * 2. Phone control
 */
public class HUDMeWidget extends Workspace implements View.OnClickListener, ConnectivityListener
{
	/**
	 * Maps each softphone state to the string resource shown under the toggle; a state missing
	 * from the map is logged and shown as empty text.
	 */
	static private final Map<SoftphoneRegisterState, Integer> stateDescriptions;	
	
	public static final int WIDGET_CHATS = 0;
	public static final int WIDGET_PHONE_CONTROL = 1;
	
	private static final String  ERROR_NOT_HANDLED_STATE = "Not handled state: ";
	
	private final ImageServiceHelper imgHelper;
	private PhoneViewHolder          phoneViewHolder;
	private ChatsViewHolder          viewHolder;
	/**
	 * Set only through setCursor and null until then.
	 */
	private QuickInboxCursor         cursor;
	
	/**
	 * Initializing static map 
	 */
	static
	{
		stateDescriptions = new HashMap<SoftphoneRegisterState, Integer>();
		stateDescriptions.put(SoftphoneRegisterState.REGISTERED_CARRIER, R.string.connected_carrier);
		stateDescriptions.put(SoftphoneRegisterState.REGISTERING_CARRIER,R.string.connecting_carrier);
		stateDescriptions.put(SoftphoneRegisterState.REGISTERED_WIFI,    R.string.connected_wifi);
		stateDescriptions.put(SoftphoneRegisterState.REGISTERING_WIFI,   R.string.connecting_wifi);
		stateDescriptions.put(SoftphoneRegisterState.UNREGISTERED,       R.string.not_connected);
	}

	public HUDMeWidget(final Context context,
	                   final AttributeSet attrs)
	{
		super(context, attrs);
		imgHelper = ImageServiceHelper.getInstance(context);
		init();
	}

	/**
	 * The order fixes the screen indexes: the chat layout becomes screen 0 (WIDGET_CHATS) and
	 * phone control becomes screen 1 (WIDGET_PHONE_CONTROL).
	 */
	private void addViews(final Context context)
    {
	    addView(R.layout.x_me_inbox_chat);
	    addView(R.layout.x_me_phone_control_item);
    }
	
	private void enablePhoneDithering(final View convertView)
	{
		GUIUtils.enableBackgroundDithering(convertView, R.x_me_phone_control_item.dither);	
	}	

	@Override
    protected int getDefaultScreen()
    {
	    // Starts on the chats screen.
	    return 0;
    }

	private void init()
	{
		addViews(getContext());
	}

	public void onBtnOnOffClick(final View view)
	{
		final boolean isSoftphoneEnabled;
		final PhoneAPI phoneApi;
		
		phoneApi = HUDmApplication.getInstance().getPhoneApi();
		// Without a phone API nothing can change; the redraw resets the toggle to the unregistered
		// defaults.
		if (phoneApi == null)
		{
			refreshPhoneViews();
			return;
		}
		isSoftphoneEnabled = phoneApi.isEnabledAPI();
		final ToggleButton btnOnOff = (ToggleButton) view;
		// The toggle's checked state is read after the tap has flipped it, so it holds the
		// requested state. Unchecked unregisters only if the API is enabled. Checked registers
		// when the API is disabled, or enabled but not registered. An enabled, registered
		// softphone is left alone.
		if (!btnOnOff.isChecked())
		{
			if (isSoftphoneEnabled)
			{
				HUDmApplication.getInstance().doActionRegisterSoftphone(false);
			}
		}
		else
		{
			final SoftphoneRegisterState softphoneState;
			softphoneState = HUDmApplication.getInstance().getPhoneApi().getState();
						
			if (!isSoftphoneEnabled || (isSoftphoneEnabled && !softphoneState.isRegistered()))
			{
				HUDmApplication.getInstance().doActionRegisterSoftphone(true);
			}						
		}		
	}

	@Override
	public void onClick(final View v)
	{
		final TypedQuickInboxCursor missedChatsCursor;
		// Fetched before the switch, so every click, including phone-control ones, needs the
		// cursor to be set.
		missedChatsCursor = cursor.getMissedChatsCursor();
		
		switch (v.getId())
		{
			case R.x_me_inbox_chat.empty_dither:
				//Switch to Chats Tab
				HUDm.swithToChats(getContext());
				break;
				
			// refreshChatsViews disables these buttons at the first and last entries, so the moves
			// stay inside the cursor.
			case R.x_me_inbox_chat.btn_prev:
				missedChatsCursor.moveToPrevious();
				refreshChatsViews();
				break;
				
			case R.x_me_inbox_chat.btn_next:
				missedChatsCursor.moveToNext();
				refreshChatsViews();
				break;
				
			// Tapping a message removes it from the quick inbox by the id tagged in
			// refreshChatsViews, then opens a chat with its sender and switches to the Chats tab.
			case R.x_me_inbox_chat.message_dither:
				final MetaPID senderId;
				senderId = (MetaPID)viewHolder.id.getTag();
				
				final View quickInboxIdView;
				quickInboxIdView = viewHolder.quick_inbox_id;
				
				final MetaPID quickInboxId;
				quickInboxId = (MetaPID)quickInboxIdView.getTag();
				
				// delete the item
				final QuickInboxService quickInboxService;
				// Looked up by the name "quickinbox" on the application context and cast, so a
				// service must be available there under that name.
				quickInboxService = (QuickInboxService) 
						       getContext().getApplicationContext().getSystemService("quickinbox");	
				quickInboxService.doActionRemove(quickInboxId);
				
				
				final Intent chatIntent;
				chatIntent = IntentUtils.createChatIntent(senderId);
				getContext().startActivity(chatIntent);
				
				HUDm.swithToChats(getContext());
				
				break;
				
			case R.x_me_phone_control_item.btn_onOff:
				onBtnOnOffClick(v);
				break;

			case R.x_me_phone_control_item.txt_register_state:
				ActivityUtils.startLocationActivity(getContext());
				break;
		}
	}
	
	@Override
	public void onGSMConnected()
	{
		refreshPhoneViews();
	}

	@Override
	public void onGSMDisconnected()
	{
		refreshPhoneViews();
	}

	@Override
	public void onNetworkConnected()
	{
		refreshPhoneViews();
	}

	@Override
	public void onNetworkDisconnected()
	{
		refreshPhoneViews();
	}

	@Override
	public void onWifiConnected()
	{
		refreshPhoneViews();
	}

	@Override
	public void onWifiDisconnected()
	{
		refreshPhoneViews();
	}	

	public void refreshChatsViews()
	{
		final TypedQuickInboxCursor missedChatsCursor;
		missedChatsCursor = cursor.getMissedChatsCursor();
			
		// On the first call only: finds the chat views and makes this widget their click listener.
		if (viewHolder == null)
		{
			viewHolder = new ChatsViewHolder();
			viewHolder.id    		  = ((TextView) findViewById(R.x_me_inbox_chat._id));
			viewHolder.quick_inbox_id = ((TextView) findViewById(R.x_me_inbox_chat.quick_inbox_id));
			viewHolder.avatar         = ((ImageView) findViewById(R.x_me_inbox_chat.avatar));
			viewHolder.btnNext        = ((Button) findViewById(R.x_me_inbox_chat.btn_next));
			viewHolder.btnNext.setOnClickListener(this);
			viewHolder.btnPrev        = ((Button) findViewById(R.x_me_inbox_chat.btn_prev));
			viewHolder.btnPrev.setOnClickListener(this);
			viewHolder.date           = ((TextView) findViewById(R.x_me_inbox_chat.date));
			viewHolder.emptyDither    = (findViewById(R.x_me_inbox_chat.empty_dither));		
			viewHolder.emptyDither.setOnClickListener(this);
			viewHolder.msgDither      = (findViewById(R.x_me_inbox_chat.message_dither));
			viewHolder.msgDither.setOnClickListener(this);
			viewHolder.name           = ((TextView) findViewById(R.x_me_inbox_chat.name));
			viewHolder.text           = ((TextView) findViewById(R.x_me_inbox_chat.text));
			viewHolder.count          = ((TextView) findViewById(R.x_me_inbox_chat.txt_count));
		}
		
		// With no missed chats the empty placeholder is shown, and tapping it opens the Chats tab.
		if (missedChatsCursor.getCount() <= 0)
		{ 
			viewHolder.emptyDither.setVisibility(View.VISIBLE);
			viewHolder.msgDither.setVisibility(View.GONE);				
		}
		else
		{
			viewHolder.emptyDither.setVisibility(View.GONE);
			viewHolder.msgDither.setVisibility(View.VISIBLE);
			
			// show the chats screen
			setCurrentScreen(WIDGET_CHATS);
			
			final IQuickInbox entry;
			// Shows the entry at the cursor's current position; this method never moves the
			// cursor, only the prev and next buttons do.
			entry = missedChatsCursor.getEntry();
			
			final MetaPID senderId;
			senderId = entry.getSenderId();
			
			viewHolder.msgDither.setVisibility(View.VISIBLE);
			viewHolder.emptyDither.setVisibility(View.GONE);
			
			final IContact contact;
			contact = ContactsServiceSimple.getInstance().getContact(senderId);
			
			viewHolder.msgDither.setTag(senderId);
			viewHolder.id.setTag(senderId);
			viewHolder.quick_inbox_id.setTag(entry.getId());
			
			imgHelper.setImage(viewHolder.avatar, contact.getId());
			// Falls back to the name stored with the message when the sender is not a known
			// contact.
			viewHolder.name.setText(contact.isNull() ? entry.getDisplayName() : contact.getDisplayName());
			viewHolder.date.setText(DateUtils.getDateTimeShort2(getContext(),
			                                                    HUDmApplication.getInstance().calculateServer2ClientTime(entry.getTime())));
			viewHolder.text.setText(entry.getMessage());
			viewHolder.btnNext.setEnabled(!missedChatsCursor.isLast());
			viewHolder.btnPrev.setEnabled(!missedChatsCursor.isFirst());
			
			final int currPos;
			// Positions are zero-based, so the third of five entries (position 2) yields 3 and 5
			// for the count string.
			currPos = missedChatsCursor.getPosition() + 1;
			final String countText;
			countText = getContext().getString(R.string.x_me_chat_message_count,
			                                   currPos,
			                                   missedChatsCursor.getCount());
			
			viewHolder.count.setText(countText);
			viewHolder.count.invalidate();			
		}					
	}

	public void refreshPhoneViews()
	{
		// Runs on every refresh, not only when the holder is first built.
		enablePhoneDithering(this);				
		
		if (phoneViewHolder == null)
		{
			phoneViewHolder             = new PhoneViewHolder();
			phoneViewHolder.progress    = (ProgressBar) findViewById(R.x_me_phone_control_item.progress);
			phoneViewHolder.btnOnOff	= (ToggleButton) findViewById(R.x_me_phone_control_item.btn_onOff);
			phoneViewHolder.btnOnOff.setOnClickListener(this);
			phoneViewHolder.textRegState = (TextView) findViewById(R.x_me_phone_control_item.txt_register_state);
			phoneViewHolder.textRegState.setOnClickListener(this);
		}
		
		final HUDmApplication app;
		app = HUDmApplication.getInstance();
		// These defaults remain when there is no phone API: disabled and UNREGISTERED, which give
		// an unchecked toggle and the not-connected text.
		boolean isSipApi = false;
		PhoneAPI api = null;
		SoftphoneRegisterState state = SoftphoneRegisterState.UNREGISTERED;
		
		api = app.getPhoneApi();
		if (api != null)
		{
			isSipApi = api.isEnabledAPI();
			state = api.getState();
		}
				
		// Checked only for an enabled API in a state other than UNREGISTERED, so a registering
		// softphone already shows as on. The toggle is disabled while an enabled softphone has an
		// active SIP call, so it cannot be switched during that call.
		phoneViewHolder.btnOnOff.setChecked(isSipApi && state != SoftphoneRegisterState.UNREGISTERED);			
		phoneViewHolder.btnOnOff.setEnabled(!(isSipApi && MycallServiceSimple.getInstance().hasActiveSipCall(true)));
				
		String text = "";
		if (stateDescriptions.containsKey(state))
		{
			text = getContext().getResources().getString(stateDescriptions.get(state));
		}
		else
		{
			Log.e(HUDMeWidget.class.getSimpleName(), ERROR_NOT_HANDLED_STATE + state);
			
		}
		phoneViewHolder.textRegState.setText(text);
		
		// Registering states show an indeterminate spinner; any other state hides it.
		if (state.isRegistering())
		{
			phoneViewHolder.progress.setVisibility(View.VISIBLE);
			phoneViewHolder.progress.setIndeterminate(true);
		}
		else
		{
			phoneViewHolder.progress.setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Phone first, then chats; the chats refresh may switch to screen 0 when missed chats exist.
	 */
	public void refreshViews()
	{
		refreshPhoneViews();
		refreshChatsViews();
	}
	
	public void setCursor(QuickInboxCursor aCursor)
	{
		cursor = aCursor;
	}

	private static class ChatsViewHolder
	{
		private ImageView avatar;
		private Button    btnNext;
		private Button    btnPrev;
		private TextView  count;
		private TextView  date;
		private View      emptyDither;
		private TextView  id;
		private View      msgDither;
		private TextView  name;
		private TextView  quick_inbox_id;
        private TextView  text;
	}

	private static class PhoneViewHolder
	{
		ToggleButton      btnOnOff;
		private ProgressBar progress;
		TextView  textRegState;	
	}	
}
