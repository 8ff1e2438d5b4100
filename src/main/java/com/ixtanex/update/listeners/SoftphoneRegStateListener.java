/*
 * Single callback, taking no arguments, for a registration state change.
 */
package com.ixtanex.update.listeners;

public interface SoftphoneRegStateListener {
    void onRegStateChanged();
}
