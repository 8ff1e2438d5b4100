/*
 * Keeps the app's status-bar notifications in step with chat, call and voicemail events while the
 * app is in the background, and clears them when it returns to the foreground. Entries are loaded
 * through NotificationsDBHelper in init, then pushed or deleted by pid through onPushItem and
 * onDelete. Incoming calls go to their own maps, keep stable event ids and start a ring, while
 * other types are shown as one summary built from the newest entry. Telephony call-state and
 * connectivity callbacks set the flags that decide whether to ring and whether to show a
 * connection error. init must run before the other calls, because helper is created there.
 */
package com.ixtanex.activity.notifacation;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;
import com.ixtanex.activity.notifacation.reader.ChatMessageNotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.IncomingCallNotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.MissedCallNotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.NotificationEntryReader;
import com.ixtanex.activity.notifacation.reader.VMNotificationEntryReader;
import com.ixtanex.android.activity.main.notifications.ActiveCallNotificationListener;
import com.ixtanex.android.activity.utils.NotificationHelper;
import com.ixtanex.app.listeners.BackgroundListener;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.softphone.sip.CustomRingtone;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.wifi.ConnectivityListener;
import com.ixtanex.wifi.ConnectivityWatchDog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationsManager extends PhoneStateListener implements BackgroundListener{
	
	private static final String LOG_TAG = "NotificationsManager";
	
	/**
	 * Non-incoming-call entries in arrival order, so the last element is the newest and drives the
	 * summary. It is kept in step with pid2entry, so each pid appears once.
	 */
	private final List<NotificationEntry> notificationEntries = new ArrayList<NotificationEntry>();
	
	private final Map<String, NotificationEntry> pid2entry = new HashMap<String , NotificationEntry>();
	
	/**
	 * Incoming calls are tracked apart from other entries and never appear in the summary list.
	 */
	private final Map<String, NotificationEntry> incomingCallPid2entry = new HashMap<String , NotificationEntry>();

	/**
	 * Maps an entry's own id to the notification id used to show and cancel its notification. Its
	 * size decides when the ring starts and stops.
	 */
	private final Map<String, Integer> incomingCallPid2EventId = new HashMap<String , Integer>();
	
	private final Context context = HUDmApplication.getInstance();
	
	/**
	 * Last telephony call state seen, updated only while the app is in the background.
	 */
	private int callState;
	
	private boolean listeningCallState = false;
	
	private final NertworkListener network = new NertworkListener();
	
	private boolean hasConnection;
	
	private MediaPlayer mPlayer;
	
	private NotificationsDBHelper helper;
	
	private boolean isBackground;
	
	/**
	 * Next notification id for a new incoming-call notification. init sets it one past the highest
	 * id the helper reports.
	 */
	private int idCounter;
	
	private static final int VIBRATION_LENGTH = 1000;
	
	private boolean destroyed = false;
	
	/**
	 * Together with playedDefaultNSound, this limits sounds to one chat sound and one default
	 * sound until onSyncStart or onSyncComplete resets both flags.
	 */
	private boolean playedNewChat = false;
	
	private boolean playedDefaultNSound = false;
	
	private final Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	
	/**
	 * Single background thread that runs ringStopTask after the ringtone's duration.
	 */
	Timer timer = new Timer();
	
	/**
	 * Pending stop for the MediaPlayer ring. It is read and written under this object's monitor,
	 * and initPlayer cancels it.
	 */
	private TimerTask ringStopTask;
	
	public NotificationsManager(){
		Log.i(LOG_TAG, "NotificationsManager created");
		
	}

	/**
	 * The order matters. helper must exist before entries are read, and the counter is taken after
	 * reading. onBackground posts the loaded entries, because database entries are stored
	 * silently.
	 */
	public void init() {
		helper = new NotificationsDBHelper(context);
		readEntriesFromStorage();
		this.idCounter = helper.getMaxEventId(20) + 1;
		MycallServiceSimple.getInstance().addUpdateListener(new ActiveCallNotificationListener(context, this));
		onBackground(HUDmApplication.getInstance().isBackground());
		network.init();
	}

	private void readEntriesFromStorage() {
		onSyncStart();
		readEntries(new ChatMessageNotificationEntryReader());
		readEntries(new MissedCallNotificationEntryReader());
		readEntries(new IncomingCallNotificationEntryReader());
		readEntries(new VMNotificationEntryReader());
		onSyncComplete();
		Log.i(LOG_TAG, "NotificationsManager inited.");
	}

	public NotificationsDBHelper getDBHelper() {
		return helper;
	}
	
	private void readEntries(NotificationEntryReader reader) {
		helper.read(reader, this);
	}
	
	private void resetCounter() {
		this.idCounter = 21;
	}
	
	public void onSyncStart() {
		this.playedNewChat = false;
		this.playedDefaultNSound = false;
	}
	
	/**
	 * Registers with TelephonyManager only when the requested state differs, so repeated
	 * onBackground calls do not register twice.
	 */
	private void listenCallState(boolean listen) {
		if(listeningCallState != listen) {
		    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    tm.listen(this, listen ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE); 
		    listeningCallState = listen;
		}
	}

	/**
	 * Incoming-call removal is tried first. Only when no incoming-call entry had this pid are the
	 * other entries searched, and the summary is refreshed only if one was removed.
	 */
	public void onDelete(String pid) {
		if(!removeIncomingCallNotification(pid)) {
			NotificationEntry entry = pid2entry.remove(pid);
			if(entry != null) {
				this.notificationEntries.remove(entry);
				updateNotification();
			}
		}
	}
	
	/**
	 * A second push for the same pid replaces the old entry and moves it to the end, so it becomes
	 * the newest. Entries read from the database are stored without refreshing the notification.
	 */
	public void onPushItem(String pid ,NotificationEntry entry) {
		if(entry.getType() == NotificationType.INCOMING_CALL) {
			updateIncomingCallNotification(pid, entry);
		}else{
			NotificationEntry old =  pid2entry.put(pid, entry);
			if(old != null) {
				notificationEntries.remove(old);
			}
			this.notificationEntries.add(entry);
			if(!entry.isFromDataBase()) {
				updateNotification();
			}
		}
	}

	public void onSyncComplete() {
		this.playedNewChat = false;
		this.playedDefaultNSound = false;
	}

	/**
	 * Nothing is shown in the foreground. In the background an active SIP call replaces the event
	 * summary. Otherwise the newest entry is shown with the whole list, or the plain background
	 * notification if the list is empty. Without a connection the error notification is posted as
	 * well.
	 */
	private void updateNotification() {
		if(isBackground) {
			if(hasActiveSipCall()) {
				NotificationHelper.getInstance(context).showActiveCallNotification(getCallNotificationText());
			}else {
				if(notificationEntries.isEmpty()) {
					NotificationHelper.getInstance(context).showBackgroundNotification();
				}else {
					showNotification(notificationEntries.get(notificationEntries.size() - 1) , notificationEntries);
				}
				if(!hasConnection) {
					onConnectionError();
				}
			}
		}
	}

	
	/**
	 * Example: a new call whose entry id is "a", with idCounter at 25, gets event id 25 and the
	 * counter becomes 26. The id is written to the helper and the notification is shown. A
	 * repeated push for "a" reuses 25. An entry from the database keeps its stored event id and is
	 * neither shown nor written again.
	 */
	private void updateIncomingCallNotification(String pid, NotificationEntry entry) {
		this.incomingCallPid2entry.put(pid, entry);
		Integer eventId = incomingCallPid2EventId.get(entry.getId());
		if(eventId == null){
			int newEventId;
			if(entry.isFromDataBase()){
				newEventId = entry.getEventId();
			}else {
				newEventId = this.idCounter ++;
			}
			eventId = newEventId;
			this.incomingCallPid2EventId.put(entry.getId(), eventId);
		}
		if(!entry.isFromDataBase()){
			entry.setEventId(eventId);
			this.helper.updateEventId(entry.getId(), eventId);
			NotificationHelper.getInstance(context).showSingleEventNotification(eventId, entry);
		}
		// Rings only when this is the only tracked incoming call and the phone has no call of its
		// own, so a second incoming call does not restart the ring.
		if(incomingCallPid2EventId.size() == 1 && callState == TelephonyManager.CALL_STATE_IDLE) {
			startIncomingCallRing();
		}
	}
	
	/**
	 * Cancels the notification and stops the ring once no incoming call remains. Returns true only
	 * if pid had an incoming-call entry, which tells onDelete whether to search further.
	 */
	private boolean removeIncomingCallNotification(String pid) {
		Integer id = incomingCallPid2EventId.remove(pid);
		if(id != null) {
			NotificationHelper.getInstance(context).cancel(id);
		}
		if(incomingCallPid2EventId.size() == 0) {
			stopIncomingCallRing();
		}
		return incomingCallPid2entry.remove(pid) != null;
	}	

	/**
	 * Silent ringer mode skips the ring. A ringtone from the app's ringtone helper plays once with
	 * no scheduled stop. Otherwise the shared MediaPlayer plays the URI, and a timer task stops it
	 * after its duration.
	 */
	private void startIncomingCallRing() {
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			Log.d(LOG_TAG,"skipping incoming ring because profile is Silent");
		}else {
			String ringtonUri = SinglePreferenceProvider.getInstance().getIncomingRingtoneUri();
			final HUDmApplication app = (HUDmApplication) context.getApplicationContext();
			CustomRingtone customRington = app.getRingtoneHelper().getFdpRingtone(ringtonUri);
			if(customRington != null){
				customRington.setLooping(false);
				customRington.play();
			}else{
				initPlayer(Uri.parse(ringtonUri));
				// initPlayer releases and nulls mPlayer when setup throws, leaving nothing to
				// play.
				if(mPlayer == null) {
					return;
				}
				final int duration = mPlayer.getDuration();
				mPlayer.start();
				// stop the ring once it has played through
				synchronized(this) {
					ringStopTask = new TimerTask() {
						@Override
						public void run() {
							synchronized(NotificationsManager.this) {
								// initPlayer cancels and nulls ringStopTask before reusing the
								// player. A superseded task therefore finds another value here and
								// leaves the newer sound playing.
								if(ringStopTask == this) {
									ringStopTask = null;
									mPlayer.stop();
								}
							}
						}
					};
					timer.schedule(ringStopTask, duration);
				}
			}
		}
	}
	
	private void stopIncomingCallRing() {	
		if(mPlayer != null) {
			mPlayer.stop();
		}
	}

	/**
	 * Call state is listened to only in the background. When the phone goes idle the ring resumes
	 * if incoming calls are still tracked. Any other state stops the ring so it does not sound
	 * over a phone call.
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if(isBackground) {
			this.callState = state;
			if(state == TelephonyManager.CALL_STATE_IDLE) {
				if(!incomingCallPid2EventId.isEmpty()) {
					startIncomingCallRing();
				}
			}else {
				stopIncomingCallRing();
			}	
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	@Override
	public void onBackground(boolean background) {
		if(!destroyed) {
			this.isBackground = background;
			listenCallState(background);
			if(background) {
				updateNotification();
			}else {
				clearNotifications();
			}
		}
	}

	public void onBgDataSettingsChanged() {
		if(destroyed || !isBackground) return;
	}

	/**
	 * Returns null when no SIP call is active. Otherwise it puts the active call's display name
	 * into the have_active_call string.
	 */
	private String getCallNotificationText() {
		String text = null;
		if(hasActiveSipCall()) {
			IMycall call = MycallServiceSimple.getInstance().getActiveSipCall(false);
			String displayName = call.getDisplayName();		
			text = context.getResources().getString(R.string.have_active_call,displayName);
		}
		return text;
	}

	public void onActiveCallChanged() {
		if(!destroyed) {
			updateNotification();
		}
	}

	/**
	 * Uses notification id 0, which onConnectionOk cancels. The text tells a live network with a
	 * silent server apart from a lost network.
	 */
	public void onConnectionError() {
		if(!destroyed && isBackground) {
			final String title = context.getString(R.string.notifications_stopped);
			String text;
			if(hasConnection) {
				text = context.getString(R.string.server_doesnt_respond);
			}else {
				text = context.getString(R.string.connection_lost);
			}
			NotificationHelper.getInstance(context).showSingleNotification(0, title, text);
		}
	}

	/**
	 * Example, between sync resets: for a missed call, then another, then a chat, the first call
	 * plays the default sound through the helper and sets the flag. The second call shows
	 * silently. The chat shows and plays the chat sound once through playChatSound.
	 */
	private void showNotification(NotificationEntry entry, List<NotificationEntry> notificationEntries) {
		boolean toPlayDefaultSound = entry.getType() != NotificationType.CHAT_MSG && !playedDefaultNSound;
		NotificationHelper.getInstance(context).showEventNotification(entry, notificationEntries, toPlayDefaultSound);
		if(toPlayDefaultSound) {
			playedDefaultNSound = true;
		}else if(!playedNewChat && entry.getType() == NotificationType.CHAT_MSG){
			playedNewChat = true;
			playChatSound();
		}
	}
	
	protected boolean hasActiveSipCall() {
		return MycallServiceSimple.getInstance().hasActiveSipCall(false);
	}

	/**
	 * Besides the notifications and maps, this resets the id counter, stops the ring and calls
	 * clear on the database helper.
	 */
	private void clearNotifications() {
		NotificationHelper.getInstance(context).cancelAll();
		NotificationHelper.getInstance(context).setBadgeValue(0);
        this.pid2entry.clear();
        this.notificationEntries.clear();
        this.incomingCallPid2entry.clear();
        this.incomingCallPid2EventId.clear();
        resetCounter();
        stopIncomingCallRing();
        this.helper.clear();
	}

	public static void displayQuickNotification() {
	}
	
	/**
	 * destroyed is set first, so onBackground, onConnectionError and onActiveCallChanged do
	 * nothing afterwards. The player is released under the same lock the ring-stop task uses.
	 */
	public void onDestroy() {
		Log.i(LOG_TAG, "NotificationsManager: onDestroy");
		this.destroyed = true;
		listenCallState(false);
		network.destroy();
		helper.close();
		clearNotifications();
		timer.cancel();
		synchronized(this) {
			ringStopTask = null;
			if(mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
		}
	}

	/**
	 * Vibrates for VIBRATION_LENGTH milliseconds when the ringer's vibrate setting is on or the
	 * phone is in vibrate mode. It then plays the chat ringtone through the shared player unless
	 * loading failed. Silent mode skips both.
	 */
	private void playChatSound() {
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int ringer = audioManager.getRingerMode();
		if( ringer == AudioManager.RINGER_MODE_SILENT) {
			Log.d(LOG_TAG,"skipping ring and vibrate because profile is Silent");
		}else {
			int vSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
			if(vSetting == AudioManager.VIBRATE_SETTING_ON ||
					ringer == AudioManager.RINGER_MODE_VIBRATE) {
				vibrator.vibrate(VIBRATION_LENGTH);
			}
			initChatNotificationRington();
			if(mPlayer != null) {
				mPlayer.start();
			}
		}
	}

	public void updateBadgeValue(int value) {
		// The count shows as the number of the summary notification.
		NotificationHelper.getInstance(context).setBadgeValue(value);
		updateNotification();
	}
	
	private void initChatNotificationRington() {
		initPlayer(Uri.parse(SinglePreferenceProvider.getInstance().getChatNotificationRingtoneUri()));
	}

	/**
	 * Synchronized with the ring-stop task, so that task cannot stop the player while it is being
	 * reset and loaded.
	 */
	private synchronized void initPlayer(Uri uri) {
		if(ringStopTask != null) {
			ringStopTask.cancel();
			ringStopTask = null;
		}
		try{
			// One MediaPlayer is reused for all sounds. reset() is needed before a new data source
			// can be set. Failures are logged and the player is released.
			if(mPlayer == null) {
				mPlayer = new MediaPlayer();
				mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			}
			mPlayer.reset();
			mPlayer.setDataSource(context,uri);
			mPlayer.setLooping(false);
			mPlayer.prepare();
		}catch(Throwable t) {
			Log.e(LOG_TAG, "Unable to init player",t);
			if(mPlayer != null) {
				mPlayer.release();
				mPlayer = null;
			}
		}
	}
	
	/**
	 * Removes the connection-error notification that onConnectionError posts with id 0.
	 */
	public void onConnectionOk() {
		NotificationHelper.getInstance(context).cancel(0);
	}

	/**
	 * Only overall network changes update hasConnection. The GSM and Wi-Fi callbacks do nothing.
	 */
	private class NertworkListener implements ConnectivityListener {

		@Override
		public void onGSMConnected() {
		}

		@Override
		public void onGSMDisconnected() {
		}

		@Override
		public void onNetworkConnected() {
			hasConnection = true;
		}

		@Override
		public void onNetworkDisconnected() {
			hasConnection = false;
		}

		@Override
		public void onWifiConnected() {
		}

		@Override
		public void onWifiDisconnected() {
		}
		
		/**
		 * When the watchdog is null, nothing was registered, so there is nothing to remove.
		 */
		public void destroy() {
			final ConnectivityWatchDog connectivityWatchDog = HUDmApplication.getInstance().getConnectivityWatchDog();
			if(connectivityWatchDog != null) {
				connectivityWatchDog.removeConnectivityListener(this);
			}
		}

		/**
		 * After registering, this reads the current connectivity and posts the error notification
		 * at once when there is none, which onConnectionError shows only in the background.
		 */
		public void init() {
			final ConnectivityWatchDog connectivityWatchDog = HUDmApplication.getInstance().getConnectivityWatchDog();
			if(connectivityWatchDog != null) {
				connectivityWatchDog.addConnectivityListener(this);
			}
			hasConnection = HUDmApplication.getInstance().hasConnection();
			if(!hasConnection){
				onConnectionError();
			}
		}
		
	}

}
