/*
 * Mobile presence serialized as "on" or "off", and parse maps those keys back.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPMobileStatus implements EnumString {
	Offline(0, "off"),
	Online(1, "on");
	
	private static HashMap<String, FDPMobileStatus> keys = new HashMap<String, FDPMobileStatus>();
	static {
		FDPMobileStatus[] values = FDPMobileStatus.values();
		for (FDPMobileStatus v : values) keys.put(v.key, v);
	}
	
	public final int id;
	public final String key;
	
	FDPMobileStatus(int id, String key) {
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
	
	public static FDPMobileStatus parse(String s) {
		FDPMobileStatus r = keys.get(s);
		// Anything else, including null or "ON", is read as Offline, so parse never returns null.
		if (r == null) r = FDPMobileStatus.Offline;
		return r;
	}
	public String toString() {
		return key;
	}
}
