// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public enum pjsua_call_media_status {
	PJSUA_CALL_MEDIA_NONE(0),
	PJSUA_CALL_MEDIA_ACTIVE(1),
	PJSUA_CALL_MEDIA_LOCAL_HOLD(2),
	PJSUA_CALL_MEDIA_REMOTE_HOLD(3),
	PJSUA_CALL_MEDIA_ERROR(4);

	private final int swigValue;

	pjsua_call_media_status(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static pjsua_call_media_status swigToEnum(int swigValue) {
		for (pjsua_call_media_status v : values()) {
			if (v.swigValue == swigValue) {
				return v;
			}
		}
		throw new IllegalArgumentException("No enum " + pjsua_call_media_status.class + " with value " + swigValue);
	}
}
