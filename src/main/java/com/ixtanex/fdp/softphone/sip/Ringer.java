/*
 * Plays the alert for an incoming call. ring() reads the device ringer mode, the vibrate setting
 * and the ring volume, then starts a VibratorThread, a RingerThread or both, and stopRing() ends
 * whichever is running. The two threads and the chosen IRingtone are fields shared between callers
 * and the worker threads, and ring() and stopRing() synchronize on this Ringer while changing
 * them. The tone is first looked up as a downloaded ringtone through the application's
 * RingtoneHelper, and otherwise as a system Ringtone. A non-null thread field marks the alert as
 * active, so stopRing() must null each one for isRinging() to turn false.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;

public class Ringer {

    private static final String THIS_FILE = "Ringer";

    /**
     * With PAUSE_LENGTH this gives one second of vibration followed by one second of stillness,
     * because the thread sleeps for the sum of both after starting each vibration.
     */
    private static final int VIBRATE_LENGTH = 1000; // ms
    private static final int PAUSE_LENGTH = 1000; // ms

    // Passed from outside
    Context context;
    
    // Ringer elements
    IRingtone ringtone = null;
    Vibrator vibrator;
    Uri customRingtoneUri;
    RingerThread ringerThread;
    VibratorThread vibratorThread;
    
    
    public Ringer(Context aContext) {
        context = aContext;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Looks the tone up through the RingtoneHelper held by the application object; the result is
     * null unless defaultRingtone names a non-empty stored file with the FDP_ prefix.
     */
    private CustomRingtone getCustomRingtone(String remoteContact, String defaultRingtone) {
        HUDmApplication application = (HUDmApplication)context.getApplicationContext();
        RingtoneHelper ringtoneHelper = application.getRingtoneHelper();
        return ringtoneHelper.getFdpRingtone(defaultRingtone);
        
    }
    
    private Ringtone getRingtone(String remoteContact, String defaultRingtone) {
        Ringtone ringtone;
        
        // The value is treated as a URI. When the platform cannot build a Ringtone for it, the
        // system default ringtone is tried, and null comes back only if that also fails.
        Uri ringtoneUri = Uri.parse(defaultRingtone);

        ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
        
        if(ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_RINGTONE_URI);
        }
        return ringtone;
    }
    
    /**
     * Prefers the downloaded tone and falls back to the system one. Null means neither source
     * produced a tone, which ring() treats as no ringing.
     */
    private IRingtone getRingtoneWrapper(String remoteContact, String defaultRingtone) {
        IRingtone ringtone;
                
        CustomRingtone customRingtone = getCustomRingtone(remoteContact, defaultRingtone);
        if (customRingtone != null) {
            ringtone = new FdpRingtoneWrapper(customRingtone);
        } else {
            Ringtone systemRingtone = getRingtone(remoteContact, defaultRingtone);
            if (systemRingtone != null) {
                ringtone = new RingtoneWrapper(systemRingtone);
            } else {
                ringtone = null;
            }
        }        
        
        return ringtone;
    }
    
    /**
     * Looks for if the phone is ringing.
     * @return true if phone is ringing
     */
    public boolean isRinging() {
        // Stays true from a thread's start in ring() until stopRing() clears its field, even if
        // the thread has already ended by itself, for example after an exception in RingerThread.
        return ringerThread != null
                || vibratorThread != null;

    }

    /**
     * Ring for an incoming call. Start ringer and/or vibrator.
     * @param remoteContact The calling contact
     * @param defaultRingtone The ringtone URI or FDP ringtone name to play
     */
    public void ring(String remoteContact, String defaultRingtone) {
        Log.d(THIS_FILE, "==> ring() called...");

        synchronized (this) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = audioManager.getRingerMode();
            // skip ring and vibrate, if mobile profile is Silent
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                Log.d(THIS_FILE, "skipping ring and vibrate because profile is Silent");
                return;
            }
            
            int v = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            Log.d(THIS_FILE, "v=" + v + " rm=" + ringerMode);

            // The vibrator starts when the ringer vibrate setting is on or the profile is Vibrate.
            // A repeated ring() starts no second thread while one exists.
            if ((vibratorThread == null) && 
                (v == AudioManager.VIBRATE_SETTING_ON || ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
                
                vibratorThread = new VibratorThread();
                Log.d(THIS_FILE, "Starting vibrator...");
                vibratorThread.start();
            }

            if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                Log.d(THIS_FILE, "skipping ring because profile is Vibrate");            
            }
            else if (audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                Log.d(THIS_FILE, "skipping ring because volume is zero");                        
            }
            else {
                if (ringerThread == null) {
                    ringtone = getRingtoneWrapper(remoteContact, defaultRingtone);
                }
                // "Silent" is the value RingtoneHelper lists for its silent choice, so that value
                // never rings, even if the lookup above returned a tone.
                if (ringtone != null && !"Silent".equals(defaultRingtone)) {
                    Log.d(THIS_FILE, "Starting ring with " + ringtone.getTitle(context));

                    if (ringerThread == null) {
                        // The audio mode is switched to ringtone mode before playback starts, and
                        // only for the first thread, so repeated ring() calls do not switch it
                        // again.
                        audioManager.setRouting(AudioManager.MODE_RINGTONE, AudioManager.ROUTE_SPEAKER,
                            AudioManager.ROUTE_ALL);
                        audioManager.setMode(AudioManager.MODE_RINGTONE);
    
                        ringerThread = new RingerThread();
                        Log.d(THIS_FILE, "Starting ringer...");
                        ringerThread.start();
                    }
                } else {
                    Log.d(THIS_FILE, "No ringtone available - do not ring");
                }
            }
        }
    }

    /**
     * Stop vibrator and ringer
     */
    public void stopRing() {
        // Stopping under the same lock as ring() keeps a concurrent ring() from seeing a
        // half-cleared state.
        synchronized (this) {
            Log.d(THIS_FILE, "==> stopRing() called...");
            if (vibratorThread != null) {
                // stopExecution clears the loop flag and interrupts the sleep, and the thread's
                // finally block cancels the vibrator. The join waits at most 250 ms, so the caller
                // is held only briefly, and the field is cleared even if the thread is still
                // finishing.
                vibratorThread.stopExecution();
                try {
                    vibratorThread.join(250);
                } catch (InterruptedException e) {
                }
                vibratorThread = null;
                
            }

            if (ringerThread != null) {
                if (ringtone != null) {
                    // Stopping the tone first ends the isPlaying poll in RingerThread, and the
                    // interrupt then breaks any sleep that is under way.
                    ringtone.stop();
                }
                ringerThread.stopExecution();
                try {
                    ringerThread.join(250);
                } catch (InterruptedException e) {
                }
                ringerThread = null;
            }
        }
    }

    /**
     * Manages vibrating during incoming calls
     */
    private class VibratorThread extends Thread {
        /**
         * Cleared only by stopExecution; the interrupt that follows makes the thread leave its
         * sleep without waiting out the rest of the pause.
         */
        private boolean running = true;

        void stopExecution() {
            running = false;
            interrupt();
        }

        @Override
        public void run() {
            try {
                while (running) {
                    vibrator.vibrate(VIBRATE_LENGTH);
                    sleep(PAUSE_LENGTH + VIBRATE_LENGTH);
                }
            } catch (InterruptedException e) {
                Log.d(THIS_FILE, "Vibrator thread interrupt");
            } finally {
                vibrator.cancel();                
            }
            Log.d(THIS_FILE, "Vibrator thread exiting");
        }
    }
    
    /**
     * Manages ringer during incoming calls
     */
    private class RingerThread extends Thread {
        private boolean running = true;

        void stopExecution() {
            running = false;
            interrupt();
        }

        @Override
        public void run() {
            try {
                // Replays the tone each time it finishes and polls isPlaying every 100 ms, so a
                // short tone loops until it is stopped. Any other error also ends the loop and is
                // logged.
                while (running) {
                    ringtone.play();
                    
                    while (ringtone.isPlaying()) {
                        Thread.sleep(100);
                    }
                }
            } catch (InterruptedException e) {
                Log.d(THIS_FILE, "Ringer thread interrupt");
            } catch (Throwable t) {
                Log.e(THIS_FILE, "Ringer executing stopped due exception", t);
            } finally {
                // stop is guarded on its own, so a failure while stopping cannot escape the thread
                // after the loop has ended.
                try {
                   ringtone.stop();
                } catch (Throwable t) {
                    Log.e(THIS_FILE, "Stop rington in Ringer", t);
                }
            }
            
            Log.d(THIS_FILE, "Ringer thread exiting");
        }
        
    }
}
