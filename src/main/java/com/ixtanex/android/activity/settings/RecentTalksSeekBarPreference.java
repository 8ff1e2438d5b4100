/*
 * Seek-bar preference for the recent-talks list size. It takes its default from stored preferences
 * and its range from integer resources. It overrides getAddValue to return 1 and draws the value
 * as 24-size text formatted with the suffix string. After a confirmed change it notifies the
 * application.
 */
package com.ixtanex.android.activity.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.HUDmApplication;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;

public class RecentTalksSeekBarPreference extends SeekBarPreference {

    private static final int TEXT_SIZE = 24;

    public RecentTalksSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

         mDefault = SinglePreferenceProvider.getInstance().getRecentTalksSize();
        mMax = context.getResources().getInteger(R.integer.settings_recentsize_max);
        mMin = context.getResources().getInteger(R.integer.settings_recentsize_min);
    }

    protected int getAddValue(){
        return 1;
    }
    
    @Override
    protected String getValueText(int fixedValue) {
    	// mSuffixRes is used as a format string, with fixedValue as its single argument.
    	return getContext().getString(mSuffixRes,  fixedValue);
    }
    
    @Override
    protected int getValueTextSize() {
    	return TEXT_SIZE;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // The application is notified only when the dialog closes with the positive button, not on
        // cancel.
        if(positiveResult){
            HUDmApplication.getInstance().onRecentTalksSizeChanged();
        }
    }
}
