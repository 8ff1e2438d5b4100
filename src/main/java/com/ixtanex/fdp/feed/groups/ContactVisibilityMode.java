/*
 * Enum with two constants, ONLINE and ALL, carrying no data or behaviour.
 */
package com.ixtanex.fdp.feed.groups;

public enum ContactVisibilityMode {
	ONLINE ,
	ALL ;
}
