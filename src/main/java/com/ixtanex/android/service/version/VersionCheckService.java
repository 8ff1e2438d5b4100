/*
 * Runs a periodic sync loop as an Android service. An AlarmManager alarm fires a private
 * broadcast, mSyncReceiver turns it into a message for SyncHandler on the "SyncThread"
 * HandlerThread, and each handled message runs one sync pass and then re-arms the alarm. A pass
 * either checks only notifications, when the app is in the background and progress posting is off,
 * or asks VersionCheck which feeds changed and downloads them in one binary multi-feed request.
 * Start, progress and finish are reported to the controller and by broadcasts. Authorization
 * results, connection errors and background changes arrive through the listener methods and start,
 * stop or interrupt the loop.
 */
package com.ixtanex.android.service.version;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.ixtanex.HUDmApplication;
import com.ixtanex.HUDmSyncController;
import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationsManager;
import com.ixtanex.app.listeners.BackgroundListener;
import com.ixtanex.app.listeners.UncaugthExceptionListener;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.fdp.feed.Alt;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.FeedUtils;
import com.ixtanex.fdp.feed.utils.PostRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.fdp.feed.version.check.NotificationsChecker;
import com.ixtanex.fdp.feed.version.check.VersionCheck;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.sync.UpdateRunningListener;
import com.ixtanex.update.VersionCheckListener;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.utils.ConnectivityUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;

public class VersionCheckService extends Service implements VersionCheckListener, UncaugthExceptionListener, BackgroundListener {

	/**
	 * Binder for clients in the same process; gives direct access to this service.
	 */
	public class LocalBinder extends Binder {

		public VersionCheckService getService() {
			return VersionCheckService.this;
		}
	}

	/**
	 * Runs on the SyncThread looper, so sync passes and the fields they touch are handled one
	 * message at a time on that thread. start, stop and interruptCurrentTask are called from other
	 * threads; they only set the flag, arm or cancel the alarm, or cancel the checkers.
	 */
	private class SyncHandler extends Handler {

		/**
		 * Both periods are 3000 ms, so getTriggerTime gives a 3 s delay whether or not the app is
		 * in the background.
		 */
		private static final int BACKGROUND_THREAD_SLEEP_PERIOD = 3 * 1000;
		private static final int FOREGROUND_THREAD_SLEEP_PERIOD = 3 * 1000;
		/**
		 * Delay in ms before the alarm set by start(), so a restart syncs almost at once.
		 */
		private static final int INITIAL_SYNC_DELAY = 100;
		private static final String LOG_TAG = "SyncHandler";
		private static final int PROGRESS_MAX = 100;
		private static final String PROTOCOL_VERSION_DELIMITER = ";";

		//feeds changed since the last sync
		private final List<Feed<?>> changedFeeds = new ArrayList<Feed<?>>();

		/**
		 * Volatile because stop() sets it from the caller's thread while the handler thread reads
		 * it between and during passes.
		 */
		private volatile boolean mStopped = false;
		/**
		 * Set by stop(listener) while the loop runs, then called and cleared on the handler
		 * thread, at the end of sync() or by the next message, so it is notified once.
		 */
		private UpdateRunningListener mStoppedListener = null;
		private final RequestBuilder mRequestBuilder = new PostRequestBuilder(SinglePreferenceProvider.getInstance());
		/**
		 * Scratch buffer passed to BinaryDataReader.readString for each feed name; it is reused
		 * across passes, on the handler thread only.
		 */
		private final byte[] mBuffer = new byte[1000];

		public SyncHandler(Looper looper) {
			super(looper);
		}

		/**
		 * One builder is reused, so start() must come first to begin a fresh request. Each changed
		 * feed becomes a parameter named after the feed, whose value is protocol version, ';' and
		 * string version; a feed with protocol 3 at version "17" sends "3;17".
		 */
		private HttpMethod buildMultiFeedSyncRequest(List<Feed<?>> changedFeeds) {
			mRequestBuilder.start(getFeedUrl());
			mRequestBuilder.addParameter("alt", Alt.binary.getId());
			mRequestBuilder.addParameter("client_id", SinglePreferenceProvider.getInstance().getClientId());
			mRequestBuilder.addParameter("limit.chatmessages", "100");
			for (Feed<?> feed : changedFeeds) {
				mRequestBuilder.addParameter(feed.getName(),
					feed.getFeedProtocolVersion() + PROTOCOL_VERSION_DELIMITER + feed.getStringVersion()
				);
			}
			return mRequestBuilder.buildRequest();
		}

		/**
		 * Every Throwable is swallowed, so a failed notification check still lets handleMessage
		 * re-arm the alarm.
		 */
		private void checkNotifications() {
			try {
				mNotificationChecker.syncNotifications();
			}
			catch (Throwable e) {
				Log.e(LOG_TAG, "checkNotifications()", e);
			}
		}

		/**
		 * Any failure yields an empty list, which updateMultiFeed treats as nothing to download,
		 * posting 100% progress when enabled.
		 */
		private List<Feed<?>> checkVersions(boolean isFirstSync) {
			List<Feed<?>> changedFeeds;
			try {
				FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
				changedFeeds = getChangedFeeds(feedManager);
			}
			catch (Throwable e) {
				Log.e(LOG_TAG, "checkVersions()", e);
				changedFeeds = Collections.<Feed<?>> emptyList();
			}
			return changedFeeds;
		}

		private List<Feed<?>> getChangedFeeds(FeedManager feedManager) throws IOException {
			Collection<Feed<?>> feeds = feedManager.getFeeds();
			return getChangedFeedsInner(feedManager, feeds);
		}

		/**
		 * Returns the handler's own changedFeeds field, which is cleared at the start of each
		 * call, so the result is valid only until the next pass. When syncVersion returns true,
		 * the database and model are wiped unless this is a first sync, and syncVersion runs again
		 * before the list is sorted.
		 */
		private List<Feed<?>> getChangedFeedsInner(FeedManager feedManager, Collection<Feed<?>> feeds) throws IOException {
			changedFeeds.clear();
			boolean isNeedClearDB = mVersionChecker.syncVersion(feeds, changedFeeds);
			if (isNeedClearDB) {
				if (!feedManager.isFirstSync()) {
					Log.d(LOG_TAG, "Server timestamp changed. Clearing all data");
					HUDmApplication.getInstance().clearDatabase();
					HUDmApplication.getInstance().clearModel();
				}
				mVersionChecker.syncVersion(feeds, changedFeeds);
			}
			sortFeeds(changedFeeds);
			return changedFeeds;
		}

		/**
		 * Linear match by name. Returns null when the response names a feed that was not
		 * requested, and the caller then skips it.
		 */
		private Feed<?> getFeed(List<Feed<?>> changedFeeds, String feedName) {
			for (Feed<?> feed : changedFeeds) {
				if (feed.getName().equals(feedName)) {
					return feed;
				}
			}
			return null;
		}

		/**
		 * The base URL from preferences gets "/v1/sync" appended with no slash handling at the
		 * join, so a base ending in "/" yields "//v1/sync".
		 */
		protected final String getFeedUrl() {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.setLength(0);
			strBuilder.append(SinglePreferenceProvider.getInstance().getBaseUrl());
			strBuilder.append("/v1");
			strBuilder.append("/");
			strBuilder.append("sync");
			return strBuilder.toString();
		}

		private long getTriggerTime() {
			return HUDmApplication.getInstance().isBackground() ? SystemClock.elapsedRealtime() + FOREGROUND_THREAD_SLEEP_PERIOD
				: SystemClock.elapsedRealtime() + BACKGROUND_THREAD_SLEEP_PERIOD;
		}

		@Override
		public void handleMessage(Message msg) {
			// After a stop, a message only delivers a pending stop listener and no sync runs.
			if (mStopped) {
				if (mStoppedListener != null) {
					mStoppedListener.onUpdateStopped();
					mStoppedListener = null;
				}
			}
			else {
				switch (msg.what) {
				case MSG_START_SYNC_TASK:
					try {
						sync();
					}
					catch (Throwable e) {
						Log.e(LOG_TAG, "MSG_START_SYNC_TASK", e);
					}
					finally {
						// The alarm is re-armed even when sync() throws, so one failure does not
						// end the polling cycle. After a stop it is re-armed only while a stop
						// listener still waits; the next message tells it.
						if (!mStopped || mStoppedListener != null) {
							startDelayedSync();
						}
					}
					break;
				default:
					super.handleMessage(msg);
					break;
				}
			}
		}

		/**
		 * Called from outside the handler thread to cut short a running check; errors from cancel
		 * are only logged.
		 */
		public void interruptCurrentTask() {
			try {
				mNotificationChecker.cancel();
				mVersionChecker.cancel();
			}
			catch (Throwable e) {
				Log.e(LOG_TAG, "interruptCurrentTask", e);
			}
		}

		private void sortFeeds(List<Feed<?>> changedFeeds) {
			Collections.sort(changedFeeds, FeedUtils.getComparator());
		}

		/**
		 * The flag is cleared before the alarm is armed, so the message it triggers runs a pass
		 * instead of being treated as a stop.
		 */
		public void start() {
			mStopped = false;
			startImmediateSync();
		}

		/**
		 * AlarmManager.set replaces any alarm already pending for the same PendingIntent, so
		 * re-arming never stacks alarms. ELAPSED_REALTIME_WAKEUP fires even while the device
		 * sleeps.
		 */
		private void startDelayedSync() {
			AlarmManager aManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			long triggerTime = getTriggerTime();
			aManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, mStartSyncBroadcast);
		}

		private void startImmediateSync() {
			AlarmManager aManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			long triggerTime = SystemClock.elapsedRealtime() + INITIAL_SYNC_DELAY;
			aManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, mStartSyncBroadcast);
		}

		public void stop() {
			mStopped = true;
		}

		/**
		 * If already stopped, the alarm is cancelled and the listener is called at once on the
		 * caller's thread. Otherwise the listener is stored and called later on the handler
		 * thread, once the current pass or the next message sees the flag.
		 */
		public void stop(UpdateRunningListener listener) {
			if (mStopped) {
				stopSyncBroadcast();
				if (listener != null) {
					listener.onUpdateStopped();
				}
			}
			else {
				mStoppedListener = listener;
				stop();
			}
		}

		/**
		 * Runs only when not authorizing, authorized and not stopped; otherwise the pass does
		 * nothing, but handleMessage still re-arms the alarm. In the background with progress
		 * posting off, only notifications are checked; in every other case feeds are
		 * version-checked and downloaded.
		 */
		private void sync() {
			HUDmApplication app = HUDmApplication.getInstance();
			app.hasConnection();
			if (!app.isAuthorizing() && app.getState().getAuthState() && !mStopped) {
				app.getSystemService("me");
				if (isBackground && !mPostProgressEnabled) {
					checkNotifications();
				}
				else {
					FeedManager feedManager = app.getFeedManager();
					final boolean firstSync = feedManager.isFirstSync();
					List<Feed<?>> changedFeeds = checkVersions(firstSync);
					updateMultiFeed(changedFeeds, firstSync);
				}
				// A stop requested during the pass is completed here: the pending alarm is
				// cancelled and the listener is told and cleared, so handleMessage sees no
				// listener and does not re-arm.
				if (mStopped) {
					stopSyncBroadcast();
					if (mStoppedListener != null) {
						mStoppedListener.onUpdateStopped();
						mStoppedListener = null;
					}
				}
			}
		}

		/**
		 * The response starts with one signed byte giving the feed count, so only 1..127 enters
		 * the loop; each feed's name is then read and feed.processStream reads on from the same
		 * underlying stream. Non-200 responses are ignored. Progress uses integer math: with 3
		 * feeds it goes 100/3*1 = 33, then 66, and the last feed is set to 100 by the equality
		 * check. First-sync progress goes to the controller; otherwise it is broadcast only when
		 * posting is enabled.
		 */
		private void updateMultiFeed(List<Feed<?>> changedFeeds, boolean isFirstSync) {
			InputStream responseStream = null;
			HttpMethod request = null;
			try {
				if (changedFeeds.isEmpty()) {
					Log.d(LOG_TAG, "No changed feeds");
					if (mPostProgressEnabled) {
						postProgress(100);
					}
				}
				else {
					int uploaded = 0;
					if (isFirstSync) {
						onFirstSyncStart();
					}
					request = buildMultiFeedSyncRequest(changedFeeds);
					responseStream = getApp().getHostApi().execute2(request);
					int code = request.getStatusCode();
					if (code == HttpStatus.SC_OK) {
						DataInputStream dataStream = new DataInputStream(responseStream);
						byte feedCount = dataStream.readByte();
						if (feedCount > 0) {
							for (int i = 0; i < feedCount; i++) {
								String feedName = BinaryDataReader.readString(dataStream, mBuffer);
								Feed<?> feed = getFeed(changedFeeds, feedName);
								if (feed != null) {
									onUpdateStart();
									feed.processStream(responseStream, feedName);
									uploaded++;
									if ((isFirstSync)) {
										int progress;
										if (feedCount == uploaded) {
											progress = PROGRESS_MAX;
										}
										else {
											progress = PROGRESS_MAX / feedCount * uploaded;
										}
										onSyncProgress(progress);
									}
									else if (mPostProgressEnabled) {
										int progress = feedCount == uploaded ? PROGRESS_MAX : PROGRESS_MAX / feedCount
											* uploaded;
										postProgress(progress);
									}
								}
							}
						}
					}
				}
			}
			catch (IOException e) {
				Log.e(LOG_TAG, "updateMultiFeed", e);
			}
			finally {
				// Runs on every path, including an IOException mid-stream: the stream and
				// connection are released and onUpdateFinish resets mUpdating. Other exceptions
				// reach handleMessage after this block.
				HUDUtils.close(responseStream);
				if (request != null) {
					request.releaseConnection();
				}
				if (isFirstSync) {
					onFirstSyncFinish();
				}
				onUpdateFinish();
			}
		}
	}

	/**
	 * Set on the handler thread around each download and read through isUpdating by other callers.
	 */
	private boolean mUpdating;
	private static final String ACTION_START_SYNC_TASK = "com.ixtanex.start.sync.task";
	private static final String LOG_TAG = VersionCheckService.class.getSimpleName();
	protected static final String WIFI_LOCK_TAG = "com.ixtanex.lock.wifi";
	private VersionCheck mVersionChecker;
	private NotificationsChecker mNotificationChecker;
	private HUDmSyncController mController;
	/**
	 * The only message code SyncHandler acts on; any other code goes to Handler's default
	 * handling.
	 */
	private static final int MSG_START_SYNC_TASK = 1;
	private Looper mServiceLooper;
	private HandlerThread mHandlerThread;
	private SyncHandler mSyncHandler;
	/**
	 * Broadcast of ACTION_START_SYNC_TASK fired by the alarm. The same object is used to set and
	 * to cancel, which is how AlarmManager matches the alarm.
	 */
	private PendingIntent mStartSyncBroadcast;
	private NotificationsManager notificationManager;

	/**
	 * Every change of the background-data setting is forwarded to the notifications manager.
	 */
	private final BroadcastReceiver bgDataBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean backgroundDataEnabled = ConnectivityUtils.isBackgroundDataEnabled(context);
			if (backgroundDataEnabled) {

			}
			else {
			}
			notificationManager.onBgDataSettingsChanged();
		}
	};

	/**
	 * Runs on the main thread and only posts a message, so the sync work happens on SyncThread.
	 */
	private final BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mSyncHandler.sendEmptyMessage(MSG_START_SYNC_TASK);
		}
	};
	private final IBinder mBinder = new LocalBinder();
	private boolean isBackground;

	/**
	 * When true, full feed syncs run even in the background and progress is broadcast.
	 */
	private boolean mPostProgressEnabled = false;

	private HUDmApplication getApp() {
		return (HUDmApplication) getApplicationContext();
	}

	public Context getContext() {
		return this;
	}

	public boolean isUpdating() {
		return mUpdating;
	}

	/**
	 * SUCCESS starts polling; CONNECTION_ERROR and the two auth failures stop it with no listener;
	 * any other result only reaches the version checker.
	 */
	public void onAuthorizationResult(AuthResult result) {
		mVersionChecker.onAuthorizationResult(result);
		switch (result) {
		case SUCCESS:
			startUpdateThread();
			break;
		case PAYMENT_REQUIRED:
		case UNAUTHORIZED:
			mController.onAuthorizationResult(result);
			// falls through: updates are stopped as well
		case CONNECTION_ERROR:
			stopUpdateThread(null);
			break;
		default:
			break;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void onConnectionError() {
		stopUpdateThread(null);
		HUDmApplication.getInstance().onConnectionError();
	}

	public void onConnectionOk() {
		HUDmApplication.getInstance().onConnectionOk();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(LOG_TAG, "NotificationsManager<> onCreate");
		registerReceiver(mSyncReceiver, new IntentFilter(ACTION_START_SYNC_TASK));
		registerReceiver(bgDataBroadcastReceiver, new IntentFilter(
			ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED));
		mStartSyncBroadcast = PendingIntent.getBroadcast(getContext(), 0, new Intent(ACTION_START_SYNC_TASK), 0);
		Log.i(LOG_TAG, "NotificationsManager == null: " + (notificationManager == null));
		notificationManager = new NotificationsManager();
		notificationManager.init();
		mHandlerThread = new HandlerThread("SyncThread", Process.THREAD_PRIORITY_MORE_FAVORABLE);
		mHandlerThread.start();
		mServiceLooper = mHandlerThread.getLooper();
		mSyncHandler = new SyncHandler(mServiceLooper);
		// The handler exists before this broadcast because the receiver posts to it. The broadcast
		// is delivered on the main thread after onCreate returns, so the checkers and controller
		// assigned below are set when the first pass runs. That pass re-arms the alarm, so polling
		// begins without startUpdateThread.
		sendBroadcast(new Intent(ACTION_START_SYNC_TASK));
		HUDmApplication hudmApplication = (HUDmApplication) getApplicationContext();
		isBackground = hudmApplication.isBackground();
		mController = hudmApplication.getController();
		mVersionChecker = new VersionCheck(this, SinglePreferenceProvider.getInstance());
		mNotificationChecker = new NotificationsChecker(mVersionChecker, this,
			SinglePreferenceProvider.getInstance(), notificationManager);
		hudmApplication.registerUncaughtExceptionListener(this);
		hudmApplication.addAuthListener(this);
		hudmApplication.registerBgListener(this);
	}

	public void onCredentialsChanged() {
		mVersionChecker.onCredentialsChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(LOG_TAG, "NotificationsManager<> onDestroy");
		notificationManager.onDestroy();
		// Quitting the looper drops any pending sync messages; the alarm is then cancelled and the
		// receivers are unregistered.
		mServiceLooper.quit();
		stopSyncBroadcast();
		unregisterReceiver(bgDataBroadcastReceiver);
		unregisterReceiver(mSyncReceiver);
		HUDmApplication hudmApplication = (HUDmApplication) getApplicationContext();
		hudmApplication.unregisterUncaughtExceptionListener(this);
		hudmApplication.removeAuthListener(this);
		hudmApplication.unregisterBgListener(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.e(LOG_TAG, "NotificationsManager<> onStart");
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		Log.e(LOG_TAG, "NotificationsManager<> onRebind");
	}

	private void onFirstSyncFinish() {
		mController.onFirstSyncFinish();
		getApplicationContext()
			.sendStickyBroadcast(new Intent("com.ixtanex.android.service.version.FirstSyncFinishEvent"));
	}

	private void onFirstSyncStart() {
		mController.onFirstSyncStart();
		getApplicationContext().sendStickyBroadcast(
			new Intent("com.ixtanex.android.service.version.FirstSyncStartEvent"));
	}

	public void onSocketConnectionError() {
		HUDmApplication.getInstance().onSocketConnectionError();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY: if the process is killed, the system does not restart the service on
		// its own.
		return START_NOT_STICKY;
	}

	private void onSyncProgress(int progress) {
		mController.onSyncProgress(progress);
	}

	@Override
	public void onUncaughtException() {
		Log.e(LOG_TAG, "VersionCheckService: onUncaughtException()");
		// Stops the sync thread and the service; onDestroy then runs its own cleanup.
		mServiceLooper.quit();
		stopSelf();
	}

	/**
	 * Called at the end of every updateMultiFeed, even when onUpdateStart never ran, so a finish
	 * event can arrive without a start.
	 */
	private void onUpdateFinish() {
		mController.onUpdateFinish();
		mUpdating = false;
		sendBroadcast(new Intent("com.ixtanex.android.service.version.UpdateFinishEvent"));
	}

	private void onUpdateStart() {
		mController.onUpdateStart();
		mUpdating = true;
		sendBroadcast(new Intent("com.ixtanex.android.service.version.UpdateStartEvent"));
	}

	private void postProgress(int progress) {
		sendBroadcast(new Intent("com.ixtanex.widget.ACTION_UPDATE_PROGRESS").putExtra("progress", progress));
	}

	public void setPostProgressEnabled(boolean mPostProgressEnabled) {
		// The parameter shadows the field, so this.mPostProgressEnabled is the old value.
		// Switching from off to on marks the next version check as a first check, turning on while
		// already on passes false, and turning off only changes the flag.
		if (mPostProgressEnabled) {
			mVersionChecker.setFirstVersionCheck(!this.mPostProgressEnabled);
		}
		this.mPostProgressEnabled = mPostProgressEnabled;
	}

	public void startUpdateThread() {
		Log.i(LOG_TAG, "*********------startUpdateThread");
		mSyncHandler.start();
	}

	private void stopSyncBroadcast() {
		AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(mStartSyncBroadcast);
	}

	public void stopUpdateThread(UpdateRunningListener listener) {
		Log.i(LOG_TAG, "********------stopUpdateThread");
		mSyncHandler.stop(listener);
	}

	public void onBackground(boolean background) {
		// Acts only on a real change. With progress posting off, the running check is cancelled so
		// the next pass takes the path for the new state; the notifications manager is told in
		// both cases.
		boolean backgroundStateChanged = (isBackground != background);
		isBackground = background;
		if (backgroundStateChanged) {
			if (!mPostProgressEnabled) {
				mSyncHandler.interruptCurrentTask();
			}
			notificationManager.onBackground(background);
		}
	}

}
