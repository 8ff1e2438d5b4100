/*
 * Plays a short keypad tone, or gives a 20 ms vibration instead when the ringer is silent or on
 * vibrate. The constructor builds one ToneGenerator on the music stream and leaves it null if
 * creation throws. play() hands each tone to a new thread, which takes the shared lock, stops any
 * sounding tone and starts the new one. release() frees the generator under the same lock, so
 * later tones are skipped.
 */
package com.ixtanex.android.activity.dialpad;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.ixtanex.Log;

public class TonePlayer {
	private static final String LOG_TAG = null;
	
	private static final int TONE_LENGTH_MS = 150;
	private static final int TONE_STREAM = AudioManager.STREAM_MUSIC;
	/**
	 * ToneGenerator volume on its 0 to 100 scale.
	 */
	private static final int TONE_VOLUME = 80;
	private static final int VIBRATE_LENGTH_MS = 20;
	
	private final Object syncObject = new Object();
	
	private final AudioManager manager;
	private final Context context;
	private ToneGenerator toneGenerator = null;
	private final Vibrator vibrator;

	public TonePlayer(Context context) {
		this.context = context;
		manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		synchronized (syncObject) {
			ToneGenerator tmpGen = null;
			try {
				tmpGen = new ToneGenerator(TONE_STREAM, TONE_VOLUME);
			}
			catch (Throwable t) {
				Log.e(LOG_TAG, "TonePlayer init", t);
			}
			toneGenerator = tmpGen;
		}
	}
	
	public void init() {
		// Do nothing
	}

	public void play(int tone) {
		int ringerMode = manager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			vibrator.vibrate(VIBRATE_LENGTH_MS);
		}
		else if (toneGenerator != null)
			new SingleTonePlayer(tone).start();
		
	}
	
	public void release() {
		synchronized (syncObject) {
			if (toneGenerator != null) {
				toneGenerator.release();
				toneGenerator = null;
			}
		}
	}
	
	private final class SingleTonePlayer extends Thread {
		private final int toneId;

		public SingleTonePlayer(int toneId) {
			this.toneId = toneId;
		}

		@Override
		public void run() {
			// Holding the lock keeps release() from freeing the generator between the null check
			// and startTone; stopTone cuts off the previous tone so rapid presses restart rather
			// than overlap.
			synchronized(syncObject) {
				if (toneGenerator != null) {
					toneGenerator.stopTone();
					toneGenerator.startTone(toneId, TONE_LENGTH_MS);
				}
			}
		}
	}
}
