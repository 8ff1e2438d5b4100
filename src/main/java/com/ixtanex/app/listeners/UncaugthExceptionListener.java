package com.ixtanex.app.listeners;

/**
 * A listener interface notified about uncaught exceptions.
 */
public interface UncaugthExceptionListener {
    
    /**
     * Called when an uncaught exception occurs.
     */
    public void onUncaughtException();
}
