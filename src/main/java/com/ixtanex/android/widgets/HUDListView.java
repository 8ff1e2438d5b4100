package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list view that can be asked to bring a row to the screen, smoothly or at once. Tapping the
 * selected tab uses it to scroll the tab's list to the top.
 */
public class HUDListView extends ListView {

    public HUDListView(Context context) {
        super(context);
    }

    public HUDListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void requestPositionToScreen(int position, boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            setSelection(position);
        }
    }

}
