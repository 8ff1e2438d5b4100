// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

/**
 * Base of the callback object given to pjsua.setCallbackObject. Every method is a no-op here; the
 * app overrides the ones it handles.
 */
public class Callback {

	public Callback() {
	}

	public void on_reg_state(int acc_id) {
	}

	public void on_incoming_call(int acc_id, int call_id, SWIGTYPE_p_pjsip_rx_data rdata) {
	}

	public void on_call_state(int call_id, pjsip_event e) {
	}

	public void on_call_media_state(int call_id) {
	}

	public void on_call_transfer_status(int call_id, int st_code, pj_str_t st_text, int final_, SWIGTYPE_p_int p_cont) {
	}

	public void on_teardown_audio() {
	}

	public int on_set_micro_source() {
		return 0;
	}

	public int on_validate_audio_clock_rate(int clock_rate) {
		return 0;
	}

	public int timer_schedule(int entry, int entryId, int time) {
		return 0;
	}

	public int timer_cancel(int entry, int entryId) {
		return 0;
	}
}
