/*
 * Maps audience kinds to string keys and back. Each constant carries an int id and a full key. A
 * static map built at class load holds those keys plus short and plural aliases, so parse accepts
 * any of them. getSerializedForm and toString always emit the full key.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum FDPAudienceType implements EnumString {
	Public(0, "public"),
	UserContacts(1, "user_contacts"),
	Company(2, "company"),
	Department(3, "department"),
	Me(4, "me"),
	Group(5, "group"),
	Queue(6, "queue"),
	ConferenceRoom(7, "conference"),
	Contact(8, "contact");
	
	private static HashMap<String, FDPAudienceType> keys = new HashMap<String, FDPAudienceType>();
	static {
		FDPAudienceType[] values = FDPAudienceType.values();
		for (FDPAudienceType v : values) keys.put(v.key, v);
		keys.put("p", Public);
		keys.put("uc", UserContacts);
		keys.put("co", Company);
		keys.put("d", Department);
		keys.put("g", Group);
		keys.put("groups", Group);
		keys.put("q", Queue);
		keys.put("cf", ConferenceRoom);
		keys.put("cn", Contact);
		keys.put("contacts", Contact);
	}
	
	public final int id;
	public final String key;
	
	FDPAudienceType(int id, String key) {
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
	
	/**
	 * The lookup matches exact, case-sensitive strings, so "cf" gives ConferenceRoom while "Me" or
	 * null gives null.
	 */
	public static FDPAudienceType parse(String s) {
		return keys.get(s);
	}
	public String toString() {
		return key;
	}
}
