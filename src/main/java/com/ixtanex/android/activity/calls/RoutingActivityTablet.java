/*
 * Tablet routing screen that always reports itself as a nested activity.
 */
package com.ixtanex.android.activity.calls;

public class RoutingActivityTablet extends RoutingActivity {

    @Override
    protected boolean isNestedActivity() {
        return true;
    }

}
