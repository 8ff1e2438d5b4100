/*
 * Adapts a CustomRingtone to IRingtone by forwarding each call to the wrapped instance; getTitle
 * ignores its Context because the wrapped ringtone supplies its own title.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Context;

public class FdpRingtoneWrapper implements IRingtone {

    private final CustomRingtone ringtone;

    public FdpRingtoneWrapper(final CustomRingtone ringtone) {
        this.ringtone = ringtone;
    }

    @Override
    public String getTitle(Context context) {
        return ringtone.getTitle();
    }

    @Override
    public boolean isPlaying() {
        return ringtone.isPlaying();
    }

    @Override
    public void play() {
        ringtone.play();
    }

    @Override
    public void stop() {
        ringtone.stop();
    }
}
