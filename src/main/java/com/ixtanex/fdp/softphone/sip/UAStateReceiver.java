/*
 * Bridges pjsua native callbacks to the app. Call, media and incoming-call events are posted to
 * one HandlerThread looper, where WorkerHandler does the work in arrival order: it updates the
 * shared callsList cache, links the call's conference slot to the sound device, notifies
 * PhoneAPI_SIP and sends CALL_CHANGED broadcasts. Registration callbacks are passed to the
 * service, and onRegStateChanged sets the softphone state, broadcasts REGISTRATION_CHANGED and
 * empties the cache when not registered. initService must run before any callback that posts to
 * msgHandler, and stopService ends the worker and drops the handler. Every access to callsList is
 * synchronized on the map itself, since native callback threads and the worker both touch it.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.utils.Compatibility;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.pjsip.pjsua.SWIGTYPE_p_int;
import org.pjsip.pjsua.SWIGTYPE_p_pjsip_rx_data;
import org.pjsip.pjsua.pj_str_t;
import org.pjsip.pjsua.pjsip_event;
import org.pjsip.pjsua.pjsip_inv_state;
import org.pjsip.pjsua.pjsip_status_code;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsua_acc_info;
import org.pjsip.pjsua.pjsua_call_info;
import org.pjsip.pjsua.pjsua_call_media_status;

/**
 * Receives pjsua callbacks and queues call and media events onto a single worker thread, so the
 * call cache and broadcasts are handled there in order. Registration events go to the SIP thread.
 */
public class UAStateReceiver extends org.pjsip.pjsua.Callback {

	/**
	 * Message codes for WorkerHandler; handleMessage switches on msg.what against these.
	 */
	private static final int ON_MEDIA_STATE = 3;
	private static final int ON_CALL_STATE = 2;
	private static final int ON_INCOMING_CALL = 1;
	static String THIS_FILE = "SIP UA Receiver";
	
	/**
	 * Set by initService; every callback and handler case that reaches it assumes initService has
	 * already run.
	 */
	private PhoneAPI_SIP service;
	
	// List of current calls
    private final HashMap<Integer, CallInfo> callsList = new HashMap<Integer, CallInfo>();
    
    // Worker thread & handler
    private WorkerHandler msgHandler;
	private HandlerThread handlerThread;
	
	// Broadcasting intents
	public static final String CALL_STATE_IDLE = "IDLE";
	public static final String CALL_STATE_RINGING = "RINGING";
	public static final String CALL_STATE_OFFHOOK = "OFFHOOK";
	private final boolean mIsDebug;
	
	public UAStateReceiver() {
		mIsDebug=false;
	}

	/**
	 * Runs on handlerThread's looper, so its cases execute one at a time in posting order; the
	 * media and call state cases read current data from pjsua instead of carrying it in the
	 * message.
	 */
	private class WorkerHandler extends Handler{
		public WorkerHandler(Looper looper) {
			super(looper);
			Log.d(THIS_FILE, "Create async worker !!!");
		}

		@Override
		public void handleMessage(Message msg) {
				
			switch (msg.what) {
			case ON_INCOMING_CALL: {
				// The message carries the cached CallInfo that on_incoming_call has already marked
				// incoming, so it is broadcast as is.
				CallInfo callInfo = (CallInfo) msg.obj;
				onBroadcastCallState(callInfo);
				
				break;
			}
			case ON_MEDIA_STATE: {
				int callId = (Integer) msg.obj;
	        	// A fresh CallInfo is built from pjsua's current data just to read the media
	        	// status; the cached entry is updated separately below.
	        	final pjsua_call_info callInfo = new pjsua_call_info();
	        	pjsua.call_get_info(callId, callInfo);
	        	CallInfo cci = new CallInfo(callInfo);
	        	
				pjsua_call_media_status ms = cci.getMediaStatus();
				Log.d(THIS_FILE, "!!! Media state << callId = " + callId + " mediaStatus = " + ms);
		        // Only active media starts the quality timer and links the audio; any other media
		        // state just updates the cache and broadcasts.
		        if(ms.equals(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE)) {
		        	service.startCallQualityTimer(cci);
		        	
					// Connect the call's conference slot with the sound device in both directions
					pjsua.conf_connect(callInfo.getConf_slot(), 0);
					pjsua.conf_connect(0, callInfo.getConf_slot());
	
		        }	 
		        
		    	CallInfo ccis;
		    	// The cache is read without creating an entry, so a media event for a call not in
		    	// callsList is not broadcast.
		    	synchronized (callsList) {
		    		ccis = callsList.get(cci.getCallId());
		    	}
		        if( ccis != null) {
		        	ccis.setMediaState(ms);
		        	onBroadcastCallState(ccis);
		        }
		        
				break;
			}
			case ON_CALL_STATE: {
				// Here the call id travels in arg1, while ON_MEDIA_STATE sends it as msg.obj.
				Integer callId= msg.arg1;
				CallInfo info = getCallInfo(callId);
				
				boolean isActive = pjsua.call_is_active(callId) != 0;
				Log.d(THIS_FILE,"!!! Call state << callId = " + callId +  " isActive = " + isActive);
				// A call missing from pjsua is replaced by CallInfo.getNullInfo; an inactive call
				// is replaced too, but keeps its old SIP call id in the new info.
				if( info == null) {
					info = CallInfo.getNullInfo( callId );
				} else if (!isActive) {
					info = CallInfo.getNullInfo( callId, info.getSipCallId() );
				}
				
				pjsip_inv_state callState = info.getCallState();
				Log.d(THIS_FILE,"!!! Call state << state = " + callState +  " sipId = " + info.getSipCallId());

				// TODO: handle other kinds of states????
	            if (callState.equals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)) {
	            	stopRinging();
	            }
                // A confirmed state with no active call is handled as a hang-up, with the same
                // steps as onInviteStateDisconnected. An active confirmed call gets its start time
                // stamped here. Both paths then start the quality timer.
                if (callState.equals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)) {
                	// TODO: add this case to onInviteStateDisconnected??
                	if (!isActive) {
	    				Log.d(THIS_FILE, "Finish call2");
	    				info.setIncoming(false);
	    				info.callStart = 0;
	    				service.onHangupCall(info.getCallId(), info);
	    				synchronized (callsList) {
	    					callsList.remove(info.getCallId());
	    				}
                	} else {
                		info.callStart = System.currentTimeMillis();
                	}

                    startCallQualityTimer(info);
                } else if (callState.equals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)) {
                	onInviteStateDisconnected(info);
                }
                
                // Only active calls send CALL_CHANGED from this case; ended calls are not
                // broadcast here.
                if (isActive) {
					onBroadcastCallState(info);
                }
                
	            
				break;
			}
			// Forwards the message to the service, then refreshes registration state on this
			// worker thread.
			case 20:
				service.sendMessage(msg);
				onRegStateChanged();
				break;
			default:
				break;
			}

		}
		
		private void stopRinging() { PhoneAPI_SIP.stopMediaManagerRinging(); }
		
		/**
		 * Clears the incoming flag and start time, reports the hang-up to the service, then drops
		 * the call from the cache.
		 */
		private void onInviteStateDisconnected(CallInfo info) {
			Log.d(THIS_FILE, "Finish call2");
			info.setIncoming(false);
			info.callStart = 0;
			service.onHangupCall(info.getCallId(), info);
			synchronized (callsList) {
				callsList.remove(info.getCallId());
			}
		}
	}
	

	/**
	 * Copies the keys under the lock, then refreshes each call through getCallInfo outside it and
	 * returns the first active one, or null. HashMap order is unspecified, so with two active
	 * calls either may be returned.
	 */
	public CallInfo getActiveCallInProgress() {
    	Integer[] keys;
    	synchronized (callsList) {
    		keys = callsList.keySet().toArray(new Integer[0]);
    	}
    	for(Integer key : keys) {
    		CallInfo call_info = getCallInfo(key);
    		if(call_info != null && call_info.isActive()) {
    			return call_info;
    		}
    	}
    	return null;
    }
	
	public void startCallQualityTimer(final CallInfo callInfo) {
		service.startCallQualityTimer(callInfo);
	}
    /**
     * Get call info from cache or create it and put in cache.
     */
    public CallInfo getCallInfo(Integer callId) {
    	
    	// On a miss a new CallInfo is built and cached; if pjsua reports the call unavailable,
    	// null is returned and nothing is cached. On a hit the cached object is refreshed in
    	// place, and a failed refresh returns it with its previous data.
    	CallInfo ci;
    	synchronized (callsList) {
    		ci = callsList.get(callId);
    	}
        if (ci == null) {
            try {
                ci = new CallInfo(callId);
                synchronized (callsList) {
                    callsList.put(callId, ci);
                }
            } catch (CallInfo.UnavailableException e) {
            	
            }
        }
        else{
        	try {
				ci.updateFromPj();
			} catch (com.ixtanex.fdp.softphone.sip.CallInfo.UnavailableException e) {
			}
        }
        return ci;
    }
    
    /**
     * Returns a snapshot array of the cached calls in HashMap order, empty when none; the CallInfo
     * objects themselves are shared with the cache.
     */
    public CallInfo[] getCalls(){
    	CallInfo[] callInfos = null;
    	if(callsList != null){
    		synchronized (callsList) {
    		callInfos = new CallInfo[callsList.size()];
    		int i =0;
    		for (Map.Entry<Integer, CallInfo> entry : callsList.entrySet()){
    			callInfos[i] = entry.getValue();
    			i++;
    		}
    		}

    	}
    	return callInfos;
    }
    
	
	/**
	 * The worker thread and handler are created only when absent, so repeated calls just replace
	 * the service; after stopService both are built again.
	 */
	public void initService(PhoneAPI_SIP srv){
		service = srv;
		if(handlerThread == null){
			handlerThread = new HandlerThread("UAStateAsyncWorker");
			handlerThread.start();
		}

		if(msgHandler == null){
			msgHandler = new WorkerHandler(handlerThread.getLooper());
		}
	}
	
	@Override
	public void on_call_media_state(int call_id) {
		// pjsua's own media handling runs first and ringing stops before the event is queued for
		// the worker.
		pjsua.css_on_call_media_state(call_id);
		if (PhoneAPI_SIP.mediaManager != null) PhoneAPI_SIP.mediaManager.stopRing();

		msgHandler.sendMessage(msgHandler.obtainMessage(ON_MEDIA_STATE,call_id));
	}
	
	@Override
	public int on_set_micro_source() {
		int action = 0;

		// Returns an audio source code for the native layer. The device-prefix branch is checked
		// first, so a matching pre-Honeycomb device gets 1 even on Gingerbread MR1. Other devices
		// get 7 from Gingerbread MR1 on, else 0.
		if (!Compatibility.isHoneycomb() && Build.DEVICE.toUpperCase().startsWith("GT-I9100")) {
			action = 1;
		} else if (Compatibility.isGingerbreadMR1()) {
			action = 7; /* VOICE COMMUNICATION */
		}

		return action;
	}

	@Override
	public int on_validate_audio_clock_rate(int clock_rate) {
		return 0;
	}

	@Override
	public void on_call_state(int call_id, pjsip_event e) {
		// pjsua's state handling runs first; only the call id is queued, and the worker reads the
		// current state when it handles the message.
		pjsua.css_on_call_state(call_id, e);
		msgHandler.sendMessage(msgHandler.obtainMessage(ON_CALL_STATE, call_id, 0));
	}

	@Override
	public void on_call_transfer_status(int call_id, int status_code,
			pj_str_t status_text, int final_, SWIGTYPE_p_int p_cont) {
		// Integer division keeps the class digit, so 200 or 202 give 2 and the transferred call is
		// hung up before the base callback runs. 1xx or failure codes only reach the base
		// callback.
		if (status_code / 100 == 2) {
			// Call has been transfered, disconnect ??
			pjsua.call_hangup(call_id, 410, null, null);
		}
		super.on_call_transfer_status(call_id, status_code, status_text,
				final_, p_cont);
	}

	@Override
	public void on_teardown_audio() {
		// Undoes on_setup_audio: it releases the proximity lock and unsets the in-call audio mode.
		HUDmApplication.getInstance().releaseProximityLock();
		PhoneAPI_SIP.unsetAudioInCall();		
		
	}

	public void on_setup_audio() {
        HUDmApplication.getInstance().acqiureProximityLock();

        HUDmApplication.getInstance().stopVoicamailPlayer();


		PhoneAPI_SIP.setAudioInCall();
	}
	
	@Override
	public void on_reg_state(int acc_id) {
		// Handled on the SIP thread (ON_REGISTRATION_STATE), which runs onRegStateChanged.
		service.sendMessage(PhoneAPI_SIP.ON_REGISTRATION_STATE, acc_id);
	}

	/**
	 * Reads account 0 from pjsua. Registered needs a positive expiry and an OK status: expires 300
	 * with OK gives REGISTERED. Expires 0 gives UNREGISTERED and adds the status code to the
	 * broadcast. A status that fails to read stays null, which counts as unregistered and adds no
	 * extra.
	 */
	public void onRegStateChanged() {
		//TODO: check account id to avoid sit-in with other apps
		Log.d("UAStateReceiver", "api_sip >>  send onRegStateChanged() -1");
        final pjsua_acc_info pjAccountInfo = new pjsua_acc_info();
        pjsua.acc_get_info(0, pjAccountInfo);

        boolean isReg = false;
        boolean unreg = false;
        pjsip_status_code code = null;

        unreg = (pjAccountInfo.getExpires() <= 0);
        try {
            code = pjAccountInfo.getStatus();
        } catch (Throwable e) { Log.e(THIS_FILE, "", e); }
		isReg = !unreg && (code == pjsip_status_code.PJSIP_SC_OK);
		service.setSoftphoneState( isReg ? SoftphoneRegisterState.REGISTERED : SoftphoneRegisterState.UNREGISTERED );
        
		Intent intent = new Intent("com.ixtanex.sip.REGISTRATION_CHANGED");
        if(unreg && code!=null){
        	intent.putExtra("status", code.swigValue());
        }

        Log.d("UAStateReceiver", "api_sip >>  send onRegStateChanged() -2: status=" + code + ", unreg="+unreg);        
        service.getContext().sendBroadcast(intent);
        
    	// Any state other than registered empties the call cache, after the broadcast has gone
    	// out.
    	if( !isReg ) {
    		synchronized (callsList) {
    			callsList.clear();
    		}
    	}
	}
	
	@Override
	public void on_incoming_call( int acc_id, int callId, SWIGTYPE_p_pjsip_rx_data rdata ) {
    	// The CallInfo stays cached in callsList and is passed both to the service and to the
    	// worker, which broadcasts it.
    	CallInfo cci = getCallInfo(callId);
    	
    	cci.setIncoming(true);
    	cci.updateIntercomFlags(rdata);
    	service.sendMessage(PhoneAPI_SIP.ON_INCOMING_CALL, acc_id, callId, cci);
    	msgHandler.sendMessage(msgHandler.obtainMessage(ON_INCOMING_CALL, cci));
	}
	
	/**
	 * Packs the whole CallInfo into the intent extras through storeInBundle and broadcasts it
	 * through the service's context.
	 */
	private void onBroadcastCallState(CallInfo callInfo) {
    	Intent callStateChangedIntent = new Intent("com.ixtanex.sip.CALL_CHANGED");
    	callStateChangedIntent.putExtras(callInfo.storeInBundle());
    	service.getContext().sendBroadcast(callStateChangedIntent);
	}
	
	public void stopService(){
		if(handlerThread!= null){
			// hasFail stays true unless quit was invoked by reflection on a compatible API level;
			// otherwise the fallback waits at most 500 ms for a still-alive thread.
			boolean hasFail = true;
			if(Compatibility.isCompatible(5)){
				try {
					Class<? extends HandlerThread> classHandler = handlerThread.getClass();
					Method methodStop = classHandler.getDeclaredMethod("quit");
					methodStop.invoke(handlerThread);
					hasFail = false;
				} catch (Throwable e) {
					Log.d(THIS_FILE, "Something is wrong with api level declared use fallback method");
				}
			}
			
			if(hasFail){
				if(handlerThread.isAlive()){
					try {
						handlerThread.join(500);
					}catch(Exception e){
                        Log.e(THIS_FILE, "Can t finish handler thread....", e);
                    }
				}
			}
			
			handlerThread = null;
		}
		// The handler is dropped whether or not a thread existed, so posting after this needs
		// initService again first.
		msgHandler = null;
	}


    //timer cancel
	@Override
	public int timer_cancel(int id, int _timer_id) {
		// Cancel timer in thread manager
		return TimerWrapper.cancel(id, _timer_id);
	}
    //timer schedule
    @Override
	public int timer_schedule(int id, int _timer_id, int msec_delay) {
		// Register timer in thread manager
		return TimerWrapper.schedule(id, _timer_id, msec_delay);
	}
}
