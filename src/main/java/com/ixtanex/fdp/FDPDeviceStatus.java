/*
 * Device registration state serialized as a one-letter key. The key map also accepts word aliases,
 * with "offline" and "removed" both meaning Unregistered and "available" meaning Registered.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPDeviceStatus implements EnumString {
	Unregistered(0, "u"),
	Registered(1, "r"),
	Lagged(2, "l");
	
	private static HashMap<String, FDPDeviceStatus> keys = new HashMap<String, FDPDeviceStatus>();
	static {
		FDPDeviceStatus[] values = FDPDeviceStatus.values();
		for (FDPDeviceStatus v : values) keys.put(v.key, v);
		keys.put("unregistered", Unregistered);
		keys.put("offline", Unregistered);
		keys.put("removed", Unregistered);
		keys.put("registered", Registered);
		keys.put("available", Registered);
		keys.put("lagged", Lagged);
	}
	
	public final int id;
	public final String key;
	
	FDPDeviceStatus(int id, String key) {
		this.id = id;
		this.key = key;
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public String getSerializedForm() {
		return key;
	}
	
	public static FDPDeviceStatus parse(String s) {
		FDPDeviceStatus r = keys.get(s);
		// Any unmatched input, null included, is read as Registered, so parse never returns null;
		// "x" gives Registered.
		if (r == null) r = FDPDeviceStatus.Registered;
		return r;
	}
	public String toString() {
		return key;
	}
}
