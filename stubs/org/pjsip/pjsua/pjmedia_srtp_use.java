// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public enum pjmedia_srtp_use {
	PJMEDIA_SRTP_DISABLED(0),
	PJMEDIA_SRTP_OPTIONAL(1),
	PJMEDIA_SRTP_MANDATORY(2);

	private final int swigValue;

	pjmedia_srtp_use(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static pjmedia_srtp_use swigToEnum(int swigValue) {
		for (pjmedia_srtp_use v : values()) {
			if (v.swigValue == swigValue) {
				return v;
			}
		}
		throw new IllegalArgumentException("No enum " + pjmedia_srtp_use.class + " with value " + swigValue);
	}
}
