/*
 * Runs the startup splash. onCreate records any contact-call request from the launch intent. A
 * background thread then loads the data model and keeps the splash up for about three seconds in
 * total. onComplete then routes the user to login when stored credentials are incomplete or not
 * yet passed. Otherwise it opens the first-sync or quick-sync screen, depending on whether a first
 * sync is pending.
 */
package com.ixtanex.android.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.Consts;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.sync.ContactActionCall;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.widget.MissedEventsListenerImpl;

import io.fabric.sdk.android.Fabric;

/**
 * Splash activity which loads the model and then opens the next screen
 */
public class LoadingActivity extends HUDActivityBase {
	/**
	 * Fixed in the constructor to DEFAULT_PID and an empty action; onCreate stores a launch
	 * contact in application state rather than in these fields.
	 */
	private final String mAction;
	private final MetaPID mContactId;
	private boolean isResync;

	public LoadingActivity() {
		mContactId = FeedIdFactory.DEFAULT_PID;
		mAction = "";
	}

	@Override
	public int getLayoutResource() {
		return R.layout.x_loading;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.all;
	}

	@Override
	public int getTitleResource() {
		return R.string.app_name;
	}

	private boolean hasCredentials() {
		String password = preferences.getPassword();
		String username = preferences.getUsername();
		String host = preferences.getHost();
		// Password, username and host must all be non-blank; a single blank value sends the user
		// to login.
		return !HUDUtils.isBlank(password) && !HUDUtils.isBlank(username) && !HUDUtils.isBlank(host);
	}

	@Override
	public void initGUI() {
	}

	@Override
	public void initGUIData() {
	}

	@Override
	public void initServices() {
	}

	private void loadModel() {
		// On resync the local database is emptied and the flag cleared before initModel, so the
		// model is built from an empty store.
		isResync = preferences.isResync();
		if (isResync) {
			HUDmApplication.getInstance().clearDatabase();
			preferences.setResync(false);
		}
		// fetch models from database
		HUDmApplication.getInstance().initModel(false);
		// reset softphone preferences
		preferences.setSoftphoneIsEnabled(false);
		// init sip
		HUDmApplication.getInstance().initPhoneSIP();
		// register softphone if credentials are stored
		if (preferences.hasCredentials() && preferences.isCredentialsPassed()) {
			HUDmApplication.getInstance().doActionRegisterSoftphone(false);
		}
	}

	protected void onComplete() {
		HUDmApplication.getInstance().registerWidgetUpdater(new MissedEventsListenerImpl(this));
		if (mContactId != FeedIdFactory.DEFAULT_PID) {
			Bundle storeInBundle = mContactId.storeInBundle();
			Intent intent = new Intent(this, HUDm.getActivity(this)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtras(storeInBundle).setAction(mAction);
			startActivity(intent);
			finish();
			SinglePreferenceProvider.getInstance().setSoftphoneIsEnabled(true);
			HUDmApplication.getInstance().getState()
					.setContactActionCall(new ContactActionCall(mContactId, mAction));
		} else {
			// Complete credentials are not enough; they must also have passed validation,
			// otherwise login is shown.
			if (hasCredentials() && preferences.isCredentialsPassed()) {
				startMainActivity();
			} else {
				startLoginActivity();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Fabric.with(this, new Crashlytics());

		// Points the second incoming ringtone at the bundled blank raw resource, building the URI
		// from the app's resource prefix plus the resource id.
		preferences.setIncomingSecondRingtoneUri(Uri.parse(Consts.getResourceUriPreffix(this) + R.raw.blank));
		// check if activity was launched to call contact
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			MetaPID contactId = MetaPID.getFromBundle(bundle);
			// A real contact id in the extras enables the softphone and stores a pending call with
			// the intent's action string.
			if (contactId != FeedIdFactory.DEFAULT_PID) {
				SinglePreferenceProvider.getInstance().setSoftphoneIsEnabled(true);
				HUDmApplication.getInstance().getState()
						.setContactActionCall(new ContactActionCall(contactId, bundle.getString("action")));
			}
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Deadline three seconds after start; after loading, time holds the remainder.
				// Example: a 1200 ms load leaves 1800 ms to wait. A 2700 ms load leaves 300, under
				// the 500 ms threshold, so there is no wait, and loads over 3000 ms give a
				// negative value.
				long time = System.currentTimeMillis() + 3000L;
				loadModel();
				time -= System.currentTimeMillis();
				Log.d("Loading activity", "model loading time: " + time);
				if (time > 500) {
					try {
						// Waits on the Runnable itself, which nothing notifies, so this is a timed
						// pause; an interrupt only ends it early.
						synchronized (this) {
							wait(time);// keep the loading screen for the remaining time
						}
					} catch (InterruptedException e) {
					}
				}
				// Runs on this background thread, not the UI thread.
				onComplete();
			}
		});
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * Consumes every key, back included, so the splash cannot be left while loading.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;// ignore all key presses
	}

	private void startLoginActivity() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		startActivity(loginIntent);
		finish();
	}

	private void startMainActivity() {
		// A pending first sync marks the state as running and opens FirstSyncActivity; otherwise
		// QuickSyncActivity is opened. Both paths finish the splash.
		if (HUDmApplication.getInstance().getFeedManager().isFirstSync()) {
			HUDmApplication.getInstance().getState().setFirstSyncRunning(true);
			Intent firstSyncIntent = new Intent(this, FirstSyncActivity.class);
			startActivity(firstSyncIntent);
			finish();
		} else {
			Intent qSyncIntent = new Intent(this, QuickSyncActivity.class);
			startActivity(qSyncIntent);
			finish();
		}
	}
}
