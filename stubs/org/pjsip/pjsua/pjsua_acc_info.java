// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

/** Filled by pjsua.acc_get_info; a fresh one reads as not registered (expires 0, no status). */
public class pjsua_acc_info {

	int expires;
	pjsip_status_code status;

	public int getExpires() {
		return expires;
	}

	public pjsip_status_code getStatus() {
		return status;
	}
}
