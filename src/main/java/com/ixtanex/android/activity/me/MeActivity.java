/*
 * Runs the home screen: the user's own name, extension, mobile number, picture and chat status, a
 * missed-calls line, the softphone registration state, and a paged widget of chats and calls.
 * Feed, softphone-registration and connecting-state callbacks do not touch views. They post
 * message codes with sendMessage, and handle(Message) sends each code to the matching update
 * method. The setup order matters: initServices supplies quickInboxService and imgHelper,
 * initGUIData builds inboxCursor from that service, and initGUI hands the cursor to the gallery
 * and loads the picture. A broadcast receiver is registered once in refreshGUI and released in
 * onDestroy.
 */
package com.ixtanex.android.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CursorAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.contacts.adapter.ChatStatusHelper;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.me.adapter.QuickInboxCursor;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.widgets.HUDMeWidget;
import com.ixtanex.android.widgets.WorkspacePagingView;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.auth.AuthConnectingStateListener;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.feed.calllog.model.CallLogService;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.quickinbox.model.QuickInboxService;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.sip.SoftphoneRegisterState;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.update.listeners.SoftphoneRegStateListener;
import com.ixtanex.wifi.ConnectivityWatchDog;

public class MeActivity extends HUDActivityBase implements View.OnClickListener, SoftphoneRegStateListener , FeedUpdateListener, AuthConnectingStateListener
{

	/**
	 * Message codes posted through sendMessage; each one is dispatched by a branch of handle.
	 */
	protected static final int UPDATE_IMAGE = 1;

	protected static final int UPDATE_ME = 2;
	protected static final int UPDATE_MISSED_CALLS = 3;
	protected static final int UPDATE_WIFI_BUTTON = 5;
	protected static final int UPDATE_SOFTPHONE_STATE = 6;

	protected static final int UPDATE_QUICK_INBOX = 7;
	protected static final int UPDATE_MY_CALLS = 8;
	protected static final int WIDGET_SWITCH_RIGHT = 9;
	protected static final int WIDGET_SWITCH_LEFT = 10;
	protected static final int DO_QUIT = 11;
	protected static final int RECONNECT_STARTED = 12;
	protected static final int RECONNECT_FINISHED = 13;
	
	/**
	 * Feed listeners created by initServiceListeners, each for one feed name, and unregistered in
	 * removeServiceListeners.
	 */
	private FeedReaderListenerAdapterBase imgListener;
	private FeedReaderListenerAdapterBase quickListener;
	private FeedReaderListenerAdapterBase meListener;
	private FeedReaderListenerAdapterBase myCallsListener;
	private FeedReaderListenerAdapterBase callLogListener;

	
	protected QuickInboxService quickInboxService;
	protected ImageServiceHelper imgHelper;
	private QuickInboxCursor inboxCursor;
	private HUDMeWidget meWidgetsGallery;
	private WorkspacePagingView pagingView;
	
	protected TextView txtNetwork;
	protected TextView txtMissedCalls;
	protected RelativeLayout btnReconnect;
	protected ImageView icoReconnect;

	protected ImageView myImage;
	protected TextView displayNameText;
	protected TextView extNumberText;
	protected TextView mobileNumberText;
	protected TextView chatStatusText;
	
	protected View bottomPanel;
	protected LevelListDrawable bottomPanelDrawable;

	/**
	 * Guards the receiver so repeated refreshGUI calls register it only once; onDestroy
	 * unregisters it and clears the flag.
	 */
	protected boolean receiverRegistered;

	/**
	 * Forwards every received intent to processBroadcastIntent, which reacts only to the
	 * images-downloaded action.
	 */
	protected final BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			processBroadcastIntent(intent);
		}
	};
	
	/**
	 * Picks the screen class for this device: MeActivityTablet when GUIUtils.isTablet2 reports
	 * true, otherwise this class.
	 */
	public static Class<?> getActivity(Context context)
	{
		return GUIUtils.isTablet2(context) ? MeActivityTablet.class : MeActivity.class;
	}
	
	/**
	 * Posts WIDGET_SWITCH_RIGHT rather than paging directly, so handle moves the gallery to screen
	 * 1 (the phone page).
	 */
	protected void doShowPhoneControl()
	{
		sendMessage(WIDGET_SWITCH_RIGHT);
	}
	
	private MetaPID getCurrentLocation() {
        return MeServiceSimple.getInstance().getCurrentLocationId();
    }
	
	@Override
	public int getLayoutResource()
	{
		return R.layout.x_me;
	}

	private MetaPID getMyPid() {
        return MeServiceSimple.getInstance().getMyPid();
    }

	@Override
	public FDPSlice getSlice()
	{
		return FDPSlice.home;
	}

	@Override
	public int getTitleResource()
	{
		return R.string.home;
	}

	/**
	 * Codes with no case here are ignored.
	 */
	@Override
	public void handle(Message msg) 
	{
		switch( msg.what ){
		case UPDATE_IMAGE:
			updateImage();
			break;
		case UPDATE_ME:
			updateMeInfo();
			break;
		case UPDATE_MISSED_CALLS:
			updateMissedCalls();
			break;
		case UPDATE_WIFI_BUTTON:
			updateWifiButton();
			break;
		case UPDATE_SOFTPHONE_STATE:
			updateSoftphoneState();
			break;
		// The cursor is requeried before the chat views are rebuilt so that they read the current
		// quick-inbox rows.
		case UPDATE_QUICK_INBOX:
			inboxCursor.requery();
			meWidgetsGallery.refreshChatsViews();
			break;
		case UPDATE_MY_CALLS:
			meWidgetsGallery.refreshPhoneViews();
			break;
		case WIDGET_SWITCH_RIGHT:
			meWidgetsGallery.setCurrentScreen(1);
			break;
		case WIDGET_SWITCH_LEFT:
			meWidgetsGallery.setCurrentScreen(0);
			break;
		// Assumes the parent is a HUDm. Teardown runs in this order: the parent's update thread
		// and version service stop, services stop, both activities finish, then the client logs
		// out and is destroyed.
		case DO_QUIT:
            Log.i("MeActivity", "do quit");
            HUDm parent = (HUDm) getParent();
            parent.stopUpdateThread(null);
            parent.unbindVersionService(true);
            ActivityUtils.stopServices(this);            
            finish();
            parent.finish();
            HUDmApplication.getInstance().doClientLogoutAndDestroy();			
			break;
		// The button stays disabled while the spinner animation runs, so a second tap cannot start
		// another login until RECONNECT_FINISHED re-enables it.
		case RECONNECT_STARTED:
			icoReconnect.startAnimation(AnimationUtils.loadAnimation(this, R.anim.home_reconnect));
			btnReconnect.setEnabled(false);
			break;
		case RECONNECT_FINISHED:
			icoReconnect.clearAnimation();
			btnReconnect.setEnabled(true);
			break;
		}		
	}

	@Override
	public void initGUI()
	{
		// Requires inboxCursor, which initGUIData creates, to exist before the gallery receives
		// it.
		meWidgetsGallery = (HUDMeWidget) findViewById(R.x_me.workspace);
		pagingView = (WorkspacePagingView) findViewById(R.x_me.paging);
		pagingView.setWorkspace(meWidgetsGallery);

		meWidgetsGallery.setCursor(inboxCursor);
		meWidgetsGallery.refreshViews();
		
		displayNameText = (TextView) findViewById(R.x_me.display_name);
		myImage = (ImageView) findViewById(R.x_me.img);
		extNumberText = (TextView) findViewById(R.x_me.ext_number);
		
		bottomPanel = findViewById(R.x_me.bottom_panel);
		// The layout must give the bottom panel a LevelListDrawable background; its level is the
		// registration state id, so each state selects its own image.
		bottomPanelDrawable = (LevelListDrawable) bottomPanel.getBackground();
		
		SoftphoneRegisterState registerState = HUDmApplication.getInstance().getPhoneApi().getRegisterState();
		bottomPanelDrawable.setLevel(registerState.id);
		
		mobileNumberText = (TextView) findViewById(R.x_me.mobile);
		chatStatusText = (TextView) findViewById(R.x_me.chat_custom_status);
		chatStatusText.setOnClickListener(this);

		txtNetwork = (TextView) findViewById(R.x_me.txt_network);
		txtNetwork.setOnClickListener(this);
		
		txtMissedCalls = (TextView) findViewById(R.x_me.txt_missed_calls);

		btnReconnect = (RelativeLayout) findViewById(R.x_me.btn_reconnect);
		icoReconnect = (ImageView) findViewById(R.x_me.ico_reconnect);
		btnReconnect.setOnClickListener(this);
		
		updateImage();
	}

	@Override
	public void initGUIData()
	{
		// Depends on quickInboxService, which initServices fills in.
		inboxCursor = new QuickInboxCursor(quickInboxService.getModel());
	}

	@Override
	public void initServiceListeners()
	{
		// The feed names here are the same strings that onUpdate compares; "calllog" has no branch
		// there, so its updates post nothing.
		imgListener = initListener(imgListener, "images");

		quickListener = initListener(quickListener, "quickinbox");

		meListener = initListener(meListener, "me");

		callLogListener = initListener(callLogListener, "calllog");

		myCallsListener = initListener(myCallsListener, "mycalls");
		
		// Registration changes arrive in onRegStateChanged, and connecting changes arrive in
		// onConnectingStateChanged.
		HUDmApplication.getInstance().addSoftphoneRegistrationListener(this);
		HUDmApplication.getInstance().addConnectingStateListener(this);
	}

	@Override
	public void initServices()
	{
		quickInboxService = (QuickInboxService) getApplication().getSystemService("quickinbox");
		imgHelper = ImageServiceHelper.getInstance(getApplicationContext());
	}

	/**
	 * Only RESULT_OK with non-null extras is handled. The first key found among pid, phone_number
	 * and recent_call_pid chooses the action. super is called only when none of them is present.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    if (resultCode == RESULT_OK)
		{
			Bundle extras = data.getExtras();
			if (extras != null)
			{
				if (extras.containsKey("pid"))
				{
					processContactResult(extras);
				}
				else if (extras.containsKey("phone_number"))
				{
					processPhoneNumberResult(extras);
				}
				else if (extras.containsKey("recent_call_pid"))
				{
					processRecentCallResult(extras);
				}
				
				else
				{
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * The ToggleButton has already flipped when the click arrives, so isChecked is the wanted
	 * state. Unchecked with the API enabled unregisters. Checked registers when the API is
	 * disabled, or enabled but not registered. Checked with an already registered softphone does
	 * nothing.
	 */
	public void onBtnOnOffClick(View view)
	{
		PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
		boolean isSoftphoneEnabled = phoneApi.isEnabledAPI();
		ToggleButton btnOnOff = (ToggleButton) view;
		
		if (!btnOnOff.isChecked())
		{
			if (isSoftphoneEnabled)
			{
				HUDmApplication.getInstance().doActionRegisterSoftphone(false);
			}
		} 
		else
		{
			SoftphoneRegisterState softphoneState = HUDmApplication.getInstance().getPhoneApi().getState();
			if (!isSoftphoneEnabled || isSoftphoneEnabled && !softphoneState.isRegistered())
			{
				HUDmApplication.getInstance().doActionRegisterSoftphone(true);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		switch (id)
		{
		case R.x_me.txt_network :
			doShowPhoneControl();
			break;

		case R.x_me.btn_reconnect:
			doReconnect();
			break;

		case R.x_me.chat_custom_status:
			ActivityUtils.startChatStatusActivity(this);
			break;
		}
	}
	
	/**
	 * RECONNECT_STARTED is posted before the login call, so the button disables and spins first.
	 */
	protected void doReconnect()
	{
		sendMessage(RECONNECT_STARTED);
		HUDmApplication.getInstance().doClientLoginInSingleThread();
	}
	
	@Override
	public void onConnectingStateChanged(boolean isConnecting)
	{
		// Reports both edges of the connection attempt, so the reconnect spinner starts and stops
		// with it.
		sendMessage(isConnecting ? RECONNECT_STARTED : RECONNECT_FINISHED);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return true;
	}
	
	/**
	 * The parent gets the key first; the default handling runs only if the parent does not consume
	 * it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(getParent().onKeyDown(keyCode, event)){
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true for every item, including ids with no case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
		case R.menu.item_settings:
			ActivityUtils.startSettingActivity(this);
			break;
		case R.menu.item_about:
			ActivityUtils.startAboutActivity(this);
			break;
		case R.menu.item_quit:
			// Quit is posted with a 100 ms delay instead of running inline; the teardown itself
			// happens in handle under DO_QUIT.
			sendMessageDelayed(DO_QUIT, 100);
			break;		
		}
		return true;
	}

	@Override
	public void onRegStateChanged()
	{
		// A registration change refreshes the panel, the network text and the phone views, then
		// the phone views again through UPDATE_WIFI_BUTTON.
		sendMessage(UPDATE_SOFTPHONE_STATE);
		sendMessage(UPDATE_WIFI_BUTTON);
	}
	
	@Override
	public void onUpdate(String feedName)
	{
		if (feedName.equals("me"))
		{
			sendMessage(UPDATE_ME);
		}
		else if (feedName.equals("images"))
		{
			sendMessage(UPDATE_IMAGE);
		}
		else if (feedName.equals("quickinbox"))
		{
			sendMessage(UPDATE_QUICK_INBOX);
		}
		else if (feedName.equals("mycalls"))
		{
			sendMessage(UPDATE_MY_CALLS);
		}
	}

	protected void processBroadcastIntent(Intent intent)
	{
		if (intent.getAction().equals("com.ixtanex.images_downloaded"))
		{
			updateImage();
		}
	}

	/**
	 * Looks up the chosen contact by pid and calls it by contact id, then switches to the calls
	 * tab.
	 */
	private void processContactResult(Bundle extras)
	{
		MetaPID contactPid = (MetaPID) extras.getParcelable("pid");
		IContact toContact = ContactsServiceSimple.getInstance().getContact(contactPid);
		// phone to call
		HUDmApplication.getInstance().getPhoneApi().doActionCallTo(toContact.getId());
		showCallsTab();
	}

	private void processPhoneNumberResult(Bundle extras)
	{
		String phoneNumber = extras.getString("phone_number");
		HUDCallHelper.makeCall(this, phoneNumber);
		showCallsTab();
	}

	/**
	 * Reads the chosen call-log entry from the "calllog" service and dials its phone-to-call
	 * number with the user's current location id, then switches to the calls tab.
	 */
	private void processRecentCallResult(Bundle extras)
	{
		MetaPID pid = (MetaPID) extras.getParcelable("recent_call_pid");
		CallLogService callLogService = (CallLogService) getApplication().getSystemService("calllog");
		ICallLog callLog = callLogService.getCallLog(pid);

		String phone = callLog.getPhoneToCall();
		HUDmApplication.getInstance().getPhoneApi().doActionCallTo(phone, getCurrentLocation());
		showCallsTab();
	}

	protected void processSipRegStateBroadcast(Context context, Intent intent)
	{
		sendMessage(UPDATE_SOFTPHONE_STATE);
	}

	/**
	 * Adds the gallery as a connectivity listener only when a watchdog exists. If any missed chats
	 * exist, the gallery opens on screen 0 (chats). The quick inbox is refreshed through a
	 * message, so the requery runs inside handle.
	 */
	@Override
	public void refreshGUI()
	{
		HUDmApplication app = HUDmApplication.getInstance();
        ConnectivityWatchDog connectivityWatchDog = app.getConnectivityWatchDog();
        if (connectivityWatchDog != null)
        {
            connectivityWatchDog.addConnectivityListener(meWidgetsGallery);            
        }

        if (inboxCursor.getMissedChatsCursor().getCount() > 0)
        {
            sendMessage(WIDGET_SWITCH_LEFT);
        }

		updateSoftphoneState();
		updateMeInfo();
		updateImage();
		sendMessage(UPDATE_QUICK_INBOX);
		// Registered once; it keeps listening while the screen is paused and onDestroy unregisters it.
		if (!receiverRegistered)
		{
			registerReceiver(receiver, new MeIntentFilter());
			receiverRegistered = true;
		}
	}

	/**
	 * Mirrors the feed and connectivity registrations made in initServiceListeners and refreshGUI.
	 */
	@Override
	public void removeServiceListeners()
	{
		imgListener.unregister();
		meListener.unregister();
		myCallsListener.unregister();
		callLogListener.unregister();
		quickListener.unregister();

		ConnectivityWatchDog connectivityWatchDog = HUDmApplication.getInstance().getConnectivityWatchDog();
		if (connectivityWatchDog != null)
		{
			connectivityWatchDog.removeConnectivityListener(meWidgetsGallery);
		}
		HUDmApplication.getInstance().removeWifiGsmListener(this);
		HUDmApplication.getInstance().removeConnectingStateListener(this);
	}
	
	@Override
	protected void onDestroy()
	{
		// The receiver is released before super.onDestroy, and only if refreshGUI registered it.
		if (receiverRegistered)
		{
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		super.onDestroy();
	}

	private void showCallsTab()
	{
		HUDm.swithToCalls();
	}

	/**
	 * Uses the same level mapping as initGUI: the panel drawable's level is the state id, here
	 * taken from getState.
	 */
	protected void updateBottomPanel()
	{
		PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
		SoftphoneRegisterState state = phoneApi.getState();
		bottomPanelDrawable.setLevel(state.id);
	}
	
	private void updateChatStatus()
	{
		// The chat status text must have a LevelListDrawable as its left compound drawable; its
		// level comes from the chat status.
		LevelListDrawable leftDrawable = (LevelListDrawable) chatStatusText.getCompoundDrawables()[0];
		ChatStatusLevel chatStatus = MeServiceSimple.getInstance().getChatStatusLevel();
		Log.i("MeActivity", "updateChatStatus =" + chatStatus.status);
		
		ChatStatusHelper.setMyCustomChatStatus(chatStatusText);
		leftDrawable.setLevel(chatStatus.level);
		
		// The reconnect button appears only when the status is OFFLINE and is disabled while
		// authorization is in progress.
		btnReconnect.setVisibility( (chatStatus == ChatStatusLevel.OFFLINE) ? View.VISIBLE : View.GONE );
		btnReconnect.setEnabled( !HUDmApplication.getInstance().isAuthorizing() );
	}

	void updateContactDetails()
	{
		MeServiceSimple meService = MeServiceSimple.getInstance();
		displayNameText.setText(meService.getDisplayName());
		extNumberText.setText(meService.getPrimaryExtension());
		mobileNumberText.setText(meService.getPhoneMobile());
	}

	void updateGallery(Gallery gallery)
	{
		GUIUtils.refreshAdapter((CursorAdapter) gallery.getAdapter());
	}

	/**
	 * Loads the picture for the user's own pid into myImage; it is called from setup, from the
	 * images feed and from the images-downloaded broadcast.
	 */
	protected void updateImage()
	{
		MetaPID contactPid = getMyPid();
		imgHelper.setImageOld(myImage, contactPid);		
	}

	/**
	 * Refreshes details, chat status, missed chats and missed calls in that order, all from the
	 * same UPDATE_ME message.
	 */
	protected void updateMeInfo()
	{
		updateContactDetails();
		updateChatStatus();
		updateMissedChats();
		updateMissedCalls();
	}
	
	/**
	 * A count of 0 hides the line. A count of 1 uses missed_call and a count of 3 uses
	 * missed_calls; either string is formatted with the count.
	 */
	public void updateMissedCalls()
	{
		int count = MeServiceSimple.getInstance().getMissedCallsCount();
		if (count == 0) 
		{
			txtMissedCalls.setVisibility(View.GONE);
		}
		else
		{
			txtMissedCalls.setVisibility(View.VISIBLE);
			String s = count == 1 ? getString(R.string.missed_call) : getString(R.string.missed_calls);					
			txtMissedCalls.setText(String.format(s, count));
		}
	}

	/**
	 * Does nothing until initGUI has bound the gallery.
	 */
	protected void updateMissedChats()
    {
        if (meWidgetsGallery != null)
        {
            meWidgetsGallery.refreshChatsViews();
            meWidgetsGallery.invalidate();
        }       

    }

	/**
	 * Checked in priority order. An enabled and registered softphone shows "using softphone".
	 * Otherwise a non-null mobile location shows "using carrier data". Otherwise the unregistered
	 * text is shown.
	 */
	protected void updateNetworkText()
	{
		PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
		if (phoneApi.isEnabledAPI() && phoneApi.isRegistred())
		{
			txtNetwork.setText(R.string.using_softphone);
		}
		else if (!LocationServiceSimple.getInstance().getMobileLocation().isNull())
		{
			txtNetwork.setText(R.string.using_carrier_data);
		}
		else
		{
			txtNetwork.setText(R.string.ixtanex_softphone_is_unregistered);
		}
	}
	
	/**
	 * Sets the panel background level, then the network text, then redraws the phone views.
	 */
	protected void updateSoftphoneState()
	{
		updateBottomPanel();
		updateNetworkText();
		meWidgetsGallery.refreshPhoneViews();
	}

	/**
	 * Skips the refresh until the gallery is bound.
	 */
	protected void updateWifiButton()
	{
	    if (meWidgetsGallery != null)
	    {
	        meWidgetsGallery.refreshPhoneViews();
	    }		
	}

	
	
}
