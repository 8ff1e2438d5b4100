/*
 * Tablet variant with the same behaviour as its parent; getActivity chooses it when GUIUtils
 * reports a tablet.
 */
package com.ixtanex.android.activity.me;

public class QueueStatusListActivityTablet extends QueueStatusListActivity{
	
}
