/*
 * Tablet variant with no changes of its own, chosen by LocationChangeActivity.getActivity.
 */
package com.ixtanex.android.activity.me;

public class LocationChangeActivityTablet extends LocationChangeActivity {
    
}
