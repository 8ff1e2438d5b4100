/*
 * Message delivery stages serialized as int ids. The ids ascend in declaration order, spaced by
 * ten except failedToDeliver at 35. String keys equal the constant names, and both maps are filled
 * at class load.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPMessageDeliveryStatus implements EnumInt {
	none(0, "none"),
	sent(10, "sent"),
	receivedByServer(20, "receivedByServer"),
	forwardedByServer(30, "forwardedByServer"),
	failedToDeliver(35, "failedToDeliver"),
	receivedByRecepient(40, "receivedByRecepient"),
	readByRecepient(50, "readByRecepient");
	
	private static HashMap<Integer, FDPMessageDeliveryStatus> ids = new HashMap<Integer, FDPMessageDeliveryStatus>();
	private static HashMap<String, FDPMessageDeliveryStatus> keys = new HashMap<String, FDPMessageDeliveryStatus>();
	static {
		FDPMessageDeliveryStatus[] values = FDPMessageDeliveryStatus.values();
		for (FDPMessageDeliveryStatus v : values) {
			ids.put(v.id, v);
			keys.put(v.key, v);
		}
	}
	
	public final int id;
	public final String key;
	
	FDPMessageDeliveryStatus(int id, String key) {
		this.id = id;
		this.key = key;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPMessageDeliveryStatus parse(int id) {
		// Unknown ids such as 15 fall back to none, so this overload never returns null.
		FDPMessageDeliveryStatus r = ids.get(id); if (r == null) r = none;
		return r;
	}
	public static FDPMessageDeliveryStatus parse(String s) {
		FDPMessageDeliveryStatus r = null;
		// Unlike the int overload, this one has no fallback: "15" yields null. Non-numeric text
		// such as "sent" is looked up in keys.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) { r = keys.get(s); }
		return r;
	}
}
