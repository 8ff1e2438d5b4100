/*
 * Two-page workspace that adds a call-features page and an active-call page in its constructor and
 * opens on the first page.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.hudm.R;

public class HUDCallsWidget extends Workspace {
	public static final int WIDGET_POSITION_FEATURES = 0;
	public static final int WIDGET_POSITION_ACTIVE_CALL = 1;
	
	/**
	 * The order of these calls matches WIDGET_POSITION_FEATURES (first) and
	 * WIDGET_POSITION_ACTIVE_CALL (second).
	 */
	private void addViews(Context context) {
		addView(R.layout.x_calls_features);
		addView(R.layout.x_calls_active_call_features);
	}
	
	public HUDCallsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		addViews(context);
	}
	
	@Override
	protected int getDefaultScreen() {
		return 0;
	}
}
