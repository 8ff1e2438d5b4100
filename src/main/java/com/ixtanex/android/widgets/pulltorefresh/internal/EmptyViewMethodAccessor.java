/*
 * Declares two ways to attach an empty-state view to a host view.
 */
package com.ixtanex.android.widgets.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);

}
