package com.ixtanex.fdp;

/**
 * The Interface DownloadProgressListener updates the progressbar of file loading progress.
 */
public interface DownloadProgressListener {
    
    /**
     * On progress update.
     *
     * @param progress the progress
     */
    void onProgressUpdate(int progress);

    /**
     * On complete.
     */
    void onComplete();
    
    /**
     * On error.
     */
    void onError();
}
