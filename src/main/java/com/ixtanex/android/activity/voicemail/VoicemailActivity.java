/*
 * Voicemail list screen with a slide-out player drawer. Tapping a row selects the message and
 * opens the drawer; Play hands the message key to a VoicemailPlayer, and onPrepared starts
 * playback, marks the message read and drives a seek-bar refresh task every 100 ms. Feed and
 * call-state callbacks post message codes through sendMessage, and handle switches on those same
 * codes to update the views. Playback is blocked while a SIP call is active, while a message is
 * loading, or while the telephony state is not idle. The player is built in initGUI, set to null
 * on the stop path and rebuilt on demand by play.
 */
package com.ixtanex.android.activity.voicemail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDListActivtySearchable;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.activity.utils.TimeUtils;
import com.ixtanex.android.activity.voicemail.adapter.VoicemailCursor;
import com.ixtanex.android.activity.voicemail.adapter.VoicemailCursorAdapter;
import com.ixtanex.app.listeners.TelephoneCallStateListener;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageEntry;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageService;
import com.ixtanex.fdp.softphone.sip.PhoneAPI_SIP;
import com.ixtanex.hudm.R;
import com.ixtanex.media.VoicemailPlayer;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.util.HUDUtils;

import java.util.TimerTask;

public class VoicemailActivity extends HUDListActivtySearchable
implements
	View.OnClickListener,
	AdapterView.OnItemLongClickListener,
	FeedUpdateListener,
	VoicemailUIListener,
	VoicemailUpdateListener,
	SlidingDrawer.OnDrawerScrollListener,
	TelephoneCallStateListener
{

	/**
	 * Compared with Build.VERSION.SDK_INT in doPlay; the Play button only does anything when the
	 * SDK level is above this value.
	 */
	private static final int SDK_2_0_PLATFORM = 6;

	private final static String LOG_TAG = VoicemailActivity.class.getSimpleName();

	/**
	 * Message codes passed to sendMessage by listener callbacks; handle has one case per code.
	 */
	private static final int SWITCH_TO_CALLS = 1;
	private static final int NOTIFY_ADAPTER = 2;
	private static final int SET_PLAYER_BUTTON_ENABLED = 3;
	private static final int UPDATE_GUI_ON_PLAY = 4;
	private static final int UPDATE_LIST = 5;
	private static final int UPDATE_TITLE = 6;

	/**
	 * Posts SeekBarUpdateTask every 100 ms while playback is timed; bound to the looper of the
	 * thread that creates the activity.
	 */
	private final Handler mHandler = new Handler();

	private Animation animationUp;

	private VoicemailMessageService vmService;

	private VoicemailCursor cursor;
	protected SelectableCursorAdapter<VoicemailCursor> adapter;

	/**
	 * Set by onPush when the selected message's entry changes; the next UPDATE_LIST scrolls to it
	 * and clears the flag.
	 */
	private boolean mSelectedChanged;

	/**
	 * Key and id of the message last sent to the player; currentPid is the message marked read
	 * once playback is prepared.
	 */
	private MetaPID currentPid;
	private String currentMessageKey;

	protected Button btnDelete;
	protected Button btnPlay;
	protected Button btnReply;
	protected Button btnStop;
	private Button btnSpeaker;
	protected TextView txtLoading;

	protected SlidingDrawer playerDrawer;
	protected SeekBar seekBar;
	protected TextView totalDuration;
	protected TextView playedTime;

	protected VoicemailPlayer player;

	/**
	 * Gates SeekBarUpdateTask: stopTimer and user seeks clear it so a queued run does nothing, and
	 * startTimer or onSeekComplete set it again.
	 */
	protected volatile boolean isTimer;

	/**
	 * Used as a Runnable posted to mHandler rather than run by a java.util.Timer.
	 */
	protected final SeekBarUpdateTask seekBarUpdateTask = new SeekBarUpdateTask();
	private VoicemailUpdateNotifier vmListener;
	private FeedReaderListenerAdapterBase meListener;
	private FeedReaderListenerAdapterBase myCallsListener;
	/**
	 * True while a message is being fetched; showLoading keeps it in step with the loading label,
	 * and setPlayerButtonEnabled checks it.
	 */
	private boolean mLoading = false;

	/**
	 * Called after each list refresh. If the selection no longer resolves to an entry (isNull),
	 * the player is disabled, playback stops and the selection is cleared; then, if onPush flagged
	 * the selection, the list scrolls to it.
	 */
	protected void checkSelectedMessage() {
		if(getCurrentVoicemail().isNull()){
			setPlayerEnabled(false);
			doStop();
			totalDuration.setText(TimeUtils.formatShort(0));
			seekBar.setEnabled(false);
			adapter.setSelected(null);
		}

		if (mSelectedChanged) {
			int position = adapter.getSelectedPosition();
			// A negative position skips the scroll, and the flag is cleared either way, so one
			// push leads to at most one scroll attempt.
			if (position >= 0) {
				// scroll the list so the selected message is at the top
				getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				getListView().setSelectionFromTop(position, 0);
				// Transcript mode is switched back off right after the scroll, so it is not left
				// on for later data changes.
				getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			}
			mSelectedChanged = false;
		}
	}

	/**
	 * The int argument is ignored; the call goes to the contact and the UI then switches to the
	 * calls screen, the same as doCallMobile for the mobile number.
	 */
	public void doCall(int iCall, IContact iContact) {
		doCallInternal(iContact);
	}

	public void doCallMobile(int iCall, IContact iContact) {
		doCallMobileInternal(iContact);
	}

	public void doChat(int iChat, IContact iContact) {
		Intent intent = IntentUtils.createChatIntent(iContact.getId(), iContact.getJid());
		startActivity(intent);
	}

	/**
	 * Does nothing when no message is selected.
	 */
	private void doDelete() {
		MetaPID pid = adapter.getSelected();
		if (pid != null) {
			vmService.doActionDelete(pid);
		}
	}

	public void doEmail(int iEmail, IContact iContact) {
		Intent emailIntent = IntentUtils.createEmailIntent(iContact.getEmail());
		String title = getResources().getString(R.string.send_email);
		Intent chooser = Intent.createChooser(emailIntent, title);
		startActivity(chooser);
	}

	/**
	 * Records the key and id of the selected message before playing, so onPrepared marks the right
	 * message read even if the selection changes while it loads. A running player is stopped
	 * directly, not through doStop, so player stays non-null and play reuses it. On SDK levels at
	 * or below 6 this method does nothing.
	 */
	private void doPlay() {
		if (Build.VERSION.SDK_INT > SDK_2_0_PLATFORM){
			IVoicemailMessage vm = getCurrentVoicemail();
			currentMessageKey = vm.getVoicemailMessageKey();
			currentPid = vm.getId();
			if (player != null && player.isPlaying()) {
				player.stop();
			}
			play(currentMessageKey);
		}
	}

	/**
	 * Calls the message's phone number and switches to calls; a blank number is only logged.
	 */
	private void doReply() {
		IVoicemailMessage vm = getCurrentVoicemail();
		String phone = vm.getPhone();
		if (HUDUtils.isBlank(phone)) {
			Log.i(LOG_TAG, "Can't reply to voicemail message with empty phone");
		} else {
			doCallInternal(phone);
		}
	}

	/**
	 * Opens the details screen only when the contacts service allows it for this id; otherwise the
	 * tap is ignored.
	 */
	public void doShowContactDetails(MetaPID id) {
		if (ContactsServiceSimple.getInstance().isContactDetailsEnabled(id)) {
			Intent intent = IntentUtils.createContactDetailsIntent(this, id, false, false, true);
			startActivity(intent);
		}
	}

	public void doShowDetails(int iShow, IContact iContact) {
		doShowContactDetails(iContact.getId());
	}

	/**
	 * onPlayerStopped runs only when stop() reports true; it sets player to null, so the next play
	 * builds a new one through initPlayer.
	 */
	private void doStop() {
		if (player != null && player.stop()) {
			onPlayerStopped();
		}
	}

	/**
	 * Looks the selection up in the service rather than the cursor, so it may return an entry
	 * whose isNull is true, which checkSelectedMessage treats as no selection.
	 */
	private IVoicemailMessage getCurrentVoicemail() {
		return getVoicemail(adapter.getSelected());
	}

	@Override
	public int getLayoutResource() {
		return R.layout.voicemails;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.vm;
	}

	@Override
	public int getTitleResource() {
		return R.string.voicemail;
	}

	/**
	 * Uses the unread count from the me service: a count of 3 fills voicemail_title_with_count
	 * with "3", while 0 or less falls back to the plain title resource.
	 */
	@Override
	public String getTitleText() {
		MeServiceSimple meServiceSimple = MeServiceSimple.getInstance();
		int count = meServiceSimple.getUnreadedVmCount();

		return count > 0 ? getString(R.string.voicemail_title_with_count, Integer.toString(count)) : getString(getTitleResource());
	}

	/**
	 * The list item is the adapter's cursor itself, moved to the row at position, so getEntry
	 * reads that row.
	 */
	private IVoicemailMessage getVoicemail(int position) {
		VoicemailCursor cursor = (VoicemailCursor) getListView().getItemAtPosition(position);
		return cursor.getEntry();
	}

	private IVoicemailMessage getVoicemail(MetaPID metaPID) {
		return vmService.getVoicemailMessage(metaPID);
	}

	/**
	 * Applies each message code defined above to the views; unknown codes are ignored.
	 */
	@Override
	public void handle(Message msg) {
		switch (msg.what) {
			case SWITCH_TO_CALLS: {
				HUDm.swithToCalls();
				break;
			}
			case NOTIFY_ADAPTER: {
				adapter.notifyDataSetChanged();
				break;
			}
			case SET_PLAYER_BUTTON_ENABLED: {
				setPlayerButtonEnabled();
				updateSpeakerButton();
				break;
			}
			case UPDATE_GUI_ON_PLAY: {
				// Reads the selection, not currentPid, so the seek-bar maximum comes from the
				// selected message's stored duration, while onPrepared shows the duration reported
				// by the media.
				IVoicemailMessage vm = getCurrentVoicemail();
				seekBar.setMax((int) vm.getDuration());
				startTimer();
				setPlayVisible(false);
				showLoading(false);
				break;
			}
			case UPDATE_LIST: {
				// Refreshes first, then re-checks the selection against the new data.
				GUIUtils.refreshAdapter(adapter);
				checkSelectedMessage();
				break;
			}
			case UPDATE_TITLE: {
				updateTitle();
				break;
			}
		}
	}

	/**
	 * The player is created before any view lookup, and setPlayerEnabled(true) at the end needs
	 * all four player buttons found above.
	 */
	@Override
	public void initGUI() {
		super.initGUI();

		initPlayer();

		// Hardware volume keys on this screen control the media stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		animationUp = AnimationUtils.loadAnimation(this, R.anim.layout_up_animation);

		btnSpeaker = (Button) findViewById(R.search.btn_speaker);
		btnSpeaker.setOnClickListener(this);
		btnSpeaker.setVisibility(View.VISIBLE);
		updateSpeakerButton();

		btnPlay = (Button) findViewById(R.voicemails.btnPlay);
		btnPlay.setOnClickListener(this);

		btnStop = (Button) findViewById(R.voicemails.btnStop);
		btnStop.setOnClickListener(this);

		btnReply = (Button) findViewById(R.voicemails.btnReply);
		btnReply.setOnClickListener(this);

		btnDelete = (Button) findViewById(R.voicemails.btnDelete);
		btnDelete.setOnClickListener(this);

		txtLoading = (TextView) findViewById(R.voicemails.txt_loading);

		seekBar = (SeekBar) findViewById(R.voicemails.seek_bar);
		seekBar.setEnabled(false);
		seekBar.setOnSeekBarChangeListener(this);
		totalDuration = (TextView) findViewById(R.voicemails.txt_length);
		playedTime = (TextView) findViewById(R.voicemails.txt_played_time);

		playerDrawer = (SlidingDrawer) findViewById(R.voicemails.player);
		playerDrawer.setOnDrawerOpenListener(this);
		playerDrawer.setOnDrawerCloseListener(this);
		playerDrawer.setOnDrawerScrollListener(this);

		ActivityUtils.setEmptyView(getListView(), getString(R.string.empty_voicemails));
		getListView().setOnItemLongClickListener(this);

		setPlayerEnabled(true);
	}

	/**
	 * Binds the list to a cursor over the voicemail model; this needs vmService, which
	 * initServices assigns.
	 */
	@Override
	public void initGUIData() {
		cursor = new VoicemailCursor(vmService.getModel());
		adapter = new VoicemailCursorAdapter(this, cursor);
		getListView().setAdapter(adapter);
	}

	/**
	 * The activity is passed in as three collaborators and is also registered for seek,
	 * completion, prepared and error events; the player is stored on the application object as
	 * well.
	 */
	protected void initPlayer() {
		player = new VoicemailPlayer(this, this, this, SinglePreferenceProvider.getInstance(),
				HUDmApplication.getInstance().getHostApi());
		player.init();
		HUDmApplication.getInstance().setVoicemailPlayer(player);
		player.setOnSeekCompleteListener(this);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
	}

	/**
	 * The voicemail notifier is built once and reused across registrations; the me and mycalls
	 * listeners go through initListener with the same names that onUpdate tests.
	 */
	@Override
	public void initServiceListeners() {
		if(vmListener == null){
			vmListener = new VoicemailUpdateNotifier(this);
		}
		vmService.addUpdateListener(vmListener);

		meListener = initListener(meListener, "me");
		myCallsListener = initListener(myCallsListener, "mycalls");

		HUDmApplication.getInstance().setTelephoneCallStateListener(this);
	}

	@Override
	public void initServices() {
		// Looked up by name on the application; the cast assumes that name maps to a
		// VoicemailMessageService.
		vmService = (VoicemailMessageService) getApplication().getSystemService("voicemailbox");
	}
	
	public boolean isPlaying(){
		return player != null && player.isPlaying();
	}

	/**
	 * Skipped when no message has been played yet and currentPid is still null.
	 */
	private void markAsReaded(MetaPID pid) {
		if (pid != null) {
			vmService.doActionSetReadStatus(pid, true);
		}
	}

	private void doCallInternal(String iPhone) {
		HUDCallHelper.makeCall(this, iPhone);
		HUDm.swithToCalls();
	}

	private void doCallMobileInternal(IContact iContact) {
		HUDCallHelper.makeCallMobile(this, iContact);
		HUDm.swithToCalls();
	}

	private void doCallInternal(IContact iContact) {
		HUDCallHelper.makeCall(this, iContact);
		HUDm.swithToCalls();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.voicemails.btnDelete: {
				doDelete();
				break;
			}
			case R.voicemails.btnReply: {
				doReply();
				break;
			}
			case R.voicemails.btnPlay: {
				doPlay();
				break;
			}
			case R.voicemails.btnStop: {
				doStop();
				break;
			}
			case R.search.btn_speaker: {
				doSpeaker();
				break;
			}
			case R.search.btn_clean_search: {
				clearSearch();
				break;
			}
		}
	}

	private void doSpeaker() {
		HUDmApplication.getInstance().doActionSwitchSpeaker();
		updateSpeakerButton();
	}

	/**
	 * The speaker toggle can be used only when there is no active call or the active call is SIP.
	 * The background level shows the state: 1 when the speaker is on and the button is enabled,
	 * else 0, so a disabled button never shows as on.
	 */
	private void updateSpeakerButton() {
		IMycall call = MycallServiceSimple.getInstance().getActiveCall();
		boolean enabled = call.isNull() || MycallServiceSimple.getInstance().isSipCall(call);
		btnSpeaker.setEnabled(enabled);
		boolean state = HUDmApplication.getInstance().isSpeakerOn() && enabled;
		Drawable background = btnSpeaker.getBackground();
		background.setLevel(state ? 1 : 0);
	}

	/**
	 * Restores the SIP audio mode set in onPrepared, resets the progress and time to 0 and swaps
	 * Stop back to Play, but keeps player, unlike onPlayerStopped, so the next play reuses it.
	 */
	@Override
	public void onCompletion(MediaPlayer mpv) {
		if (PhoneAPI_SIP.mediaManager != null) {
			PhoneAPI_SIP.mediaManager.restoreAudioMode();
		}
		seekBar.setProgress(0);
		playedTime.setText(TimeUtils.formatShort(0));

		seekBar.setEnabled(false);

		stopTimer();

		btnStop.setVisibility(View.GONE);
		btnPlay.setVisibility(View.VISIBLE);
	}

	/**
	 * Under MediaPlayer's contract, returning false means the error is not handled, so a
	 * completion callback follows and onCompletion resets the controls.
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.e(LOG_TAG, "MediaPlayer: onError: " + what + " " + extra);
		onErrorPlaying();
		return false;
	}

	/**
	 * Returning false keeps this screen from showing an options menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onDelete(MetaPID key) {
	}

	/**
	 * Deactivating the cursor also resets its search text (see SearchableEntryCursor); the player
	 * is then released and set to null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (cursor != null) {
			cursor.deactivate();
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onDrawerClosed() {
		getListView().setPadding(0, 0, 0, 0);
	}

	/**
	 * Bottom padding is added only while the drawer is open; closing it sets the padding back to
	 * zero.
	 */
	@Override
	public void onDrawerOpened() {
		getListView().setPadding(0, 0, 0, GUIUtils.getListViewBottomPadding(this));
	}

	/**
	 * Shows the play-failure message; the caller decides whether the loading label stays visible.
	 */
	@Override
	public void onErrorExternalStorage(boolean isLoading) {
		showLoading(isLoading);
		GUIUtils.showToastMessage(this, getString(R.string.unable_to_play_voicemail), Toast.LENGTH_LONG);
	}

	@Override
	public void onErrorLoading(boolean isLoading) {
		showLoading(isLoading);
		GUIUtils.showToastMessage(this, getString(R.string.unable_to_load_voicemail), Toast.LENGTH_LONG);
	}

	@Override
	public void onErrorPlaying() {
		showLoading(false);
		GUIUtils.showToastMessage(this, getString(R.string.unable_to_play_voicemail), Toast.LENGTH_LONG);
	}

	/**
	 * Keys go to the parent group first; only keys it does not handle reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (getParent().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back key releases are consumed, so the default back handling on key-up never runs here.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Selecting a row puts the player into an idle state for that message: loading is cleared, the
	 * stored duration is shown with 0 played, the drawer opens, any playback stops and the buttons
	 * are enabled again. Playback itself waits for the Play button.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		showLoading(false);
		adapter.notifyDataSetChanged();

		IVoicemailMessage vm = getVoicemail(position);
		adapter.setSelected(vm.getId());
		totalDuration.setText(TimeUtils.formatShort(vm.getDuration()));
		playedTime.setText(TimeUtils.formatShort(0));
		playerDrawer.open();
		doStop();
		setPlayerEnabled(true);
		seekBar.setProgress(0);
	}

	/**
	 * Opens the transcription as another child of the group, with the message id stored in the
	 * extras; this depends on GroupVoicemailActivity.group being set in its onCreate. Returning
	 * true keeps the long press from also counting as a click.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, VoicemailTranscriptionActivity.class);
		intent.putExtras(getVoicemail(position).getId().storeInBundle());
		GroupVoicemailActivity.group.startChildActivity(GroupVoicemailActivity.TAG_TRANSCRIPTION, intent);
		return true;
	}

	/**
	 * Returning true marks every menu item as handled without taking any action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Stop path shared by doStop and the seek-bar task: restores the SIP audio mode, resets the
	 * progress to 0, shows Play, stops the timer and sets player to null so that play() creates a
	 * new one.
	 */
	private void onPlayerStopped() {
		if (PhoneAPI_SIP.mediaManager != null) {
			PhoneAPI_SIP.mediaManager.restoreAudioMode();
		}
		seekBar.setProgress(0);
		playedTime.setText(TimeUtils.formatShort(0));
		setPlayVisible(true);

		stopTimer();
		player = null;
	}

	/**
	 * If a SIP call became active while the message loaded, the prepared media is reset and not
	 * played. Otherwise the audio mode is set for playback, the real duration is shown, playback
	 * starts, UPDATE_GUI_ON_PLAY starts the timer, and the message recorded in doPlay is marked
	 * read.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if (onSipCall()) {
			mp.reset();
			showLoading(false);
			setPlayerButtonEnabled();
			return ;
		}

		if (PhoneAPI_SIP.mediaManager != null) {
			PhoneAPI_SIP.mediaManager.setAudioMode();
		}

		totalDuration.setText(TimeUtils.formatShort(mp.getDuration()));
		seekBar.setEnabled(true);
		mp.start();
		updateGuiOnPlay();

		markAsReaded(currentPid);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Only user drags seek the player. The timer stops so it does not overwrite the thumb, and
	 * onSeekComplete restarts it if playback continues; the task's own setProgress calls arrive
	 * with fromUser false, so they cause no seek.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			isTimer = false;
			if (player != null) {
				player.seekTo(progress);
			}
			stopTimer();
		}
	}

	/**
	 * Only sets a flag; the scroll happens on the next UPDATE_LIST. With nothing selected,
	 * key.equals(null) is false.
	 */
	@Override
	public void onPush(MetaPID key, VoicemailMessageEntry item) {
		if (key.equals(adapter.getSelected())) {
			mSelectedChanged = true;
		}
	}

	/**
	 * Redraws the rows and refreshes the unread count in the title each time the screen comes
	 * back.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		adapter.notifyDataSetChanged();

		updateTitle();
	}

	@Override
	public void onScrollEnded() {
	}

	/**
	 * The drawer plays the up animation as soon as a drag starts.
	 */
	@Override
	public void onScrollStarted() {
		playerDrawer.startAnimation(animationUp);
	}

	/**
	 * Restarts the timer after a seek only if playback is still running.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (mp.isPlaying()) {
			isTimer = true;
			startTimer();
		}
	}

	/**
	 * Used to block playback while a SIP call is active.
	 */
	private boolean onSipCall() {
		MycallServiceSimple mycallServiceSimple = MycallServiceSimple.getInstance();
		return mycallServiceSimple.hasActiveSipCall(true);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onSyncComplete() {
		updateList();
	}

	/**
	 * Maps feed names to work: "me" updates the unread count in the title, "voicemailbox"
	 * refreshes the list, and "mycalls" re-checks the Play and speaker buttons; other types are
	 * ignored.
	 */
	@Override
	public void onUpdate(String type) {
		if (type.equals("me")) {
			sendMessage(UPDATE_TITLE);
		}
		else if (type.equals("voicemailbox")) {
			updateList();
		}
		else if (type.equals("mycalls")) {
			sendMessage(SET_PLAYER_BUTTON_ENABLED);
		}
	}

	/**
	 * Rebuilds the player if a previous stop set it to null, then shows loading, which keeps Play
	 * disabled until UPDATE_GUI_ON_PLAY or an error callback clears it.
	 */
	private void play(String messageKey) {
		if (player == null) {
			initPlayer();
		}
		showLoading(true);
		player.play(messageKey);
	}

	@Override
	public void refreshGUI() {
		updateList();
		setPlayerButtonEnabled();
		updateSpeakerButton();
	}

	/**
	 * Undoes initServiceListeners; vmListener is kept so the next registration reuses it.
	 */
	@Override
	public void removeServiceListeners() {
		vmService.removeUpdateListener(vmListener);
		meListener.unregister();
		myCallsListener.unregister();
		HUDmApplication.getInstance().setTelephoneCallStateListener(null);
	}

	@Override
	public void search(String searchString) {
		adapter.search(searchString);
		adapter.notifyDataSetChanged();
	}

	private void setPlayButtonEnabled(boolean isEnabled) {
		btnPlay.setEnabled(isEnabled);
	}

	/**
	 * Play is enabled only with no SIP call, no load in progress and an idle telephony state; for
	 * example, an incoming cellular ring (CALL_STATE_RINGING) disables it until the state returns
	 * to idle.
	 */
	private void setPlayerButtonEnabled() {
		boolean setEnable = !onSipCall() && !mLoading && HUDmApplication.getInstance().getState().getTelephoneCallState() == TelephonyManager.CALL_STATE_IDLE;

		setPlayButtonEnabled(setEnable);
	}

	/**
	 * Toggles all four player buttons together, but Play stays disabled during a SIP call even
	 * when enabling.
	 */
	private void setPlayerEnabled(boolean isEnabled) {
		btnDelete.setEnabled(isEnabled);
		btnPlay.setEnabled(isEnabled && !onSipCall());
		btnReply.setEnabled(isEnabled);
		btnStop.setEnabled(isEnabled);
	}

	/**
	 * Play and Stop take the same spot; exactly one of them is visible.
	 */
	private void setPlayVisible(boolean isVisible) {
		btnPlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		btnStop.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

	/**
	 * Sets Play's enabled state from the loading flag alone; the call and telephony checks are in
	 * setPlayerButtonEnabled.
	 */
	private void showLoading(boolean isLoading) {
		mLoading = isLoading;
		txtLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		setPlayButtonEnabled(!isLoading);
	}

	/**
	 * Removes any pending run before posting, so repeated starts never leave two update loops; the
	 * first tick comes 100 ms later.
	 */
	private void startTimer() {
		isTimer = true;
		mHandler.removeCallbacks(seekBarUpdateTask);
		mHandler.postDelayed(seekBarUpdateTask, 100);
	}

	/**
	 * Clearing isTimer makes a run that is already executing return without rescheduling, and
	 * removeCallbacks drops runs still queued.
	 */
	public void stopTimer() {
		isTimer = false;
		seekBarUpdateTask.cancel();
		mHandler.removeCallbacks(seekBarUpdateTask);
	}

	@Override
	public void updateGuiOnPlay() {
		sendMessage(UPDATE_GUI_ON_PLAY);
	}

	private void updateList() {
		sendMessage(UPDATE_LIST);
	}

	protected void updateTitle() {
		String title = getTitleText();
		
		if(getParent() != null){
			getParent().setTitle(title);
		} else {
			setTitle(title);
		}
	}

	/**
	 * Any telephony state change re-checks Play and the speaker button through the handler.
	 */
	@Override
	public void onStateChanged(int state) {
		sendMessage(SET_PLAYER_BUTTON_ENABLED);
	}

	/**
	 * While playing, each run shows the position and reschedules itself after 100 ms; for example,
	 * a position of 4500 is formatted into playedTime and set as the thumb progress. Once
	 * isPlaying reports false, the run takes the stop path, which sets player to null and ends the
	 * loop.
	 */
	private final class SeekBarUpdateTask extends TimerTask {
		@Override
		public void run() {
			if (isTimer) {
				if (isPlaying()) {
					int currentPosition = player.getCurrentPosition();
					playedTime.setText(TimeUtils.formatShort(currentPosition));
					seekBar.setProgress(currentPosition);
					mHandler.postDelayed(this, 100);
				} else {
					onPlayerStopped();
				}
			}
		}
	}

}
