/*
 * Drives a change of the user's username or password in two asynchronous phases, with this object
 * as the callback for both. start tears down the session (chat history preferences, softphone
 * registration, runtime settings, options menu) and asks the HUDm activity to stop its update
 * thread. When that thread reports onUpdateStopped, the database and model are cleared, dependent
 * services are told, and a login is made with the username and password currently in preferences.
 * onAuthorizationResult then opens FirstSyncActivity for a full resync, or on a payment,
 * authorization or connection failure returns to LoginActivity; both paths finish the HUDm
 * activity.
 */
package com.ixtanex.android.activity.main;

import android.content.Intent;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.login.FirstSyncActivity;
import com.ixtanex.android.activity.login.LoginActivity;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.auth.AuthProcessListener;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.sync.UpdateRunningListener;

/**
 * Process changing of user's username or password
 */
public class CredentialChangeProcessor implements UpdateRunningListener, AuthProcessListener 
{
	/**
	 * Fetched once in the constructor; the login in onUpdateStopped reads the new credentials from
	 * it, so the new username and password have to be stored there by the time the update thread
	 * stops.
	 */
	private final SinglePreferenceProvider preferences;
	private final HUDm hudm;
	
	public CredentialChangeProcessor(HUDm hudm)
	{
		this.hudm = hudm;
		this.preferences = SinglePreferenceProvider.getInstance();
	}
	
	/**
	 * Final step of changing credentials
	 */
	@Override
	public void onUpdateStopped()
	{
		// start already did this; running it again here hangs up any call that is active by now
		// and keeps registration off before the database and model are cleared.
		disableSoftphone();
		
		clearUserData();
		
		/* notify dependent services */
		MeServiceSimple.getInstance().onCredentialsChanged();
		
		/* notify the application */
		HUDmApplication.getInstance().onCredentialsChanged();
		
		/* make login request (unblock options menu after login!) */
		String username = preferences.getUsername();
		String password = preferences.getPassword();
		
		// Passing this makes onAuthorizationResult the next step; the options menu blocked in
		// start stays blocked until that result arrives.
		HUDmApplication.getInstance().changeCredentials(username, password, this);
	}
	
	/**
	 * Complete
	 */
	@Override
	public void onAuthorizationResult(AuthResult result)
	{
		// Results not listed fall to default and change nothing, so the options menu stays blocked
		// and no activity is started.
		switch (result)
		{
		case SUCCESS:
			onAuthSuccess();
			break;
			
		case PAYMENT_REQUIRED:
		case UNAUTHORIZED:
		case CONNECTION_ERROR:
			onError();
			startLoginActivity();
			break;
			
		default:
			break;
		}
	}
	
	
	private void onAuthSuccess()
	{
		/* synchronization will run inside the FirstSyncActivity */
		hudm.dismissConnectionDialog();
		hudm.blockOptionsMenu(false);
		
		Log.i("CredentialChangeProcessor", "******* start FirstSyncActivity");

		/* resync */
		preferences.setResync(true);
		// Both resync flags are set before FirstSyncActivity starts, so they are in place when it
		// begins; finishing HUDm removes the main screen.
		HUDmApplication.getInstance().getState().setFirstSyncRunning(true);
		
		Intent firstSyncActivity = new Intent(hudm.getApplicationContext(), FirstSyncActivity.class);		
		hudm.startActivity(firstSyncActivity);
		hudm.finish();
	}
	
	
	private void onError()
	{
		// Marks the stored credentials as rejected before the user is sent back to the login
		// screen.
		preferences.setCredentialsPassed(false);
		hangupActiveSipCall();
	}
	
	
	/**
	 * First step
	 */
	public void start()
	{
		/* restore default chat history state */
		HUDmApplication.getInstance().clearChatHistoryPreferences();

		/* block options menu */
		hudm.blockOptionsMenu(true);
		
		/* stop registration */
		disableSoftphone();
		
		/* clear runtime settings */
		preferences.clearRuntimeSettings();
		
		hudm.sendMessage(8);
		
		/* stop the update thread and wait for onUpdateStopped event */
		hudm.stopUpdateThread(this);
		
		HUDmApplication.getInstance().setCurrentSlice(FDPSlice.all);
	}
	
	private void clearUserData()
	{
		/* clear db */
		HUDmApplication.getInstance().clearDatabase();
		
		/* clear model */
		HUDmApplication.getInstance().clearModel();
	}
	
	private void disableSoftphone()
	{
		/* hangup active SIP call */
		hangupActiveSipCall();
		
		HUDmApplication.getInstance().getPhoneApi().doActionRegister(false);
	}
	
	private void hangupActiveSipCall()
	{
		// The result is tested with isNull rather than against null; when it reports no call,
		// nothing is hung up.
		IMycall mycall = MycallServiceSimple.getInstance().getActiveSipCall(false);
		if (!mycall.isNull())
		{
			// hangup call
			HUDmApplication.getInstance().getPhoneApi().doActionHangup(mycall.getId());
		}
	}
	
	private void startLoginActivity()
	{
		hudm.blockOptionsMenu(false);

		// The failure path sets the resync preference as well, the same as onAuthSuccess.
		preferences.setResync(true);
		
		Intent loginActivity = new Intent(hudm.getApplicationContext(), LoginActivity.class);
		hudm.startActivity(loginActivity);
		hudm.finish();
	}
}
