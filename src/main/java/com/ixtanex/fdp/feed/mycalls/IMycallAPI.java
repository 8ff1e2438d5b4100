/*
 * Exposes a call's location and whether it has been barged.
 */
package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.fdp.feed.locations.ILocation;

public interface IMycallAPI
{
	ILocation getLocation ();
	boolean isBarged ();
}
