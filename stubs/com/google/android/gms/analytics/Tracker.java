// Stand-in for Google Analytics (com.google.android.gms.analytics.Tracker): not the real library;
// nothing leaves the device. It keeps every hit it is sent in the list "sent", so tests can read them.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Key under which each kept hit carries the screen name set at the time it was sent. */
    public static final String SCREEN_NAME = "&cd";

    /** Every hit sent, oldest first, each with the current screen name added. */
    public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put(SCREEN_NAME, screenName);
        }
        sent.add(hit);
    }
}
