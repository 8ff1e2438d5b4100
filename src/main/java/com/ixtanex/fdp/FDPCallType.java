/*
 * Call categories coded as ints 0 to 11. parse(int) reads the id map. parse(String) tries an int
 * first and reads the alias map only when that parse fails; the alias map holds a one-letter form
 * and a lower-case word for each constant.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPCallType implements EnumInt {
	Conference(0),
	Group(1),
	Voicemail(2),
	Queue(3),
	Office(4),
	External(5),
	CallMenu(6),
	System(7),
	OfficeIntercom(8),
	GroupIntercom(9),
	GroupVoicemail(10),
	Blocked(11);
	
	private static HashMap<Integer, FDPCallType> ids = new HashMap<Integer, FDPCallType>();
	/**
	 * Holds aliases only; the numeric ids are not mirrored here.
	 */
	private static HashMap<String, FDPCallType> keys = new HashMap<String, FDPCallType>();
	static {
		FDPCallType[] values = FDPCallType.values();
		for (FDPCallType v : values) ids.put(v.id, v);
		keys.put("c", Conference);
		keys.put("conference", Conference);
		keys.put("g", Group);
		keys.put("group", Group);
		keys.put("v", Voicemail);
		keys.put("voicemail", Voicemail);
		keys.put("q", Queue);
		keys.put("queue", Queue);
		keys.put("o", Office);
		keys.put("office", Office);
		keys.put("e", External);
		keys.put("external", External);
		// !!! case sensitive
		keys.put("C", CallMenu);
		keys.put("callmenu", CallMenu);
		keys.put("s", System);
		keys.put("system", System);
		keys.put("i", OfficeIntercom);
		keys.put("officeintercom", OfficeIntercom);
		keys.put("r", GroupIntercom);
		keys.put("groupintercom", GroupIntercom);
		keys.put("m", GroupVoicemail);
		keys.put("groupvoicemail", GroupVoicemail);
		keys.put("b", Blocked);
		keys.put("blocked", Blocked);
	}
	
	public final int id;
	
	FDPCallType(int id) {
		this.id = id;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPCallType parse(int id) {
		return ids.get(id);
	}
	public static FDPCallType parse(String s) {
		FDPCallType r = null;
		// Worked cases: "11" gives Blocked, "12" gives null, "C" gives CallMenu, and "Callmenu"
		// gives null because the word aliases are all lower-case.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) { r = keys.get(s); }
		return r;
	}
}
