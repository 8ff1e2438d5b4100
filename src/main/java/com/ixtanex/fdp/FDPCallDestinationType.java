/*
 * Call destination kinds coded as ints 0 to 5. A static id map built at class load serves both
 * parse overloads, and getSerializedForm returns the id.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPCallDestinationType implements EnumInt {
	Unknown(0),
	Contact(1),
	External(2),
	Blocked(3),
	Extension(4),
	Conference(5);
	
	private static HashMap<Integer, FDPCallDestinationType> ids = new HashMap<Integer, FDPCallDestinationType>();
	static {
		FDPCallDestinationType[] values = FDPCallDestinationType.values();
		for (FDPCallDestinationType v : values) ids.put(v.id, v);
	}
	
	public final int id;
	
	FDPCallDestinationType(int id) {
		this.id = id;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPCallDestinationType parse(int id) {
		return ids.get(id);
	}
	public static FDPCallDestinationType parse(String s) {
		FDPCallDestinationType r = null;
		// Numeric text is looked up by id, so "5" gives Conference and "6" gives null. Null or
		// unparsable text also gives null.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) {}
		return r;
	}
}
