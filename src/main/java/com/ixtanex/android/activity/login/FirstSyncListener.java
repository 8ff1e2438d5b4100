/*
 * Adapts one FirstSyncActivity to the connection, authorization and sync-progress listener
 * interfaces by forwarding each event to the matching activity method.
 */
package com.ixtanex.android.activity.login;

import com.ixtanex.fdp.auth.AuthProcessListener;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.sync.SyncProgressListener;
import com.ixtanex.update.ConnectionListener;

public class FirstSyncListener implements ConnectionListener, AuthProcessListener, SyncProgressListener {

	/**
	 * Strong reference; the activity removes this listener from every source in onDestroy.
	 */
	private final FirstSyncActivity activity;
	
	public FirstSyncListener( FirstSyncActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onConnectionError() {
		activity.onConnectionError();
	}

	@Override
	public void onConnectionOk() {
		activity.onConnectionOk();
	}

	@Override
	public void onFirstSyncFinish() {
		activity.onFirstSyncFinish();
	}

	/**
	 * The start of the first sync needs no action on this screen.
	 */
	@Override
	public void onFirstSyncStart() {
	}

	/**
	 * Socket errors are treated the same as other connection errors.
	 */
	@Override
	public void onSocketConnectionError() {
		activity.onConnectionError();
	}

	@Override
	public void onSyncProgress( int progress ) {
		activity.onSyncProgress(progress);
	}

	@Override
	public void onAuthorizationResult( AuthResult result ) {
		activity.onAuthorizationResult( result );
	}
}
