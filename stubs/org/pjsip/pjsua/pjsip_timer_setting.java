// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pjsip_timer_setting {

	private long min_se;
	private long sess_expires;

	public void setMin_se(long min_se) {
		this.min_se = min_se;
	}

	public void setSess_expires(long sess_expires) {
		this.sess_expires = sess_expires;
	}
}
