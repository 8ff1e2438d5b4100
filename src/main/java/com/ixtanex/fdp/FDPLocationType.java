/*
 * Phone location kinds, each with an int id, a one-letter wire key, a long display name and a
 * short label. Serialization and toString emit the key, and parse resolves only the one-letter
 * keys.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPLocationType implements EnumString {
	Office(0, "o", "Office", "Office"),
	Mobile(1, "m", "Carrier", "Carrier"),
	Home(2, "h", "Home", "Home"),
	OnRoad(3, "r", "On The Road", "Road"),
	Secret(4, "s", "Secret Location", "Secret"),
	HUDw(5, "w", "HUD Web Softphone", "Web"),
	HUDm(6, "a", "HUD Mobile Softphone", "Mobile");
	
	private static HashMap<String, FDPLocationType> keys = new HashMap<String, FDPLocationType>();
	static {
		FDPLocationType[] values = FDPLocationType.values();
		for (FDPLocationType v : values) keys.put(v.key, v);
	}

	/**
	 * Display and short names are for presentation only; parse never reads them.
	 */
	private String displayName;
	private String shortName;
	public final int id;
	public final String key;
	
	FDPLocationType(int id, String key, String displayName, String shortName) {
		this.id = id;
		this.key = key;
		this.displayName = displayName;
		this.shortName = shortName;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public String getSerializedForm() {
		return key;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public static FDPLocationType parse(String s) {
		FDPLocationType r = keys.get(s);
		// Anything unmatched falls back to Office rather than null. This includes null and display
		// names such as "Home", whose key is "h".
		if (r == null) r = FDPLocationType.Office;
		return r;
	}
	public String toString() {
		return key;
	}
}
