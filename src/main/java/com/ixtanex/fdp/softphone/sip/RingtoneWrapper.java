/*
 * Adapts a platform Ringtone to the IRingtone interface by passing each call straight through, so
 * Ringer can play system tones and downloaded tones through the same calls.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Context;
import android.media.Ringtone;

public class RingtoneWrapper implements IRingtone {

    private final Ringtone ringtone;
    
    public RingtoneWrapper(Ringtone ringtone) {
        super();
        this.ringtone = ringtone;
    }

    @Override
    public String getTitle(Context context) {
        return ringtone.getTitle(context);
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
