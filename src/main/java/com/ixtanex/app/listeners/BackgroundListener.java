package com.ixtanex.app.listeners;

/**
 * A listener interface for a change in the foreground/background state of the app.
 */
public interface BackgroundListener {
    /**
     * When the app either moves from foreground to background or from background to foreground.
     *
     * @param inBackground true if in background, false if in foreground
     */
    void onBackground(boolean inBackground);
}
