/*
 * Recording read state serialized as an int id. Two maps built at class load resolve ids and
 * string keys, and the key map also accepts the letters u and r.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPCallRecordingStatus implements EnumInt {
	unread(0, "unread"),
	read(1, "read");
	
	private static HashMap<Integer, FDPCallRecordingStatus> ids = new HashMap<Integer, FDPCallRecordingStatus>();
	private static HashMap<String, FDPCallRecordingStatus> keys = new HashMap<String, FDPCallRecordingStatus>();
	static {
		FDPCallRecordingStatus[] values = FDPCallRecordingStatus.values();
		for (FDPCallRecordingStatus v : values) {
			ids.put(v.id, v);
			keys.put(v.key, v);
		}
		keys.put("u", unread);
		keys.put("r", read);
	}
	
	public final int id;
	public final String key;
	
	FDPCallRecordingStatus(int id, String key) {
		this.id = id;
		this.key = key;
	}
	
	@Override
	public int getSerializedForm() {
		return id;
	}
	
	public static FDPCallRecordingStatus parse(int id) {
		return ids.get(id);
	}
	public static FDPCallRecordingStatus parse(String s) {
		FDPCallRecordingStatus r = null;
		// Numeric text is looked up by id only. Only text that fails int parsing reaches the key
		// map, so "1", "read" and "r" all give read, while "5" gives null without trying keys.
		try { r = ids.get(Integer.parseInt(s, 10)); } catch(Exception e) { r = keys.get(s); }
		return r;
	}
}
