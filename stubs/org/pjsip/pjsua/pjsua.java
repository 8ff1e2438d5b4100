// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Arrays;

/**
 * The library's entry points. Its state (accounts, calls) lives in static fields under the class
 * lock, so the app may call in from any thread.
 * <p>
 * Callbacks for what the app itself asks for (adding an account, placing, answering, holding,
 * transferring and hanging up a call) run at once on the calling thread, inside the call. The one
 * event that stands for the far end, the answer of an outgoing call, comes later on the stand-in's
 * own thread "pjsua", {@link #ANSWER_DELAY_MS} after the call was placed (a Handler delay, so under
 * Robolectric it runs when the test moves the clock on). There are no incoming calls, no timers and
 * no sound; DTMF digits and microphone levels are only logged.
 */
public class pjsua implements pjsuaConstants {

	private static final int PJ_EINVAL = 70004;
	private static final int PJ_ETOOMANY = 70010;
	private static final int MAX_ACC = 8;
	private static final int MAX_CALLS = 32;
	private static final int REG_EXPIRES = 300;
	private static final long ANSWER_DELAY_MS = 1000;
	private static final String[] CODECS = { "PCMU/8000/1", "PCMA/8000/1", "GSM/8000/1" };

	private static Callback callback;
	private static final boolean[] accounts = new boolean[MAX_ACC];
	private static int defaultAccount = -1;
	/** Live calls by call id; a slot is null when free. */
	private static final pjsua_call_info[] calls = new pjsua_call_info[MAX_CALLS];
	/** Where the search for a free call id starts, so a freed id is not handed out again at once. */
	private static int nextCallId;
	private static int nextTransportId;
	private static long callSerial;
	private static Handler farEnd;

	public static pj_str_t pj_str_copy(String str) {
		return new pj_str_t(str);
	}

	public static synchronized void setCallbackObject(Callback cb) {
		callback = cb;
	}

	public static synchronized int create() {
		reset();
		return PJ_SUCCESS;
	}

	public static int start() {
		return PJ_SUCCESS;
	}

	public static void config_default(pjsua_config cfg) {
	}

	public static void logging_config_default(pjsua_logging_config cfg) {
	}

	public static void media_config_default(pjsua_media_config cfg) {
	}

	public static void csipsimple_config_default(csipsimple_config cfg) {
	}

	public static int csipsimple_init(pjsua_config cfg, pjsua_logging_config logCfg, pjsua_media_config mediaCfg,
			csipsimple_config cssCfg, Object context) {
		return PJ_SUCCESS;
	}

	public static synchronized int csipsimple_destroy(long flags) {
		reset();
		return PJ_SUCCESS;
	}

	public static void transport_config_default(pjsua_transport_config cfg) {
	}

	public static synchronized int transport_create(pjsip_transport_type_e type, pjsua_transport_config cfg, int[] p_id) {
		p_id[0] = nextTransportId++;
		return PJ_SUCCESS;
	}

	public static void acc_config_default(pjsua_acc_config cfg) {
	}

	/** Takes the lowest free account id and reports it registered through on_reg_state. */
	public static synchronized int acc_add(pjsua_acc_config cfg, int is_default, int[] p_acc_id) {
		int id = 0;
		while (id < MAX_ACC && accounts[id]) {
			id++;
		}
		if (id == MAX_ACC) {
			return PJ_ETOOMANY;
		}
		accounts[id] = true;
		if (is_default != PJ_FALSE) {
			defaultAccount = id;
		}
		p_acc_id[0] = id;
		if (callback != null) {
			callback.on_reg_state(id);
		}
		return PJ_SUCCESS;
	}

	/** Frees the account; no callback. */
	public static synchronized int acc_del(int acc_id) {
		if (!isAccount(acc_id)) {
			return PJ_EINVAL;
		}
		accounts[acc_id] = false;
		if (defaultAccount == acc_id) {
			defaultAccount = -1;
		}
		return PJ_SUCCESS;
	}

	public static synchronized int acc_get_default() {
		return defaultAccount;
	}

	/** An added account reads as registered (200, expires 300); for any other id info is left as it was. */
	public static synchronized int acc_get_info(int acc_id, pjsua_acc_info info) {
		if (!isAccount(acc_id)) {
			return PJ_EINVAL;
		}
		info.expires = REG_EXPIRES;
		info.status = pjsip_status_code.PJSIP_SC_OK;
		return PJ_SUCCESS;
	}

	public static void call_setting_default(pjsua_call_setting opt) {
	}

	/**
	 * The call starts in CALLING with dst_uri as its remote info and a Call-ID of its own; the far
	 * end answers it ANSWER_DELAY_MS later on the "pjsua" thread.
	 */
	public static synchronized int call_make_call(int acc_id, pj_str_t dst_uri, pjsua_call_setting opt,
			byte[] user_data, pjsua_msg_data msg_data, int[] p_call_id) {
		if (!isAccount(acc_id)) {
			return PJ_EINVAL;
		}
		int id = -1;
		for (int i = 0; i < MAX_CALLS; i++) {
			int candidate = (nextCallId + i) % MAX_CALLS;
			if (calls[candidate] == null) {
				id = candidate;
				break;
			}
		}
		if (id == -1) {
			return PJ_ETOOMANY;
		}
		nextCallId = (id + 1) % MAX_CALLS;

		final pjsua_call_info call = new pjsua_call_info();
		call.id = id;
		call.state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
		call.call_id = new pj_str_t("stand-in-" + (++callSerial) + "@pjsua");
		call.remote_info = dst_uri;
		call.conf_slot = id + 1;
		calls[id] = call;
		p_call_id[0] = id;
		fireCallState(id);

		if (farEnd == null) {
			HandlerThread thread = new HandlerThread("pjsua");
			thread.start();
			farEnd = new Handler(thread.getLooper());
		}
		farEnd.postDelayed(new Runnable() {
			@Override
			public void run() {
				farEndAnswered(call);
			}
		}, ANSWER_DELAY_MS);
		return PJ_SUCCESS;
	}

	private static synchronized void farEndAnswered(pjsua_call_info call) {
		if (calls[call.id] == call && call.state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
			confirm(call.id);
		}
	}

	/** 2xx confirms the call, 300 and above ends it like a hangup, anything else changes nothing. */
	public static synchronized int call_answer2(int call_id, pjsua_call_setting opt, long code, pj_str_t reason,
			pjsua_msg_data msg_data) {
		if (!isCall(call_id)) {
			return PJ_EINVAL;
		}
		if (code >= 300) {
			return call_hangup(call_id, code, reason, msg_data);
		}
		if (code / 100 == 2) {
			confirm(call_id);
		}
		return PJ_SUCCESS;
	}

	/** Reports DISCONNECTED through on_call_state, then frees the call id. */
	public static synchronized int call_hangup(int call_id, long code, pj_str_t reason, pjsua_msg_data msg_data) {
		if (!isCall(call_id)) {
			return PJ_EINVAL;
		}
		calls[call_id].state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
		calls[call_id].media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
		fireCallState(call_id);
		calls[call_id] = null;
		return PJ_SUCCESS;
	}

	public static synchronized int call_set_hold(int call_id, pjsua_msg_data msg_data) {
		if (!isCall(call_id)) {
			return PJ_EINVAL;
		}
		calls[call_id].media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD;
		fireMediaState(call_id);
		return PJ_SUCCESS;
	}

	/** With the unhold flag (1) in options the media goes back to ACTIVE. */
	public static synchronized int call_reinvite(int call_id, long options, pjsua_msg_data msg_data) {
		if (!isCall(call_id)) {
			return PJ_EINVAL;
		}
		if ((options & 1) != 0) {
			calls[call_id].media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
		}
		fireMediaState(call_id);
		return PJ_SUCCESS;
	}

	/** The transfer is reported done at once: on_call_transfer_status with 200 OK, final. */
	public static synchronized int call_xfer(int call_id, pj_str_t dest, pjsua_msg_data msg_data) {
		if (!isCall(call_id)) {
			return PJ_EINVAL;
		}
		if (callback != null) {
			callback.on_call_transfer_status(call_id, 200, new pj_str_t("OK"), PJ_TRUE, new SWIGTYPE_p_int());
		}
		return PJ_SUCCESS;
	}

	/** No tones are sent; the digits are logged (tag "pjsua"), as the library logs what it dials. */
	public static int call_dial_dtmf(int call_id, pj_str_t digits) {
		Log.d("pjsua", "call " + call_id + ": dtmf " + digits.getPtr());
		return PJ_SUCCESS;
	}

	/** The stand-in schedules no timers of its own: a fired entry is only logged (tag "pjsua"). */
	public static int pj_timer_fire(int entry) {
		Log.d("pjsua", "timer entry " + entry + " fired");
		return PJ_SUCCESS;
	}

	/** No statistics are kept: the dump is empty. */
	public static pj_str_t call_dump(int call_id, int with_media, String indent) {
		return new pj_str_t("");
	}

	/** Copies the call's state into info; for an unknown id info is left as it was. */
	public static synchronized int call_get_info(int call_id, pjsua_call_info info) {
		if (!isCall(call_id)) {
			return PJ_EINVAL;
		}
		pjsua_call_info call = calls[call_id];
		info.id = call.id;
		info.state = call.state;
		info.media_status = call.media_status;
		info.call_id = call.call_id;
		info.remote_info = call.remote_info;
		info.conf_slot = call.conf_slot;
		return PJ_SUCCESS;
	}

	public static synchronized int call_is_active(int call_id) {
		return isCall(call_id) && calls[call_id].state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED ? 1 : 0;
	}

	public static void css_on_call_state(int call_id, pjsip_event e) {
	}

	public static void css_on_call_media_state(int call_id) {
	}

	public static int conf_connect(int source, int sink) {
		return PJ_SUCCESS;
	}

	/** No sound: the level is only logged (tag "pjsua"). */
	public static int conf_adjust_rx_level(int slot, float level) {
		Log.d("pjsua", "conf port " + slot + ": rx level " + level);
		return PJ_SUCCESS;
	}

	public static int conf_adjust_tx_level(int slot, float level) {
		return PJ_SUCCESS;
	}

	public static pjmedia_port set_no_snd_dev() {
		return null;
	}

	public static int set_snd_dev(int capture_dev, int playback_dev) {
		return PJ_SUCCESS;
	}

	public static int codecs_get_nbr() {
		return CODECS.length;
	}

	public static pj_str_t codecs_get_id(int index) {
		return new pj_str_t(CODECS[index]);
	}

	public static int codec_set_priority(pj_str_t codec_id, short priority) {
		return PJ_SUCCESS;
	}

	private static boolean isAccount(int acc_id) {
		return acc_id >= 0 && acc_id < MAX_ACC && accounts[acc_id];
	}

	private static boolean isCall(int call_id) {
		return call_id >= 0 && call_id < MAX_CALLS && calls[call_id] != null;
	}

	private static void confirm(int call_id) {
		calls[call_id].state = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
		calls[call_id].media_status = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
		fireCallState(call_id);
		fireMediaState(call_id);
	}

	private static void fireCallState(int call_id) {
		if (callback != null) {
			callback.on_call_state(call_id, new pjsip_event());
		}
	}

	private static void fireMediaState(int call_id) {
		if (callback != null) {
			callback.on_call_media_state(call_id);
		}
	}

	/** Drops the callback, all accounts and calls, and any pending far-end answer; fires nothing. */
	private static void reset() {
		callback = null;
		Arrays.fill(accounts, false);
		defaultAccount = -1;
		Arrays.fill(calls, null);
		nextTransportId = 0;
		if (farEnd != null) {
			farEnd.getLooper().quit();
			farEnd = null;
		}
	}
}
