/*
 * Contract for tab screens: tab host, background, title modes and progress indicator.
 */
package com.ixtanex.android.activity;

import android.widget.TabHost;

public interface HUDTabActivity extends HUDActivity {

	void fillBackgorund();

	TabHost initTabHost();

	boolean isCustomTitle();

	boolean isStaticTitle();

	void setProgressBarIndeterminateVisibility(boolean visibility);

}
