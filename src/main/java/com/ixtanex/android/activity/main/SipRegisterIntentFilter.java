/*
 * Instance initializer makes this filter match the SIP registration-changed and unable-to-register
 * broadcasts.
 */
package com.ixtanex.android.activity.main;

import android.content.IntentFilter;

public class SipRegisterIntentFilter extends IntentFilter
{
	{
		addAction("com.ixtanex.sip.REGISTRATION_CHANGED");
		addAction("com.ixtanex.sip.UNABLE_REGISTER");
	}
}
