/*
 * Generic supplier: implementations return an instance of a type bounded by Instance.
 */
package com.ixtanex.fdp;

public interface Factory<I extends Instance>
{
	I getInstance();
}
