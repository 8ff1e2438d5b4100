/*
 * Shows quick-sync progress by reusing the FirstSyncActivity screen. A receiver registered in
 * initServiceListeners passes progress broadcasts to setSyncProgress until an update-finish
 * broadcast arrives. That broadcast sends code 1, which opens the main screen. Codes 0 and 2
 * return to LoginActivity with a toast.
 */
package com.ixtanex.android.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.widget.Toast;

import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.hudm.R;

public class QuickSyncActivity extends FirstSyncActivity {

    private boolean mQuickSyncFinished = false;

	@Override
	public void handle(Message msg) {
		switch (msg.what) {
		case 0:
			GUIUtils.showToastMessage(this, R.string.unauthorized_error, Toast.LENGTH_SHORT);
			startActivityInternal(new Intent(getApplicationContext(), LoginActivity.class));
			this.finish();
			break;
		case 1:
			startActivityInternal(new Intent(this, HUDm.getActivity(this)));
			break;
		case 2:
			GUIUtils.showToastMessage(this, R.string.server_doesnt_respond, Toast.LENGTH_SHORT);
			startActivityInternal(new Intent(getApplicationContext(), LoginActivity.class));
			break;
		}
	}

	/**
	 * Finishes this screen unless it is already finishing, then starts the target with
	 * FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing copy.
	 */
	protected void startActivityInternal(final Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!isFinishing()) {
			finish();
		}
		startActivity(intent);
	}

	@Override
	public void initServiceListeners() {
		final IntentFilter intentFilter = new IntentFilter("com.ixtanex.android.service.version.UpdateFinishEvent");
		intentFilter.addAction("com.ixtanex.widget.ACTION_UPDATE_PROGRESS");
		registerReceiver(receiver, intentFilter);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.ixtanex.android.service.version.UpdateFinishEvent")) {
			    // The flag is set before the message is sent, so later progress broadcasts no
			    // longer move the bar.
			    mQuickSyncFinished = true;
			    sendMessage(1);
			} else if (action.equals("com.ixtanex.widget.ACTION_UPDATE_PROGRESS") && !mQuickSyncFinished) {
				// A broadcast without a "progress" extra counts as 0.
				final int progress = intent.getIntExtra("progress", 0);
				setSyncProgress(progress);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in initServiceListeners.
		unregisterReceiver(receiver);
	}

	@Override
	void onFirstSyncFinish() {
	    // nothing to do
	}
}
