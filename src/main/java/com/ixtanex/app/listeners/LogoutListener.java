package com.ixtanex.app.listeners;

/**
 * A listener interface which is called after a logout is finished.
 */
public interface LogoutListener {
    /** Called each time the logout request is finished. */
    void onLogoutComplete();
}
