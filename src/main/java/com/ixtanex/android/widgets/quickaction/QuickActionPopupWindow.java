package com.ixtanex.android.widgets.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window tied to an anchor view. Subclasses set the content view and show the window;
 * a touch outside it closes it, and every close ends in removeListener().
 */
public class QuickActionPopupWindow {
    protected final View anchor;
    protected final PopupWindow window;
    protected final WindowManager windowManager;
    private View root;

    public QuickActionPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        this.windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeListener();
            }
        });
    }

    /**
     * Prepares the window before it is shown. setContentView must have been called.
     */
    protected void preShow() {
        if (root == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // A background is needed for touches outside the window to close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(root);
    }

    protected void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Called when the window has closed.
     */
    protected void removeListener() {
    }

    /**
     * Refreshes the shown content from its data.
     */
    public void update() {
    }

}
