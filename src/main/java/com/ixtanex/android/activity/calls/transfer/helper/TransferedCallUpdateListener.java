/*
 * Start and stop pair for feed watching; each implementation reuses one adapter across these
 * calls.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

public interface TransferedCallUpdateListener {
	void initServiceListeners();
	void removeServiceListeners();
}
