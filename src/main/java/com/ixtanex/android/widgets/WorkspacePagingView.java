/*
 * Page indicator that mirrors a Workspace. The page count is the workspace's child count, and the
 * selected position is its current screen. setWorkspace stores the workspace and subscribes this
 * view to its screen changes. Each change, whether in progress or finished, calls onChanged so the
 * indicator refreshes. Before setWorkspace, both the count and the position are 0.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WorkspacePagingView extends PagingView implements Workspace.OnScreenChangeListener {

  private Workspace workspace;

  public WorkspacePagingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WorkspacePagingView(Context context) {
    super(context);
  }

  @Override
  protected int getCount() {
    return workspace == null? 0 : workspace.getChildCount();
  }

  @Override
  protected int getSelectedItemPosition() {
    return workspace == null? 0 : workspace.getCurrentScreenRaw();
  }

  /*
   * Workspace.OnScreenChangeListener
   * @see com.ixtanex.android.widgets.Workspace.OnScreenChangeListener#onScreenChanged(android.view.View, int)
   */
  @Override
  public void onScreenChanged(View newScreen, int newScreenIndex) {
    // Refreshes once the screen switch has finished.
    onChanged();
  }

  /*
   * Workspace.OnScreenChangeListener
   * @see com.ixtanex.android.widgets.Workspace.OnScreenChangeListener#onScreenChanging(android.view.View, int)
   */
  @Override
  public void onScreenChanging(View newScreen, int newScreenIndex) {
    // Also refreshes while the switch is still under way, so the indicator follows it as it
    // happens.
    onChanged();
  }

  public void setWorkspace(Workspace workspace) {
    this.workspace = workspace;
    // A null workspace throws here, because the listener is set on it directly.
    workspace.setOnScreenChangeListener(this);
  }
}
