// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public class dynamic_factory {

	private pj_str_t init_factory_name;
	private pj_str_t shared_lib_path;

	public void setInit_factory_name(pj_str_t init_factory_name) {
		this.init_factory_name = init_factory_name;
	}

	public void setShared_lib_path(pj_str_t shared_lib_path) {
		this.shared_lib_path = shared_lib_path;
	}
}
