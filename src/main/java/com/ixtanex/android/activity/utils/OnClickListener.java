/*
 * Declares a click callback with no arguments; it does not extend Android's View listener.
 */
package com.ixtanex.android.activity.utils;

public interface OnClickListener {
    public void onClick();
}
