/*
 * Callback fired once the transferred call is gone from its feed or is no longer the active call.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

public interface TransferedCallFinishedListener {
	void onTransferedCallFinished();
}
