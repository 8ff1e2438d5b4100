/*
 * Marker interface with no members, used as the bound for Factory.
 */
package com.ixtanex.fdp;

public interface Instance
{
		
}
