/*
 * Group kinds serialized as int ids, with string keys and short aliases kept for parsing text. An
 * id map and a key map are both filled at class load.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPGroupType implements EnumInt {
	Department(0, "public"),
	Private(1, "private"),
	Workgroup(2, "default"),
	Favorite(3, "favorite"),
	PublicWorkgroup(4, "default");
	
	private static HashMap<Integer, FDPGroupType> ids = new HashMap<Integer, FDPGroupType>();
	private static HashMap<String, FDPGroupType> keys = new HashMap<String, FDPGroupType>();
	static {
		FDPGroupType[] values = FDPGroupType.values();
		for (FDPGroupType v : values) {
			ids.put(v.id, v);
			// Workgroup and PublicWorkgroup share the key "default". PublicWorkgroup is put later,
			// so "default" resolves to PublicWorkgroup, and Workgroup is reachable only through
			// "d" or id 2.
			keys.put(v.key, v);
		}
		keys.put("p", Department);
		keys.put("pr", Private);
		keys.put("d", Workgroup);
		keys.put("f", Favorite);
		keys.put("wp", PublicWorkgroup);
	}
	
	public final int id;
	public final String key;
	
	FDPGroupType(int id, String key) {
		this.id = id;
		this.key = key;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	static public FDPGroupType parse(int id) {
		return ids.get(id);
	}
	static public FDPGroupType parse(String s) {
		FDPGroupType r = null;
		// Numbers go through the id map only. Non-numeric text tries keys and aliases, so "pr"
		// gives Private and "public" gives Department.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) { r = keys.get(s); }
		return r;
	}
}
