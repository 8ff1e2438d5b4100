/*
 * Chat presence values serialized by a string key that equals the constant name. parse maps keys
 * back to constants and falls back to available.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPChatStatus implements EnumString {
	available(0, "available"),
	away(1, "away"),
	xa(2, "xa"),
	dnd(3, "dnd"),
	freeForChat(4, "freeForChat"),
	offline(5, "offline"),
	invisible(6, "invisible");
	
	private static HashMap<String, FDPChatStatus> keys = new HashMap<String, FDPChatStatus>();
	static {
		FDPChatStatus[] values = FDPChatStatus.values();
		for (FDPChatStatus v : values) keys.put(v.key, v);
	}
	
	public final int id;
	public final String key;
	
	FDPChatStatus(int id, String key) {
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
	
	public static FDPChatStatus parse(String s) {
		FDPChatStatus r = keys.get(s);
		// Unknown, mis-cased or null input such as "busy" or "DND" becomes available rather than
		// null.
		if (r == null) r = FDPChatStatus.available;
		return r;
	}
	public String toString() {
		return key;
	}
}
