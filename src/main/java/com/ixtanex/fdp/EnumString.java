/*
 * Contract for enums serialized as strings that also expose an int id.
 */
package com.ixtanex.fdp;

public interface EnumString {
	public static final String SERIALIZED_NULL = "";
	
	public int getId();
	public String getSerializedForm();
}
