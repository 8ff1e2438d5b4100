/*
 * Preference screen for connection and echo-cancellation settings. onCreate loads the screen from
 * a resource and attaches a change listener to each of five preferences. The username, password
 * and host listeners compare the stored value with the new one, and reject an unchanged value by
 * returning false. A real change raises the shared resync flag. The host listener also pushes the
 * new host into SinglePreferenceProvider. The default-server checkbox enables the host field only
 * while it is unchecked. onPause and onResume report background and the home slice to the
 * application.
 */
package com.ixtanex.android.activity.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.SliceChanger;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.util.HUDUtils;

public class SettingActivity extends PreferenceActivity implements SliceChanger {

	private SinglePreferenceProvider preferences;
	
	@Override
	public FDPSlice getSlice() {
		return FDPSlice.home;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept in a field because the listeners below call setHost, setEnableEchoCancellation and
		// setResync on it.
		preferences = SinglePreferenceProvider.getInstance();
		
		addPreferencesFromResource(R.layout.settings);
		ListView listView = getListView();
		if (listView != null) {
		    listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		}
		
		if (GUIUtils.isHoneycomb()) {
			// Show the Up/Home button in the action bar.
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		}

		final CheckBoxPreference useDefaultServer = (CheckBoxPreference) getPreferenceScreen().findPreference("settings.connection.use.default.server");
		final EditTextPreference hostPreference = (EditTextPreference) getPreferenceScreen().findPreference("settings.connection.host");
		// Matches the host field's enabled state to the checkbox saved before the screen opens;
		// the listener keeps it in step afterward.
		hostPreference.setEnabled(!useDefaultServer.isChecked());
		useDefaultServer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				if (newValue instanceof Boolean) {
					Boolean useDefault = (Boolean) newValue;
					String defaultHost = getResources().getString(R.string.default_host);
					// Resync is flagged only when the current host differs from the default host,
					// because switching between them then changes the server actually used.
					if(!hostPreference.getText().equals(defaultHost)) {
						setResyncFlag(true);
					}

					hostPreference.setEnabled(!useDefault);
				}
				// Returning true lets the framework store the new checkbox value.
				return true;
			}
		});

		
		
		/**
		 * Username information
		 */
		getPreferenceScreen().findPreference("settings.connection.username").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object value) {

				boolean valueChanged = true;
			
				String oldVal = preference.getSharedPreferences().getString("settings.connection.username", "");
				String newVal = (String) value;
				
				// An unchanged value returns false, so the framework does not store it and no
				// resync is requested.
				if(HUDUtils.equals(oldVal, newVal)) {
					valueChanged = false;
				} else {
					setResyncFlag(true);
				}
				
				return valueChanged;				
			}
		});
		
		/**
		 * Password information
		 */
		getPreferenceScreen().findPreference("settings.connection.password").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object value) {
				
				boolean valueChanged = true;
			
				String oldVal = preference.getSharedPreferences().getString("settings.connection.password", "");
				String newVal = (String) value;
				
				if(HUDUtils.equals(oldVal, newVal)) {
					valueChanged = false;
				} else {
					setResyncFlag(true);
				}
				
				return valueChanged;				
			}
		});	
		
		/**
		 * Host information
		 */
		hostPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object value) {
				
				boolean valueChanged = true;
			
				String oldVal = preference.getSharedPreferences().getString("settings.connection.host", "");
				String newVal = (String) value;
				
				if(HUDUtils.equals(oldVal, newVal)) {
					valueChanged = false;
				} else {
					// The new host goes to SinglePreferenceProvider here. The framework stores it
					// in shared preferences once the listener returns true.
					preferences.setHost(newVal);
					setResyncFlag(true);
				}
				
				return valueChanged;				
			}
		});
		
		/**
		 * Echo cancellation information
		 */
		getPreferenceScreen().findPreference("settings.echo.cancellation.enable").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object value) {
				
				boolean valueChanged = true;
			
				// True is the default when the value has never been stored, so the first
				// switch-off counts as a change.
				boolean oldVal = preference.getSharedPreferences().getBoolean("settings.echo.cancellation.enable", true);
				boolean newVal = (Boolean) value;
				
				// Unlike the connection fields, changing echo cancellation does not flag a resync.
				if (oldVal == newVal) {
					valueChanged = false;
				} else {
					preferences.setEnableEchoCancellation(newVal);
				}
					
				return valueChanged;				
			}
		});			
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // This ID represents the Home or Up button. In the case of this
	            // activity, the Up button is shown.
	            finish();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The application is marked as in the background whenever this screen pauses. onResume
		// sets the slice again when the screen returns.
		HUDmApplication.getInstance().setBackground();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		HUDmApplication.getInstance().setCurrentSlice(getSlice());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Every caller passes true. Nothing here clears the flag.
	 */
	private void setResyncFlag(boolean isResync) {
		/**
		 * When we change anything regarding connection
		 * parameters setResync to TRUE
		 */
		preferences.setResync(isResync);
	}
}
