/*
 * Returns the shared helper by delegating to NotificationHelper.getInstance, which gives the
 * base-class instance.
 */
package com.ixtanex.android.activity.utils;

import android.content.Context;

public class NotificationHelperFactory {

    public static final NotificationHelper getHelper(Context mContext) {
        return NotificationHelper.getInstance(mContext);
    }

}
