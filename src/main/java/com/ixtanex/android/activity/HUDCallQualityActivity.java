/*
 * Abstract base for activities with a custom title bar that shows call quality. A broadcast
 * receiver is registered on resume and unregistered on pause, and each quality broadcast goes
 * through updateCallQuality. With an active SIP call, the raw value sets the icon level and its
 * mapped CallQuality sets the title background. Without one, the icon is hidden and the background
 * cleared. isCustomTitle is final and true, so HUDActivityBase requests the custom title for every
 * non-nested subclass.
 */
package com.ixtanex.android.activity;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtanex.android.activity.calls.CallQualityBroadcastReceiver;
import com.ixtanex.fdp.feed.calls.CallQuality;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.hudm.R;

public abstract class HUDCallQualityActivity extends HUDActivityBase {
    
    protected ProgressBar mProgressBar;
    protected TextView mTitleText;
    protected View mTitleRoot;
    protected ImageView mCallQualityImg;
    
    /**
     * A single receiver instance, so the object registered in onResume is the same one
     * unregistered in onPause.
     */
    private final CallQualityBroadcastReceiver callQualityReceiver = new CallQualityBroadcastReceiver() {

        @Override
        protected void processCallQuality(int callQuality) {
            updateCallQuality(callQuality);

        }

    };
    
    protected void hideCallQuality() {
        setCallQualityDrawableVisible(false);

        setTitleBackground(CallQuality.NONE);
    }
    
    @Override
    public void initGUI() {
        // The views come from the custom title layout. They may be null when the activity is
        // nested and gets no custom title, which is why the setters check for null.
        mCallQualityImg = (ImageView) findViewById(R.custom_title.call_quality_level);
        mProgressBar = (ProgressBar)findViewById(R.custom_title.progress_circular);
        mTitleRoot = findViewById(R.custom_title.root);
        mTitleText = (TextView) findViewById(R.custom_title.text);
        if (!isNestedActivity()){
            // Nested activities leave the title text alone, since their title belongs to the
            // parent.
            mTitleText.setText(this.getString(getTitleResource()));
        }
    }

    
    @Override
    protected final boolean isCustomTitle() {
        return true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the receiver is active only while the activity
        // is in the foreground.
        unregisterReceiver(callQualityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(callQualityReceiver, new IntentFilter("com.ixtanex.action.call_quality_changed"));
    }
    
    protected void setCallQualityDrawableVisible(boolean b) {
        if (mCallQualityImg != null) {
            mCallQualityImg.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
    }
    
    protected void setCallQualityLevel(int level) {
        if (mCallQualityImg != null) {
            // The raw quality value is used directly as the icon drawable's level.
            mCallQualityImg.getDrawable().setLevel(level);
        }
    }
    
    protected void setTitleBackground(CallQuality singnalQuality) {
        if (mTitleRoot == null) {
            return;
        }

        switch (singnalQuality) {
        // NONE removes the background, leaving the title bar unstyled.
        case NONE:
            
            mTitleRoot.setBackgroundDrawable(null);
            break;
        case GOOD:

            mTitleRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_title_bar_good));

            break;
        case BAD:

            mTitleRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_title_bar_bad));

            break;
        }
    }
    
    protected void showCallQuality(int callQuality) {
        // The raw value is mapped to GOOD, BAD or NONE for the background, while the unmapped
        // value drives the icon level.
        CallQuality singnalQuality = CallQuality.getSingnalQuality(callQuality);

        setTitleBackground(singnalQuality);

        setCallQualityDrawableVisible(true);
        setCallQualityLevel(callQuality);

    }
    
    protected void updateCallQuality(int callQuality) {
        // Quality is shown only while a SIP call is active. Otherwise any earlier indication is
        // cleared, even when a broadcast arrives.
        if (MycallServiceSimple.getInstance().hasActiveSipCall(false)) {
            showCallQuality(callQuality);
        } else {
            hideCallQuality();
        }
    }
    
}
