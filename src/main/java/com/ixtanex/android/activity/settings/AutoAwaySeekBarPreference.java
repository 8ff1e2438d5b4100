/*
 * Seek-bar preference for the auto-away time. Its constructor swaps in the stored auto-away time
 * as the default and reads the range limits from integer resources, and getAddValue returns 10.
 */
package com.ixtanex.android.activity.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;

public class AutoAwaySeekBarPreference extends SeekBarPreference {

    public AutoAwaySeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
     
        // These fields are assigned after super returns, so they replace any values the base
        // constructor set.
        mDefault = SinglePreferenceProvider.getInstance().getAutoAwayTime();
        mMax = context.getResources().getInteger(R.integer.settings_autoaway_max);
        mMin = context.getResources().getInteger(R.integer.settings_autoaway_min);        
    }

    protected int getAddValue(){
        return 10;
    }


}
