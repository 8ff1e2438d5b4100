/*
 * Call states coded as ints, with -1 for Fake_Talking and no state at 1. The id map is built from
 * the constants, while the key map holds hand-written letter and word aliases.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPCallState implements EnumInt {
	Fake_Talking(-1),
	Ring(0),
	Talking(2),
	Hold(3);
	
	private static HashMap<Integer, FDPCallState> ids = new HashMap<Integer, FDPCallState>();
	private static HashMap<String, FDPCallState> keys = new HashMap<String, FDPCallState>();
	static {
		FDPCallState[] values = FDPCallState.values();
		for (FDPCallState v : values) ids.put(v.id, v);
		keys.put("f", Fake_Talking);
		keys.put("fake_talking", Fake_Talking);
		keys.put("r", Ring);
		// Upper-case R is accepted for Ring; every other alias is lower-case only.
		keys.put("R", Ring);
		keys.put("ring", Ring);
		keys.put("ringing", Ring);
		keys.put("t", Talking);
		keys.put("talking", Talking);
		keys.put("h", Hold);
		keys.put("hold", Hold);
	}
	
	public final int id;
	
	FDPCallState(int id) {
		this.id = id;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPCallState parse(int id) {
		return ids.get(id);
	}
	public static FDPCallState parse(String s) {
		FDPCallState r = null;
		// The int parse runs first, so "-1" gives Fake_Talking. "1" gives null because only a
		// failed int parse reaches the alias map, and "ringing" gives Ring.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) { r = keys.get(s); }
		return r;
	}
}
