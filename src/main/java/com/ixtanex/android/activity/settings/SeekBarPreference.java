package com.ixtanex.android.activity.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A dialog preference that picks a number between mMin and mMax (stored values) with a seek bar.
 * The shown value is the stored one plus getAddValue(). The suffix string resource comes from
 * android:text.
 */
public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int VALUE_TEXT_SIZE = 32;

    protected int mDefault;
    protected int mMax;
    protected int mMin;
    protected int mSuffixRes;

    private SeekBar mSeekBar;
    private TextView mValueText;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSuffixRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        mDefault = attrs.getAttributeIntValue(ANDROID_NS, "defaultValue", 0);
        mMax = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
    }

    /**
     * The difference between the shown value and the stored one.
     */
    protected int getAddValue() {
        return 0;
    }

    /**
     * The value followed by the suffix, e.g. "30 minutes".
     */
    protected String getValueText(int fixedValue) {
        return fixedValue + " " + getContext().getString(mSuffixRes);
    }

    protected int getValueTextSize() {
        return VALUE_TEXT_SIZE;
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        mValueText = new TextView(getContext());
        mValueText.setGravity(Gravity.CENTER_HORIZONTAL);
        mValueText.setTextSize(getValueTextSize());
        layout.addView(mValueText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(getContext());
        mSeekBar.setOnSeekBarChangeListener(this);
        layout.addView(mSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        int stored = getPersistedInt(mDefault - getAddValue());
        mSeekBar.setMax(mMax - mMin);
        mSeekBar.setProgress(stored - mMin);
        mValueText.setText(getValueText(mMin + mSeekBar.getProgress() + getAddValue()));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            int stored = mMin + mSeekBar.getProgress();
            if (callChangeListener(stored)) {
                persistInt(stored);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mValueText.setText(getValueText(mMin + progress + getAddValue()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
