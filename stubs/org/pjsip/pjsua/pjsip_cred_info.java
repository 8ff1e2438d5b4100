// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pjsip_cred_info {

	private pj_str_t realm;
	private pj_str_t username;
	private int data_type;
	private pj_str_t data;
	private pj_str_t scheme;

	public void setRealm(pj_str_t realm) {
		this.realm = realm;
	}

	public void setUsername(pj_str_t username) {
		this.username = username;
	}

	public void setData_type(int data_type) {
		this.data_type = data_type;
	}

	public void setData(pj_str_t data) {
		this.data = data;
	}

	public void setScheme(pj_str_t scheme) {
		this.scheme = scheme;
	}
}
