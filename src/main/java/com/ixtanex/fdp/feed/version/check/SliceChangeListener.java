/*
 * Callback for a change of the current slice; VersionCheck implements it and forwards the change
 * to its current state.
 */
package com.ixtanex.fdp.feed.version.check;

public interface SliceChangeListener {
    void onSliceChanged();
}
