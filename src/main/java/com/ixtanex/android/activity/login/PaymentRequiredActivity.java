/*
 * Shows a fixed payment-required layout with no interactive setup. Each refreshGUI clears the
 * application's stored auth result, so the failure that led here is not reported again.
 */
package com.ixtanex.android.activity.login;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.hudm.R;

public class PaymentRequiredActivity extends HUDActivityBase {

	@Override
	public int getLayoutResource() {
		return R.layout.x_payment_required;
	}

	@Override
	public int getTitleResource() {
		return R.string.payment_required;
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

	@Override
	public void refreshGUI() {
		HUDmApplication.getInstance().clearAuthResult();

	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.all;
	}

}
