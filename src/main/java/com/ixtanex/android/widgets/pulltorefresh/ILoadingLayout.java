/*
 * Declares the setters a pull-to-refresh loading indicator offers: the label text for each pull
 * state, the last-updated label, the loading drawable and the typeface for its text.
 */
package com.ixtanex.android.widgets.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract void setLoadingDrawable(Drawable drawable);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
    
    public abstract void setTextTypeface(Typeface tf);

}
