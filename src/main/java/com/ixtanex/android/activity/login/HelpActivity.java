/*
 * Static help screen that only supplies its layout, title and data slice, with no GUI setup or
 * services.
 */
package com.ixtanex.android.activity.login;

import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;

public class HelpActivity extends HUDActivityBase {
	
	@Override
	public int getLayoutResource() {
		return R.layout.x_help;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.all;
	}

	@Override
	public int getTitleResource() {
		return R.string.help_title;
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

	/**
	 * Shows the action bar up arrow for returning to the previous screen.
	 */
	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		return true;
	}

}
