package com.ixtanex.android.service.calls;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;

import com.ixtanex.Log;
import com.ixtanex.fdp.softphone.sip.CustomRingtone;
import com.ixtanex.fdp.softphone.sip.FdpRingtoneWrapper;
import com.ixtanex.fdp.softphone.sip.IRingtone;
import com.ixtanex.fdp.softphone.sip.RingtoneWrapper;

/**
 * Plays at most one ringtone at a time through an IRingtone wrapper. A ring request that arrives
 * while one is still playing is ignored.
 */
public class DialogPreferenceRinger
{
	private static final String LOG_TAG = "DialogPreferenceRinger";
	
	private final Context context;
	
	private IRingtone ringtoneWrapper = null;

	
	public DialogPreferenceRinger(Context context)
	{
		this.context=context;
	}
	
	private void doRing()
	{
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.getRingerMode();

        // With the ring stream at zero volume nothing plays and the audio mode is left unchanged.
        if (am.getStreamVolume(AudioManager.STREAM_RING) == 0) {
            Log.d(LOG_TAG,"skipping ring because volume is zero");
        }
        else
        {
        	am.setMode(AudioManager.MODE_RINGTONE);
        	ringtoneWrapper.play();
        }
	}
	
	public boolean isRinging()
	{
		return ringtoneWrapper!=null && ringtoneWrapper.isPlaying();		
	}
	
	public void ring(CustomRingtone ringtone)
	{
		Log.d(LOG_TAG, "==> ring3() called...");
		
		synchronized (this)
		{
			// The wrapper is replaced only when idle, so the sound already playing is never cut
			// off.
			if(!isRinging())
			{
				ringtoneWrapper = new FdpRingtoneWrapper(ringtone);
				doRing();
			}
		}
	}
	
	public void ring(Ringtone ringtone)
	{
		Log.d(LOG_TAG, "==> ring3() called...");
		
		synchronized (this)
		{
			if(!isRinging())
			{
				ringtoneWrapper = new RingtoneWrapper(ringtone);
				doRing();
			}
		}
	}	
	
	public void stopRing()
	{
		synchronized (this)
		{
			// Calling this before any ring() does nothing.
			if (ringtoneWrapper != null)
			{
				ringtoneWrapper.stop();
			}
		}
	}

}
