/*
 * Intent filter matching the image-download broadcast action for the me screen's receiver.
 */
package com.ixtanex.android.activity.me;

import android.content.IntentFilter;

public class MeIntentFilter extends IntentFilter {

    public MeIntentFilter() {
        super();
        addAction("com.ixtanex.images_downloaded");
    }
    
}
