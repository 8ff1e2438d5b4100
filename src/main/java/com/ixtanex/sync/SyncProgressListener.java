/*
 * Callbacks for the first sync's start and finish, plus percentage progress.
 */
package com.ixtanex.sync;

public interface SyncProgressListener {

    void onFirstSyncStart();
    
    void onFirstSyncFinish();
    
    void onSyncProgress(int percentsDone);
    
}
