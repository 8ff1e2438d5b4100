/*
 * Broadcast kinds coded as ints 1 to 3. An id map filled at class load backs both parse overloads,
 * and getSerializedForm returns the id.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPBroadcastMessageType implements EnumInt {
	LOGGED_IN_AGENTS_STATE(1),
	LOGGED_OUT_AGENTS_STATE(2),
	ALL_AGENTS_STATE(3);
	
	private static HashMap<Integer, FDPBroadcastMessageType> ids = new HashMap<Integer, FDPBroadcastMessageType>();
	static {
		FDPBroadcastMessageType[] values = FDPBroadcastMessageType.values();
		for (FDPBroadcastMessageType v : values) ids.put(v.id, v);
	}
	
	public final int id;
	
	FDPBroadcastMessageType(int id) {
		this.id = id;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPBroadcastMessageType parse(int id) {
		return ids.get(id);
	}
	public static FDPBroadcastMessageType parse(String s) {
		FDPBroadcastMessageType r = null;
		// Ids start at 1, so "0" gives null. Null or non-numeric text is swallowed by the catch
		// and also gives null.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) {}
		return r;
	}
}
