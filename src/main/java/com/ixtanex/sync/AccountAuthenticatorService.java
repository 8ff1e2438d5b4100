/*
 * onBind hands the system the binder of one process-wide Authenticator, but only for the
 * authenticator intent action. addAccount is the one operation with real work: it asks the
 * application to add the account, then reports the first account of ACCOUNT_TYPE or, when none
 * exists, returns an intent that opens LoadingActivity. The other operations return null, report
 * no features or throw UnsupportedOperationException.
 */
package com.ixtanex.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.login.LoadingActivity;

/**
 * Authenticator service for the account type "com.ixtanex.account", which the contacts sync
 * adapter runs under. Adding the account from the system settings uses the credentials stored
 * by the app's own login; without them it opens the app to sign in first.
 */
public class AccountAuthenticatorService extends Service {
	private static final String TAG = "AccountAuthenticatorService";
	/**
	 * Static, so later bindings reuse the first instance together with the context of the service
	 * that created it.
	 */
	private static Authenticator sAuthenticator = null;

	private Authenticator getAuthenticator() {
		if (sAuthenticator == null) {
			sAuthenticator = new Authenticator(this);
		}
		return sAuthenticator;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Any other action gets null, so such a binding receives no interface.
		if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
			return getAuthenticator().getIBinder();
		}
		return null;
	}

	private static class Authenticator extends AbstractAccountAuthenticator {
		private final Context mContext;

		public Authenticator(Context context) {
			super(context);
			mContext = context;
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
				String[] requiredFeatures, Bundle options) throws NetworkErrorException {
			// Runs before the lookup below, so an account created by this call is found there.
			HUDmApplication.getInstance().addIxtanexAccount();

			final Bundle result = new Bundle();
			final Account[] accounts = AccountManager.get(mContext).getAccountsByType(HUDmApplication.ACCOUNT_TYPE);
			// With several accounts of the type, the first in the returned array is reported.
			if (accounts.length > 0) {
				result.putString(AccountManager.KEY_ACCOUNT_NAME, accounts[0].name);
				result.putString(AccountManager.KEY_ACCOUNT_TYPE, HUDmApplication.ACCOUNT_TYPE);
			} else {
				// No stored credentials yet: the app's login comes first.
				Log.i(TAG, "addAccount: no stored credentials, opening the app");
				final Intent intent = new Intent(mContext, LoadingActivity.class);
				// The intent is returned to the AccountManager caller rather than started here;
				// the flag lets it open the activity outside an existing task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				result.putParcelable(AccountManager.KEY_INTENT, intent);
			}
			return result;
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
			return null;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) throws NetworkErrorException {
			// No tokens are issued for this account type; any token request ends in this
			// exception.
			throw new UnsupportedOperationException();
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			return null;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
			final Bundle result = new Bundle();
			result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
			// Every requested feature is reported as absent, whatever the account or the feature
			// list.
			return result;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
				Bundle options) {
			return null;
		}
	}

}
