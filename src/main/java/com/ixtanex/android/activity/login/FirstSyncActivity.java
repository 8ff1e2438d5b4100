/*
 * Shows a progress screen while the app's first data sync runs, then leaves it for the main or
 * login screen when the sync ends or fails. In onResume it creates one FirstSyncListener,
 * registers it for connection, authorization and sync-progress events, and binds
 * VersionCheckService. onPause, onStop and onDestroy undo these steps. The listener calls back
 * into the package-private on* methods. These either update the bar or call sendMessage with one
 * of the three codes that handle switches on to navigate and finish.
 */
package com.ixtanex.android.activity.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.service.version.VersionCheckService;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.hudm.R;

public class FirstSyncActivity extends HUDActivityBase implements DialogInterface.OnDismissListener {

	/**
	 * Message codes passed to sendMessage and matched in handle; each value must stay distinct
	 * because handle switches on them.
	 */
	protected static final int SERVER_UNREACHABLE_ERROR = 2;
	protected static final int START_MAIN_ACTIVITY = 1;
	protected static final int UNAUTHORIZED_ERROR = 0;
	private static String LOG_TAG = "FirstSyncActivity";

	private ProgressBar progressBar;
	private TextView textSync;
	private FirstSyncListener syncListener;
	protected VersionCheckService versionService;

	/**
	 * Bound in onResume and unbound in onPause; once connected, the service is told to post
	 * progress and its update thread is started.
	 */
	protected final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			versionService = ((VersionCheckService.LocalBinder) service).getService();
			versionService.setPostProgressEnabled(true);
			versionService.startUpdateThread();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			versionService = null;
		}
	};

	@Override
	public int getLayoutResource() {
		return R.layout.x_first_sync_new;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.all;
	}

	/**
	 * Overridable text set under the progress bar when the GUI is built.
	 */
	protected CharSequence getSyncText() {
		return getString(R.string.connecting);
	}

	@Override
	public int getTitleResource() {
		return R.string.app_name;
	}

	@Override
	public void handle(Message msg) {
		// Both error codes show a short toast and return to LoginActivity, while
		// START_MAIN_ACTIVITY opens the screen class chosen by HUDm.getActivity. Every branch
		// finishes this activity so back does not return here; unknown codes are ignored.
		switch (msg.what) {
		case UNAUTHORIZED_ERROR:
			GUIUtils.showToastMessage(this, R.string.unauthorized_error,
					Toast.LENGTH_SHORT);
			startActivity(new Intent(getApplicationContext(),
					LoginActivity.class));
			finish();
			break;
		case START_MAIN_ACTIVITY:
			startActivity(new Intent(this, HUDm.getActivity(this)));
			finish();
			break;
		case SERVER_UNREACHABLE_ERROR:
			GUIUtils.showToastMessage(this, R.string.server_doesnt_respond,
					Toast.LENGTH_SHORT);
			startActivity(new Intent(getApplicationContext(),
					LoginActivity.class));
			finish();
			break;
		}
	}

	@Override
	public void initGUI() {
		progressBar = (ProgressBar) findViewById(R.x_first_sync.progress);
		textSync = (TextView) findViewById(R.x_first_sync.sync_text);
		textSync.setText(getSyncText());
		// Starts the bar empty until the first progress callback arrives.
		setSyncProgress(0);
	}

	@Override
	public void initGUIData() {
	}

	@Override
	public void initServices() {
	}

	/**
	 * Reached for both plain and socket connection errors through FirstSyncListener; the dialog is
	 * skipped while finishing, but the redirect to login is always sent.
	 */
	void onConnectionError() {
		showConnectionError();
		sendMessage(SERVER_UNREACHABLE_ERROR);
	}

	void onConnectionOk() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Detach the shared listener from every source it was added to in onResume, then drop it
		// so a later resume creates a fresh one.
		HUDmApplication.getInstance().removeConnectListener(syncListener);
		HUDmApplication.getInstance().removeAuthListener(syncListener);
		controller.unregisterSyncProgressListener(syncListener);
		syncListener = null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	void onFirstSyncFinish() {
		// Clearing the resync flag keeps LoadingActivity.loadModel from wiping the database on the
		// next launch.
		preferences.setResync(false);
		sendMessage(START_MAIN_ACTIVITY);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves the whole task to the background instead of finishing this screen, so the
			// activity stays alive.
			return moveTaskToBack(true);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the bindService in onResume, so each resume binds again.
		unbindService(serviceConnection);
	}

	/**
	 * Payment problems are handled exactly like an unauthorized login.
	 */
	public void onPaymentRequired() {
		Log.e(LOG_TAG, "onPaymentRequired() called");
		sendMessage(UNAUTHORIZED_ERROR);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// go on to the main screen if the first sync is already done
		if (!HUDmApplication.getInstance().getState()
				.isFirstSyncInProgress()) {
			onFirstSyncFinish();
		}

		// One listener instance is reused across resumes and released only in onDestroy.
		if (syncListener == null) {
			syncListener = new FirstSyncListener(this);
		}
		HUDmApplication.getInstance().addConnectListener(syncListener);
		HUDmApplication.getInstance().addAuthListener(syncListener);
		controller.registerSyncProgressListener(syncListener);
		Intent versionServiceIntent = new Intent(this, VersionCheckService.class);
		bindService(versionServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		Log.i("FirstSyncActivity", "********** onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starting the service here keeps it running apart from the bind and unbind done in
		// onResume and onPause.
		startServices();
	}

	@Override
	protected void onStop() {
		super.onStop();
				
		// The field is cleared only by onServiceDisconnected, which unbinding does not trigger, so
		// it can still hold the service here after onPause.
		if(versionService != null){
			versionService.setPostProgressEnabled(false);
		}
	}

	void onSyncProgress(int progress) {
		setSyncProgress(progress);
	}

	void onUnauthorizedError() {
		sendMessage(UNAUTHORIZED_ERROR);
	}

	public void setSyncProgress(int value) {
		progressBar.setProgress(value);
	}

	private void showConnectionError() {
		if (!isFinishing()) {
			GUIUtils.createConnectionLostAlertDialog(this);
		}
	}

	private void startServices() {
		Intent versionServiceIntent = new Intent(this, VersionCheckService.class);
		startService(versionServiceIntent);
	}

	public void onAuthorizationResult( AuthResult result ){
		// PAYMENT_REQUIRED falls through to UNAUTHORIZED; any other result sends no message and
		// the sync screen stays up.
		switch(result){
			case PAYMENT_REQUIRED:
			case UNAUTHORIZED:
				Log.i(LOG_TAG, "AuthorizationResult = " + result);
				sendMessage(UNAUTHORIZED_ERROR);
				break;
			case CONNECTION_ERROR:
				Log.i(LOG_TAG, "AuthorizationResult = " + result);
				sendMessage(SERVER_UNREACHABLE_ERROR);
				break;
		}
	}
}
