package com.ixtanex.android.activity;

/**
 * Listener for specific activity events
 */
public interface ActivityObserver {

    /**
     * Activity is going to pause 
     */
    void onActivityPause();

    /**
     * Activity is going to resume
     */
    void onActivityResume();
}
