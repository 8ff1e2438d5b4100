/*
 * Abstract list activity base that takes its title and layout from resource getters, then hands
 * lifecycle, user interaction, option items and messages to an ActivityLifecycleHelper. On each
 * resume it reports a screen view, named after the title, to the application's analytics tracker.
 * It hides the soft keyboard on search or done editor actions. Most interface callbacks are empty,
 * for subclasses to override.
 */
package com.ixtanex.android.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.fdp.softphone.base.PhoneAPI_Base;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class HUDListActivtyBase extends ListActivity implements
		SliceChanger, FeedUpdateListener, View.OnClickListener, HUDListActivity,
		TextView.OnEditorActionListener {

	private final ActivityLifecycleHelper activityLifecycleHelper = ActivityLifecycleHelper.createInstance(this);

	protected SinglePreferenceProvider preferences;

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public Context getAppContext() {
		// Returns the application context, and getPhoneBase resolves the phone object through it.
		return getApplicationContext();
	}

	protected int getBackgroundResource() {
		return R.drawable.xbackground_all_general;
	}

	public Activity getParentActivity() {
		return getParent();
	}

	/**
	 * final, so list subclasses cannot replace the phone lookup.
	 */
	public final PhoneAPI_Base getPhoneBase() {

		PhoneAPI_Base getPhoneBase = (PhoneAPI_Base) getAppContext()
				.getSystemService("hudm_phone_base");
		return getPhoneBase;

	}

	public String getTitleText() {
		// Resolves getTitleResource to a string; onResume uses it to name the tracked screen.
		return getString(getTitleResource());
	}

	public IBinder getWindowToken() {

		return getWindow().getDecorView().getWindowToken();

	}

	@Override
	public void handle(Message msg) {

	}

	@Override
	public void initGUI() {
	}

	@Override
	public void initServiceListeners() {

	}

	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		return false;
	}

	@Override
	public boolean isListActivity() {
		return true;
	}

	public boolean isSearchable() {
		return false;
	}

	@Override
	public boolean isTabActivity() {
		return false;
	}

	@Override
	public void onClick(View view) {

	}

	protected FeedReaderListenerAdapterBase initListener(
			FeedReaderListenerAdapterBase listener, String serviceType) {
		return activityLifecycleHelper.initListener(listener, serviceType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = SinglePreferenceProvider.getInstance();
		// Goes through setTitle(int), so an embedded list puts its title on the parent.
		setTitle(getTitleResource());
		setContentView(getLayoutResource());

		activityLifecycleHelper.onCreate();

		HUDmApplication app = HUDmApplication.getInstance();
		// The tracker is set here, and onResume depends on it.
		mTracker = app.getDefaultTracker();

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Search and done both hide the keyboard; returning false leaves the action to the view's
		// own handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			ActivityUtils.hideKeyboardFor(view);
		}
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// All option items go to the helper, and its result is returned as is.
		return activityLifecycleHelper.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityLifecycleHelper.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	private Tracker mTracker;
	@Override
	protected void onResume() {
		super.onResume();
		// A title of "Contacts" gives the screen name "Contacts Screen"; two hits follow, a plain
		// view and one that starts a new session.
		mTracker.setScreenName(getTitleText() + " Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.send(new HitBuilders.ScreenViewBuilder().setNewSession()
				.build());
		activityLifecycleHelper.onResume();
	}

	@Override
	public boolean onSearchRequested() {

		return false;
	}

	@Override
	public void onUpdate(String serviceType) {

	}

	@Override
	public void onUserInteraction() {
		// Every touch or key interaction is forwarded to the helper.
		activityLifecycleHelper.onUserInteraction();
	}

	@Override
	public void processIntentData() {
	}

	@Override
	public void refreshGUI() {
	}

	@Override
	public void removeServiceListeners() {

	}

	@Override
	public void sendMessage(int whenAborted) {
		activityLifecycleHelper.sendMessage(whenAborted);
	}

	@Override
	public void sendMessage(int whenAborted, Object what) {
		activityLifecycleHelper.sendMessage(whenAborted, what);
	}

	@Override
	public void sendMessageDelayed(int whenAborted, int delay) {
		activityLifecycleHelper.sendMessageDelayed(whenAborted, delay);
	}

	/**
	 * Unlike the resource-id version, a text title is always set on this activity, never on the
	 * parent.
	 */
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	public void setTitle(int resId) {
		// An embedded list shows its title through the parent activity.
		if (getParent() == null)
			super.setTitle(resId);
		else
			getParent().setTitle(resId);
	}

}
