package com.ixtanex.fdp.softphone.sip;

/**
 * This is a interface to track setting changes that may be require some changes in SIP
 * backend.
 *
 */
public interface SIPSettingChangeListener {
	/**
	 * Called when a setting that may need SIP backend changes is updated; allow carries the new
	 * value.
	 */
	void onSettingsChanged(boolean allow);
}
