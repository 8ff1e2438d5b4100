/*
 * Invite answers coded as ints, Accept 0 and Decline 1. Letter and word aliases are kept for
 * parsing text.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPInviteState implements EnumInt {
	Accept(0),
	Decline(1);
	
	private static HashMap<Integer, FDPInviteState> ids = new HashMap<Integer, FDPInviteState>();
	private static HashMap<String, FDPInviteState> keys = new HashMap<String, FDPInviteState>();
	static {
		FDPInviteState[] values = FDPInviteState.values();
		for (FDPInviteState v : values) ids.put(v.id, v);
		keys.put("a", Accept);
		keys.put("accept", Accept);
		keys.put("d", Decline);
		keys.put("decline", Decline);
	}
	
	public final int id;
	
	FDPInviteState(int id) {
		this.id = id;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPInviteState parse(int id) {
		return ids.get(id);
	}
	public static FDPInviteState parse(String s) {
		FDPInviteState r = null;
		// Numeric text uses ids only, so "2" gives null. Text that is not an int falls through to
		// the aliases, so "d" gives Decline.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) { r = keys.get(s); }
		return r;
	}
}
