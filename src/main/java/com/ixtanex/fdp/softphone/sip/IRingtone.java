/*
 * Contract for a ringtone that reports its title and playing state and can play or stop.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Context;

public interface IRingtone {

    public String getTitle(final Context context);

    public boolean isPlaying();

    public void play();

    public void stop();
}
