// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

/**
 * Stores each option in a plain field that nothing reads back except the audio factory getter,
 * whereas the real SWIG binding writes these values into a native pjsua struct.
 */
public class csipsimple_config {

	private int use_compact_form_headers;
	private int use_compact_form_sdp;
	private int use_no_update;
	private int tcp_keep_alive_interval;
	private int tls_keep_alive_interval;
	private int disable_tcp_switch;
	private int add_bandwidth_tias_in_sdp;
	private int use_zrtp;
	private pj_str_t storage_folder;
	private dynamic_factory audio_implementation = new dynamic_factory();

	public void setUse_compact_form_headers(int use_compact_form_headers) {
		this.use_compact_form_headers = use_compact_form_headers;
	}

	public void setUse_compact_form_sdp(int use_compact_form_sdp) {
		this.use_compact_form_sdp = use_compact_form_sdp;
	}

	public void setUse_no_update(int use_no_update) {
		this.use_no_update = use_no_update;
	}

	public void setTcp_keep_alive_interval(int tcp_keep_alive_interval) {
		this.tcp_keep_alive_interval = tcp_keep_alive_interval;
	}

	public void setTls_keep_alive_interval(int tls_keep_alive_interval) {
		this.tls_keep_alive_interval = tls_keep_alive_interval;
	}

	public void setDisable_tcp_switch(int disable_tcp_switch) {
		this.disable_tcp_switch = disable_tcp_switch;
	}

	public void setAdd_bandwidth_tias_in_sdp(int add_bandwidth_tias_in_sdp) {
		this.add_bandwidth_tias_in_sdp = add_bandwidth_tias_in_sdp;
	}

	public void setUse_zrtp(int use_zrtp) {
		this.use_zrtp = use_zrtp;
	}

	public void setStorage_folder(pj_str_t storage_folder) {
		this.storage_folder = storage_folder;
	}

	public dynamic_factory getAudio_implementation() {
		return audio_implementation;
	}

	public void setAudio_implementation(dynamic_factory audio_implementation) {
		this.audio_implementation = audio_implementation;
	}
}
