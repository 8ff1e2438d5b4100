/*
 * Wraps the Android AudioManager taken from the given context so that each query or change to
 * audio mode, routing, speakerphone, Bluetooth SCO, microphone mute, ringer, vibrate and stream
 * volume is also written to the debug log. Getters log the value they read; setters log the
 * request, mostly before applying it. setSpeakerphoneOn additionally records the flag in the
 * application's shared state, and the Bluetooth SCO stop and switch methods check the current SCO
 * state before acting.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.ixtanex.HUDmApplication;

public class AudioManagerWrapper {
	 private final Context mContext;
	 private static final String LOG_TAG = "AudioManagerWrapper";
	 private final AudioManager audioManager;
	 
	 public AudioManagerWrapper(final Context context){
		 mContext = context;
		 // Obtained once from the passed context; every wrapper method reads or writes this same
		 // instance.
		 audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	 }

	 public boolean isSpeakerphoneOn() {
		boolean result = audioManager.isSpeakerphoneOn();
		Log.d(LOG_TAG, "isSpeakerphoneOn = " + result);
		return result;
	}

	public boolean isBluetoothA2dpOn() {
		boolean result = audioManager.isBluetoothA2dpOn();
		Log.d(LOG_TAG, "isBluetoothA2dpOn = " + result);
		return result;
	}

	public boolean isBluetoothScoOn() {
		boolean result = audioManager.isBluetoothScoOn();
		Log.d(LOG_TAG, "isBluetoothScoOn = " + result);
		return result;
	}
	
	public boolean isBluetoothScoAvailableOffCall() {
		boolean result = audioManager.isBluetoothScoAvailableOffCall();
		Log.d(LOG_TAG, "isBluetoothScoAvailableOffCall = " + result);		
		return result;
	}
	    
	public void adjustStreamVolume (int streamType, int direction, int flags){
			audioManager.adjustStreamVolume (streamType, direction, flags);
			// Logged after the change, unlike most setters here, so no entry appears if the call
			// throws.
			Log.d(LOG_TAG, String.format("adjustStreamVolume : stream = %1$d direction = %2$d flag = %3$d", 
					streamType, direction, flags));				
	}
	
	public int getVibrateSetting (int vibrateType){
			int result = audioManager.getVibrateSetting (vibrateType);
			Log.d(LOG_TAG, String.format("getVibrateSetting : type = %1$d result = %2$d", 
					vibrateType, result));				
			return result;			
    }
	    
	public int getRingerMode (){
			int result = audioManager.getRingerMode();
			Log.d(LOG_TAG, String.format("getRingerMode : result = %1$d", result));
			return result;			
	}
	    
	public void setVibrateSetting (int vibrateType, int vibrateSetting){
			audioManager.setVibrateSetting (vibrateType, vibrateSetting);
			Log.d(LOG_TAG, String.format("setVibrateSetting : type = %1$d vibrateSettings = %2$d", 
					vibrateType, vibrateSetting));	
	}	    	    
 
	public void setMode(int mode){
		// getMode is evaluated while building the message, so it reads and logs the mode in effect
		// before this call changes it.
		Log.d(LOG_TAG, "setMode : mode = " + mode + " previuos mode = " + getMode());
		audioManager.setMode(mode);
	}
	
	public void setRouting (int routes, int mask, int routeAll){
		Log.d(LOG_TAG, String.format("setRouting : routes = %1$d mask = %2$d routeAll = %3$d", 
				routes, mask, routeAll));	
		audioManager.setRouting(routes, mask, routeAll);
	}
	
	public void setSpeakerphoneOn(boolean on){
		Log.d(LOG_TAG, "setSpeakerphoneOn : on = " + on + ", previouse = " + audioManager.isSpeakerphoneOn());
		// The requested flag is saved in the application's state before the system setting
		// changes, while the logged previous value comes straight from AudioManager.
		HUDmApplication.getInstance().getState().setSpearkerphoneOn(on);
		audioManager.setSpeakerphoneOn(on);
	}
	
	public void setMicrophoneMute(boolean on){
		Log.d(LOG_TAG, "setMicrophoneMute : on = " + on);
		audioManager.setMicrophoneMute(on);
	}
	
	public int getMode(){
		int result = audioManager.getMode ();
		Log.d(LOG_TAG, "getMode : mode = " + result);
		return result;		
	}

	public boolean isWiredHeadsetOn(){
		boolean result = audioManager.isWiredHeadsetOn ();
		Log.d(LOG_TAG, "isWiredHeadsetOn = " + result);		
		return result;		
	}
	
	public void stopBluetoothSco(){
		// Stopping is requested only while SCO is reported on, so calling this when SCO is already
		// off does nothing and logs nothing.
		if (audioManager.isBluetoothScoOn ()){
			Log.d(LOG_TAG, "stopBluetoothSco");
			audioManager.stopBluetoothSco();			
		}
	}
	
	public void setBluetoothScoOn(boolean on){
		// Switching on acts only while SCO is off; when SCO is already on, a request to switch on is
		// ignored and nothing is logged. Switching off always acts.
		if (!on || !audioManager.isBluetoothScoOn()){
			Log.d(LOG_TAG, "setBluetoothScoOn : on = " + on);
			audioManager.setBluetoothScoOn(on);
		}
	}
	
	public void setStreamVolume(int stream,int index ,int flags){
		Log.d(LOG_TAG, String.format("setStreamVolume : stream = %1$d index = %2$d flags = %3$d", 
				stream, index, flags));		
		audioManager.setStreamVolume(stream, index ,flags);
	}
	
	public void startBluetoothSco(){
		Log.d(LOG_TAG, "startBluetoothSco");
		// Unlike stopBluetoothSco, starting does not check the current SCO state first.
		audioManager.startBluetoothSco();
	}
	
	public void setRingerMode (int ringerMode){
		Log.d(LOG_TAG, "setRingerMode : mode = " + ringerMode);
		audioManager.setRingerMode (ringerMode);
	}

	public void setStreamSolo(int streamType, boolean state){
		Log.d(LOG_TAG, "setStreamSolo : mode = " + streamType + " state = " + state);
		audioManager.setStreamSolo(streamType, state);
	}


}
