/*
 * Barge modes coded as ints 0 to 3. A static id map built at class load backs both parse
 * overloads, and getSerializedForm returns that same id.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPBargeOption implements EnumInt {
	None(0),
	Monitor(1),
	Barge(2),
	Whisper(3);
	
	private static HashMap<Integer, FDPBargeOption> ids = new HashMap<Integer, FDPBargeOption>();
	static {
		FDPBargeOption[] values = FDPBargeOption.values();
		for (FDPBargeOption v : values) ids.put(v.id, v);
	}
	
	public final int id;
	
	FDPBargeOption(int id) {
		this.id = id;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPBargeOption parse(int id) {
		return ids.get(id);
	}
	public static FDPBargeOption parse(String s) {
		FDPBargeOption r = null;
		// Null or non-numeric input lands in the catch and yields null, and so does an unknown
		// number such as "7".
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) {}
		return r;
	}
}
