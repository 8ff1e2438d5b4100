/*
 * Defines the contact-list sort modes, each paired with a string key. parse turns a stored key
 * back into its mode through a lookup table that is filled once when the enum class loads.
 */
package com.ixtanex.android.activity.contacts.adapter;

import java.util.HashMap;

public enum ContactSortMode {
	NAME("name"),
	CALL_STATUS("call_status"),
	CHAT_STATUS("chat_status"),
	FAVORITES("favorites"),
	GROUPS("groups");

	public static ContactSortMode DEFAULT_MODE = GROUPS;

	private static HashMap<String, ContactSortMode> keys;
	static {
		keys = new HashMap<String, ContactSortMode>();
		for (ContactSortMode v : values()) {
			keys.put(v.key, v);
		}
	}

	/**
	 * Any unknown or null key falls back to DEFAULT_MODE, which starts as GROUPS. For example,
	 * parse("favorites") gives FAVORITES and parse("x") gives GROUPS.
	 */
	public static ContactSortMode parse(String value) {
		ContactSortMode v = keys.get(value);
		if (v == null) {
			v = ContactSortMode.DEFAULT_MODE;
		}
		return v;
	}

	private String key;

	ContactSortMode(String key) {
		this.key = key;
	}

	public String getKey() { return key; }

	@Override
	public String toString() {
		return key;
	}
}
