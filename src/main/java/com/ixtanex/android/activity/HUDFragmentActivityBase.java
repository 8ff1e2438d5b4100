/*
 * Abstract fragment activity base that prepares a screen in onCreate and hands lifecycle work to
 * an ActivityLifecycleHelper bound to this activity. onCreate loads the shared preferences and the
 * application controller, optionally sets a custom title, installs the layout from
 * getLayoutResource and enables the action bar's up arrow. Pause, resume, listener setup and
 * message sending are all forwarded to the helper. Many interface callbacks are empty here so
 * subclasses override only what they need.
 */
package com.ixtanex.android.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.ixtanex.HUDmApplication;
import com.ixtanex.HUDmSyncController;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.softphone.base.PhoneAPI_Base;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

public abstract class HUDFragmentActivityBase extends FragmentActivity
		implements SliceChanger, FeedUpdateListener, HUDActivity {

	/**
	 * Created during field initialisation, before onCreate, so the helper already exists when the
	 * lifecycle callbacks reach it.
	 */
	private final ActivityLifecycleHelper activityLifecycleHelper = ActivityLifecycleHelper.createInstance(this);

	protected SinglePreferenceProvider preferences;

	protected HUDmSyncController controller;

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public Context getAppContext() {
		return getApplication();
	}

	@Override
	public Activity getParentActivity() {
		return getParent();
	}

	@Override
	public PhoneAPI_Base getPhoneBase() {

		// Looks the phone object up through the application context under a custom service name;
		// if that name yields an object of another type, the cast throws ClassCastException.
		PhoneAPI_Base getPhoneBase = (PhoneAPI_Base) getAppContext()
				.getSystemService("hudm_phone_base");
		return getPhoneBase;

	}

	@Override
	public IBinder getWindowToken() {

		return getWindow().getDecorView().getWindowToken();

	}

	@Override
	public abstract void initGUI();

	protected FeedReaderListenerAdapterBase initListener(
			FeedReaderListenerAdapterBase listener, String serviceType) {
		return activityLifecycleHelper.initListener(listener, serviceType);
	}

	boolean isCustomTitle() {
		return false;
	}

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
	public boolean isListActivity() {
		return false;
	}

	boolean isNestedActivity() {
		return false;
	}

	@Override
	public boolean isTabActivity() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = SinglePreferenceProvider.getInstance();

		controller = HUDmApplication.getInstance().getController();
		boolean custom;
		// A custom title needs both isCustomTitle true and isNestedActivity false; both default to
		// false here, so only an overriding subclass in this package turns it on.
		if (isCustomTitle() && !isNestedActivity()) {
			custom = true;
		} else {
			custom = false;
		}
		// requestWindowFeature must run before setContentView, or the window rejects the feature.
		if (custom)
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(getLayoutResource());

		// The custom title layout can only be set once the content view exists, so this step comes
		// after setContentView.
		if (custom)
			getWindow()
					.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);

        if (isDisplayHomeAsUpEnabled() && GUIUtils.isHoneycomb()) {
            // getActionBar returns null when the window has no action bar, so the up arrow is set
            // only when one exists.
            ActionBar actionBar = getActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
        }

		// The helper's onCreate runs last, so the layout and title are already in place when it
		// starts.
		activityLifecycleHelper.onCreate();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar home item acts like the back key, and the item is still passed on to the
		// superclass.
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityLifecycleHelper.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Always true, so the options menu is shown whenever one has been built.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityLifecycleHelper.onResume();
	}

	@Override
	public void onUpdate(String serviceType) {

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

}
