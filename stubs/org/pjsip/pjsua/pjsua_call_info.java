// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

/** Filled by pjsua.call_get_info; a fresh one holds no call (id -1, state NULL, media NONE). */
public class pjsua_call_info {

	int id = -1;
	pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
	pjsua_call_media_status media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
	pj_str_t call_id = new pj_str_t("");
	pj_str_t remote_info = new pj_str_t("");
	int conf_slot;

	public int getId() {
		return id;
	}

	public pjsip_inv_state getState() {
		return state;
	}

	public pjsua_call_media_status getMedia_status() {
		return media_status;
	}

	public pj_str_t getCall_id() {
		return call_id;
	}

	public pj_str_t getRemote_info() {
		return remote_info;
	}

	public int getConf_slot() {
		return conf_slot;
	}
}
