// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pjsua_config {

	private pjsua_callback cb;
	private long thread_cnt;
	private pjmedia_srtp_use use_srtp;
	private int srtp_secure_signaling;
	private int nat_type_in_sdp;
	private pjsip_timer_setting timer_setting = new pjsip_timer_setting();
	private long max_calls;
	private pj_str_t user_agent;
	private int enable_unsolicited_mwi;

	public void setCb(pjsua_callback cb) {
		this.cb = cb;
	}

	public void setThread_cnt(long thread_cnt) {
		this.thread_cnt = thread_cnt;
	}

	public void setUse_srtp(pjmedia_srtp_use use_srtp) {
		this.use_srtp = use_srtp;
	}

	public void setSrtp_secure_signaling(int srtp_secure_signaling) {
		this.srtp_secure_signaling = srtp_secure_signaling;
	}

	public void setNat_type_in_sdp(int nat_type_in_sdp) {
		this.nat_type_in_sdp = nat_type_in_sdp;
	}

	public pjsip_timer_setting getTimer_setting() {
		return timer_setting;
	}

	public void setTimer_setting(pjsip_timer_setting timer_setting) {
		this.timer_setting = timer_setting;
	}

	public void setMax_calls(long max_calls) {
		this.max_calls = max_calls;
	}

	public void setUser_agent(pj_str_t user_agent) {
		this.user_agent = user_agent;
	}

	public void setEnable_unsolicited_mwi(int enable_unsolicited_mwi) {
		this.enable_unsolicited_mwi = enable_unsolicited_mwi;
	}
}
