// Stand-in for the pjsua Java bindings (org.pjsip.pjsua): not the real library; no native code, no SIP
// and no audio. Only the members the app calls, written from its call sites.
package org.pjsip.pjsua;

public enum pjsip_transport_type_e {
	PJSIP_TRANSPORT_UNSPECIFIED(0),
	PJSIP_TRANSPORT_UDP(1),
	PJSIP_TRANSPORT_TCP(2),
	PJSIP_TRANSPORT_TLS(3);

	private final int swigValue;

	pjsip_transport_type_e(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static pjsip_transport_type_e swigToEnum(int swigValue) {
		for (pjsip_transport_type_e v : values()) {
			if (v.swigValue == swigValue) {
				return v;
			}
		}
		throw new IllegalArgumentException("No enum " + pjsip_transport_type_e.class + " with value " + swigValue);
	}
}
