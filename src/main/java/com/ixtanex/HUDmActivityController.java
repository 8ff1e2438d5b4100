package com.ixtanex;

import android.app.Activity;

/**
 * HUDm activity controller. Keeps track of the current Activity.
 */
public class HUDmActivityController {

    private Activity currentActivity;

    /**
     * Returns current Activity
     *
     * @return the current Activity
     */
    public Activity getCurrentActivity() {
        // Returns whatever was last set, which may be null.
        return currentActivity;
    }

    /**
     * Sets current Activity
     *
     * @param activity the current Activity
     */
    public void setCurrentActivity(Activity activity) {
        // Any value is stored as given, including null; the previous activity is replaced.
        currentActivity = activity;
    }

}
