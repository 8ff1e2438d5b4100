/*
 * Contract for enums whose wire form is an int code.
 */
package com.ixtanex.fdp;

public interface EnumInt {
	public int getSerializedForm();
}
