package com.ixtanex.android.activity;

import com.ixtanex.fdp.FDPSlice;

/*
 * Provides the current slice
 */
public interface SliceChanger {
    /**
     * Returns the slice this activity currently shows.
     */
    FDPSlice getSlice();
}
