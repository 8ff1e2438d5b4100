/*
 * Single callback signalling that a running update has stopped.
 */
package com.ixtanex.sync;

public interface UpdateRunningListener {

    void onUpdateStopped();
    
}
