/*
 * Adds nothing and inherits all HUDmTablet tab and menu behavior.
 */
package com.ixtanex.android.activity.main;

public class HUDmTabletSmall extends HUDmTablet
{
}
