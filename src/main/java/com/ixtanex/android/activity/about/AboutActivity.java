/*
 * Shows build and session details on one screen: the app version name, the Android release, the
 * stored username and several values read from the MeServiceSimple singleton, each inserted into a
 * format string resource. All the work happens in initGUI, which fills every label once. The data,
 * listener and service hooks are empty, so nothing in this class refreshes the labels while the
 * screen stays open.
 */
package com.ixtanex.android.activity.about;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.utils.ApplicationUtils;

public class AboutActivity extends HUDActivityBase implements View.OnClickListener {
	
	private TextView version;
	private TextView androidVersion;
	private TextView server;
	private TextView fdp;
	private TextView license;
	private TextView username;
	private TextView serverVersion;
	private TextView fonCore;
	
	private Button btnClose;
	
	/**
	 * Picks the class to launch for this screen: the tablet subclass when GUIUtils.isTablet2
	 * reports a tablet for the given context, otherwise this class.
	 */
	public static final Class<?> getActivity(Context ctx) {
		if (GUIUtils.isTablet2(ctx)) {
			return AboutActivityTablet.class;
		} else {
			return AboutActivity.class;
		}
	}

	private String getAndroidVersion() {
		// The release name reported by the platform, shown in the android label.
		return Build.VERSION.RELEASE;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.x_about;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.home;
	}

	@Override
	public int getTitleResource() {
		return R.string.about;
	}

	@Override
	public void initGUI() {
		version = (TextView)findViewById(R.x_about.version);
		androidVersion = (TextView)findViewById(R.x_about.android);
		username = (TextView)findViewById(R.x_about.username);
		server = (TextView)findViewById(R.x_about.server);
		license = (TextView)findViewById(R.x_about.license);
		fdp = (TextView)findViewById(R.x_about.fdp);
		fonCore = (TextView)findViewById(R.x_about.fonCore);
		serverVersion = (TextView)findViewById(R.x_about.server_version);
		
		
		// Each label takes its wording from a string resource with one format argument, and code
		// supplies only the value.
		version.setText(getString(R.string.about_version,ApplicationUtils.getVersionName(this)));
		androidVersion.setText(getString(R.string.about_android,getAndroidVersion()));
		username.setText(getString(R.string.about_username, preferences.getUsername()));
		server.setText(getString(R.string.about_server, MeServiceSimple.getInstance().getServerId()));
		license.setText(getString(R.string.about_license, MeServiceSimple.getInstance().getLicense()));
		fdp.setText(getString(R.string.about_fdp, MeServiceSimple.getInstance().getFDPVersion()));
		fonCore.setText(getString(R.string.about_fonCore, MeServiceSimple.getInstance().getFONCore()));
		serverVersion.setText(getString(R.string.about_server_version, MeServiceSimple.getInstance().getServerVersion()));
		
		
		// The close button is only present in some layouts
		btnClose = (Button)findViewById(R.x_about.close);
		if (btnClose!=null) {
			// Taps then reach onClick, which finishes the screen for the close id.
			btnClose.setOnClickListener(this);
		}
	}

	@Override
	public void initGUIData() {
		

	}

	@Override
	public void initServiceListeners() {
		

	}

	@Override
	public void initServices() {
		

	}

	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		// Up navigation in the action bar gives a way back when the layout has no close button.
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.x_about.close:
			finish();
			break;
			
		default:
			break;
		}
		
	}

}
