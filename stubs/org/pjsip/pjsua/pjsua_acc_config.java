// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pjsua_acc_config {

	private long cred_count;
	private int priority;
	private int publish_enabled;
	private long reg_timeout;
	private long ka_interval;
	private int srtp_secure_signaling;
	private long proxy_cnt;
	private pj_str_t[] proxy = new pj_str_t[1];
	private pj_str_t id;
	private pj_str_t reg_uri;
	private final pjsip_cred_info cred_info = new pjsip_cred_info();

	public void setCred_count(long cred_count) {
		this.cred_count = cred_count;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPublish_enabled(int publish_enabled) {
		this.publish_enabled = publish_enabled;
	}

	public void setReg_timeout(long reg_timeout) {
		this.reg_timeout = reg_timeout;
	}

	public void setKa_interval(long ka_interval) {
		this.ka_interval = ka_interval;
	}

	public void setSrtp_secure_signaling(int srtp_secure_signaling) {
		this.srtp_secure_signaling = srtp_secure_signaling;
	}

	public void setProxy_cnt(long proxy_cnt) {
		this.proxy_cnt = proxy_cnt;
	}

	public pj_str_t[] getProxy() {
		return proxy;
	}

	public void setProxy(pj_str_t[] proxy) {
		this.proxy = proxy;
	}

	public void setId(pj_str_t id) {
		this.id = id;
	}

	public void setReg_uri(pj_str_t reg_uri) {
		this.reg_uri = reg_uri;
	}

	public pjsip_cred_info getCred_info() {
		return cred_info;
	}
}
