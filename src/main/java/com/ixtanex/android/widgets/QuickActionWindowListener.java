package com.ixtanex.android.widgets;

import com.ixtanex.android.widgets.quickaction.QuickActionPopupWindow;

/**
 * Listener that is called when the visibility of a quick action popup window changes.
 */
public interface QuickActionWindowListener {
  /**
   * Called with the popup window that was shown or dismissed.
   */
  public void onShow(QuickActionPopupWindow window);
  public void onDismiss(QuickActionPopupWindow window);
}
