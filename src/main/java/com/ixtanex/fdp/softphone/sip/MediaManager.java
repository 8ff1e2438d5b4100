/*
 * Manages audio routing and device state around SIP calls. setAudioInCall saves the ringer,
 * vibrate and wifi sleep settings, switches to the in-call audio mode, and takes CPU and wifi
 * locks. unsetAudioInCall puts all of these back, but only after setAudioInCall has run. Speaker,
 * mute and Bluetooth SCO follow the user's stored choices, with speaker and SCO not requested
 * together. A registered receiver moves audio to a wearable headset that connects mid-call, and
 * stopService must run at the end to unregister it.
 */
package com.ixtanex.fdp.softphone.sip;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.utils.Compatibility;

import java.util.Set;

public class MediaManager {

    private static final String THIS_FILE = "MediaManager";

    /**
     * Use webrtc implementation instead of pjsip's one
     */
    private static final boolean USE_WEBRTC_IMPL = false;

    private static final String LOG_TAG = THIS_FILE;
    private final AudioManagerWrapper mAudioManager;
    private final PhoneAPI_SIP mApi;
    private final Ringer mRinger;

    /**
     * Mode in effect before setAudioMode changed it; it only matters while audioModeIsSet is true.
     */
    private int savedAudioMode;
    /**
     * True only when setAudioMode actually changed the mode, so restoreAudioMode leaves the mode
     * alone otherwise.
     */
    private boolean audioModeIsSet;

    private int savedRingerMode;
    private int savedVibrateRing;
    private int savedVibradeNotif;
    private int savedWifiPolicy;
    /**
     * Guards against a second save that would overwrite the pre-call values with in-call ones;
     * only unsetAudioInCall clears it.
     */
    private boolean isSavedAudioState = false;
    /**
     * Set when setAudioInCall completes and cleared by unsetAudioInCall; the receiver also reads
     * it to know a call is in progress.
     */
    private boolean isSetAudioMode = false;
    private PowerManager.WakeLock cpuLock;
    private WifiManager.WifiLock mWifiLock;
    private BluetoothDevice mConnectedDevice;

    // User settings
    private boolean userWantSpeaker;
    /**
     * Both start from the application's saved preferences and are reapplied each time setAudioMode
     * takes effect.
     */
    private boolean userWantMicrophoneMute;

    // Tracks bluetooth headset connections and routes audio to them
    final BroadcastReceiver btBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // Kept for the class check below and cleared again on either disconnect action.
                mConnectedDevice = (BluetoothDevice) intent.getExtras()
                        .getParcelable(BluetoothDevice.EXTRA_DEVICE);
                // Only wearable headsets trigger routing, only during a call and only when the
                // speaker is off, so a speaker choice wins.
                if (isSetAudioMode && mConnectedDevice.getBluetoothClass() != null
                        && mConnectedDevice.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                        && !mAudioManager.isSpeakerphoneOn()) {
                    enableBluetooth();
                    setAudioMode();
                    mApi.setBluetoothOn(true);
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
                    || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                if (!mAudioManager.isBluetoothA2dpOn() && mAudioManager.isBluetoothScoOn()) {
                }
                mConnectedDevice = null;
            }
        }
    };
    
    private static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public MediaManager(final PhoneAPI_SIP aService) {
        mApi = aService;
        userWantSpeaker = HUDmApplication.getInstance().isSpeakerOn();
        userWantMicrophoneMute = HUDmApplication.getInstance().isMutedDevice();
        mAudioManager = new AudioManagerWrapper(mApi.getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        mApi.getContext().registerReceiver(btBroadcastReceiver, intentFilter);
        mRinger = new Ringer(mApi.getContext());
    }

    /**
     * Returns true when the adapter exists and is enabled, and some bonded device either offers
     * the audio service or is a wearable headset, hands-free or car audio device. Devices with no
     * class are skipped, and the loop stops at the first match.
     */
    private static boolean isBluetoothAvailable() {
        boolean res = false;

        if (getBluetoothAdapter() != null) {
            if (getBluetoothAdapter().isEnabled()) {
                Set<BluetoothDevice> pairedDevices = getBluetoothAdapter().getBondedDevices();
                for (BluetoothDevice d : pairedDevices) {
                    BluetoothClass cl = d.getBluetoothClass();
                    if (cl != null) {
                        if (cl.hasService(BluetoothClass.Service.AUDIO)) {
                            res = true;
                            break;
                        }

                        int deviceClass = cl.getDeviceClass();
                        if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                                || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                                || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO) {
                            res = true;
                            break;
                        }
                    }
                }
            }
        }
        return res;
    }


    /**
     * Bluetooth routing is only tried when SCO is usable outside a phone call.
     */
    private boolean isBluetoothSupported() {
        return mAudioManager.isBluetoothScoAvailableOffCall();
    }

    private String getIncomingCallUri() {
        return SinglePreferenceProvider.getInstance().getIncomingRingtoneUri();
    }

    private String getIncomingSecondCallUri() {
        return SinglePreferenceProvider.getInstance().getIncomingSecondRingtoneUri();
    }

    public void resetSettings() {
    }

    /**
     * Saves the vibrate settings, ringer mode and wifi sleep policy only once; later calls do
     * nothing until unsetAudioInCall clears the flag. startRing also calls this, so ringing before
     * an answer already captures the pre-call values.
     */
    private void saveAudioState() {
        if (!isSavedAudioState) {

            ContentResolver ctntResolver = mApi.getContext().getContentResolver();

            // Save current ringer mode
            savedVibrateRing = mAudioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            savedVibradeNotif = mAudioManager
                    .getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);
            savedRingerMode = mAudioManager.getRingerMode();

            // Save wifi policy
            savedWifiPolicy = Settings.System.getInt(ctntResolver, Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_DEFAULT);

            isSavedAudioState = true;
        }

    }

    /**
     * The body runs at most once per call, because isSetAudioMode skips it until unsetAudioInCall
     * resets the flag. The ring is stopped before any state is saved or changed.
     */
    public synchronized void setAudioInCall() {
        if (!isSetAudioMode) {
            
            //Release media player if still running
            stopRing();

            saveAudioState();

            // Ringer
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    AudioManager.VIBRATE_SETTING_OFF);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    AudioManager.VIBRATE_SETTING_OFF);

            // Preferences specific
            Log.d(LOG_TAG, "Set mode audio in call");
            setAudioMode();

            ContentResolver ctntResolver = mApi.getContext().getContentResolver();

            // Set wifi on and avoid to turn off
            Settings.System.putInt(ctntResolver, Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_NEVER);

            // CPU: prevent turning off CPU
            PowerManager powerManager = (PowerManager) mApi.getContext().getSystemService(
                    Context.POWER_SERVICE);
            // The lock is created once and kept. Because it is not reference counted, a single
            // release frees it however many times it was acquired.
            if (cpuLock == null) {
                cpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, IN_CALL_LOCK);
                cpuLock.setReferenceCounted(false);
            }
            if (!cpuLock.isHeld()) {
                cpuLock.acquire();
            }

            // WIFI: prevent turning off Wifi
            WifiManager wman = (WifiManager) mApi.getContext().getSystemService(Context.WIFI_SERVICE);
            if (mWifiLock == null) {
                int mode = WifiManager.WIFI_MODE_FULL;
               // High-performance wifi mode needs API 9, so older devices fall back to full mode.
               if (Compatibility.isCompatible(9)) {
                    mode = WifiManager.WIFI_MODE_FULL_HIGH_PERF;
                }
                mWifiLock = wman.createWifiLock(mode, IN_CALL_LOCK);
                mWifiLock.setReferenceCounted(false);
            }
            WifiInfo winfo = wman.getConnectionInfo();
            if (winfo != null) {
                NetworkInfo.DetailedState dstate = WifiInfo.getDetailedStateOf(winfo.getSupplicantState());
               // The wifi lock is only taken when wifi is connected or obtaining an address, so a
               // call over mobile data leaves it unheld.
               if (dstate == NetworkInfo.DetailedState.OBTAINING_IPADDR || dstate == NetworkInfo.DetailedState.CONNECTED) {
                    if (!mWifiLock.isHeld()) {
                        mWifiLock.acquire();
                    }
                }
            }


            isSetAudioMode = true;
        }
    }

    private void checkBluetothOn() {
        // Routes to Bluetooth only when a bonded audio device exists and SCO is usable off-call.
        if (isBluetoothAvailable() && isBluetoothSupported()) {
            enableBluetooth();
        }
    }

    public void restoreAudioMode() {
        // turn off bluetooth; stopping comes first, as it is skipped once SCO is off
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);

        if (audioModeIsSet) {
            mAudioManager.setMode(savedAudioMode);
            audioModeIsSet = false;
        }
    }

    /**
     * Set the audio mode according to prefs
     */
    public void setAudioMode() {
        // Bluetooth is checked before the guard, on every call, so repeated calls can start SCO
        // again even when the mode is already set.
        checkBluetothOn();
        
        if (!audioModeIsSet) {
            // Set stored user settings
            mAudioManager.setSpeakerphoneOn(userWantSpeaker);
            mAudioManager.setMicrophoneMute(userWantMicrophoneMute);

            // The mode is saved just before switching. If it already matches the target,
            // audioModeIsSet stays false and the next call reapplies speaker and mute.
            savedAudioMode = mAudioManager.getMode();
            int targetAudioMode = getDeviceInCallMode();
            if (savedAudioMode != targetAudioMode) {
                mAudioManager.setMode(targetAudioMode);
                audioModeIsSet = true;
            }
        }
    }

    /**
     * A GT-I9100 device on API 10 fails the outer test and stays in MODE_NORMAL, while any device
     * on API 10 or later otherwise gets MODE_IN_COMMUNICATION. Below API 10, brand sdg also gets
     * that mode and a blade device gets MODE_IN_CALL.
     */
    public static int getDeviceInCallMode() {
        int mode = AudioManager.MODE_NORMAL;

        // Galaxy S2 before API 11 stays in normal mode
       if (isCompatible(11) || !Build.DEVICE.toUpperCase().startsWith("GT-I9100")) {
            if (Build.BRAND.equalsIgnoreCase("sdg") || isCompatible(10)) {
                mode = AudioManager.MODE_IN_COMMUNICATION;
            } else if (Build.DEVICE.equalsIgnoreCase("blade")) {
                // ZTE Blade
                mode = AudioManager.MODE_IN_CALL;
            }
        }

        return mode;
    }

    /**
     * Compares the running SDK level against the given API level, inclusive.
     */
    public static boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    // ---setters ---
    public synchronized void setBluetoothOn(boolean on) {
        Log.d(THIS_FILE, "Set BT " + on);
        // 22: set bluetooth on message
        mApi.sendMessage(PhoneAPI_SIP.SET_BT_ON, on);
    }

    public synchronized void setMicrophoneMute(boolean on) {
        // Only a real change is sent to the phone API and stored; repeating the current value does
        // nothing.
        if (on != userWantMicrophoneMute) {
            // 23: set microphone mute message
            mApi.sendMessage(PhoneAPI_SIP.SET_MUTE_ON, on);
            userWantMicrophoneMute = on;
        }
    }

    public synchronized void setSpeakerphoneOn(boolean on) {
        setSpeakerphoneOnInner(on);
    }

    /**
     * Order matters here: SCO is stopped before the speaker turns on, and Bluetooth is rechecked
     * only after the speaker is off, so the two routes are not requested together. The choice is
     * stored for the next setAudioMode.
     */
    void setSpeakerphoneOnInner(boolean on) {
        if (on) {
            disableBluetooth();
            mAudioManager.setSpeakerphoneOn(on);
        } else {
            mAudioManager.setSpeakerphoneOn(on);
            checkBluetothOn();
        }
        userWantSpeaker = on;
    }

    // Bluetooth sco management
    private void disableBluetooth() {
        Log.d(THIS_FILE, "[BT] : disableBluetooth");
        // SCO is stopped only when it is on and usable off-call; otherwise nothing changes.
        if (mAudioManager.isBluetoothScoOn() && isBluetoothSupported()) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        }
        if (mAudioManager.isBluetoothA2dpOn()) {
        }
    }

    private void enableBluetooth() {
        Log.d(THIS_FILE, "[BT] : enableBluetooth");
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.startBluetoothSco();
    }

    // Ringtone stuff
    private void startRing(final String remoteContact, final String ringtoneUri) {

        saveAudioState();

        // A second ring request while ringing is logged and ignored, not restarted.
        if (!mRinger.isRinging()) {
            mRinger.ring(remoteContact, ringtoneUri);

        } else {
            Log.d(LOG_TAG, "Already ringing ....");
        }

    }

    /**
     * The argument is passed to the ringer as the remote contact.
     */
    public void startRingIncoming(final String letter) {
        startRing(letter, getIncomingCallUri());
    }

    public void startRingIncomingSecond(final String letter) {
        startRing(letter, getIncomingSecondCallUri());
    }

    public void stopAnnoucing() {
        stopRing();
    }

    /**
     * Stopping is skipped when nothing rings, so this can be called whether or not a ring is
     * active.
     */
    public void stopRing() {
        if (mRinger.isRinging()) {
            mRinger.stopRing();
        }
    }

    /**
     * Turning the speaker off also rechecks Bluetooth. Android's unregisterReceiver throws if the
     * receiver is no longer registered, so this must run only once.
     */
    public void stopService() {
        Log.i(THIS_FILE, "Remove media manager....");
        setSpeakerphoneOn(false);
        mApi.getContext().unregisterReceiver(btBroadcastReceiver);
    }

    public synchronized void unsetAudioInCall() {
        // Skipped unless the state was saved and the in-call setup finished, so a ring alone never
        // triggers a restore.
        if ( (isSavedAudioState && isSetAudioMode) ) {
            // The speaker is reset to the application's preference first, which also stops or
            // restarts Bluetooth before the mode is restored.
            setSpeakerphoneOn(HUDmApplication.getInstance().isSpeakerOn());

            Log.d(LOG_TAG, "Unset Audio In call");

            // Preferences specific
            ContentResolver ctntResolver = mApi.getContext().getContentResolver();

            // Wifi
            Settings.System.putInt(ctntResolver, Settings.System.WIFI_SLEEP_POLICY, savedWifiPolicy);

            // Ringer
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, savedVibrateRing);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
                    savedVibradeNotif);
            mAudioManager.setRingerMode(savedRingerMode);

            restoreAudioMode();

            // The microphone is unmuted at the audio manager, while userWantMicrophoneMute keeps
            // its value for the next call.
            mAudioManager.setMicrophoneMute(false);
           

            // CPU and WIFI
            if (cpuLock != null && cpuLock.isHeld()) {
                cpuLock.release();
            }
            if (mWifiLock != null && mWifiLock.isHeld()) {
                mWifiLock.release();
            }

            // Clearing both flags lets the next setAudioInCall save fresh values and redo its
            // setup.
            isSavedAudioState = false;
            isSetAudioMode = false;
        }
    }

    private static final String IN_CALL_LOCK = "com.csipsimple.InCallLock";
}
