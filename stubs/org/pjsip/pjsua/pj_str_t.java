// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class pj_str_t {

	private final String ptr;

	pj_str_t(String ptr) {
		this.ptr = ptr;
	}

	public String getPtr() {
		return ptr;
	}
}
