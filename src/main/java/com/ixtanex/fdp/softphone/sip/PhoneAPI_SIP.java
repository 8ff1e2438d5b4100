/*
 * Drives a SIP softphone on Android through the native pjsua library. It loads the native stack,
 * starts and stops it, registers one account, and fails over across the proxy list and from TCP to
 * a plain transport when registration fails. It places and answers calls, and picks codecs to suit
 * the current network. Public action methods post a message coded by an ACTION_ constant to
 * sipThread; the package-private ...Inner methods hold the matching work. Calls the SIP layer
 * knows are kept in calls, keyed by the fake pid for their pjsua call id, and any other call is
 * passed on to PhoneAPI_Base or MycallServiceSimple. Call quality is polled on a separate looper
 * thread while a call is talking.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.app.listeners.UncaugthExceptionListener;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.useractivity.model.FdpUserActivityService;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.SIPConfig;
import com.ixtanex.fdp.softphone.base.PhoneAPI_Base;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.util.HUDUtils;
import com.ixtanex.utils.ApplicationUtils;
import com.ixtanex.utils.Compatibility;
import com.ixtanex.wifi.ConnectivityListener;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

import org.pjsip.pjsua.csipsimple_config;
import org.pjsip.pjsua.dynamic_factory;
import org.pjsip.pjsua.pj_str_t;
import org.pjsip.pjsua.pjmedia_srtp_use;
import org.pjsip.pjsua.pjsip_cred_info;
import org.pjsip.pjsua.pjsip_inv_state;
import org.pjsip.pjsua.pjsip_timer_setting;
import org.pjsip.pjsua.pjsip_transport_type_e;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsuaConstants;
import org.pjsip.pjsua.pjsua_acc_config;
import org.pjsip.pjsua.pjsua_call_setting;
import org.pjsip.pjsua.pjsua_config;
import org.pjsip.pjsua.pjsua_logging_config;
import org.pjsip.pjsua.pjsua_media_config;
import org.pjsip.pjsua.pjsua_transport_config;

/**
 * Also listens for connectivity changes, SIP setting changes, uncaught exceptions and
 * shared-preference changes, and reacts to each by posting work to sipThread or changing the
 * registration state.
 */
public class PhoneAPI_SIP extends PhoneAPI implements ConnectivityListener, SIPSettingChangeListener, UncaugthExceptionListener, SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String LOG_TAG = "PhoneAPI_SIP";

	/**
	 * Message codes for sipThread. Each code must differ from the others so a message reaches its
	 * own handler.
	 */
	protected static final int ACTION_CALL_QUALITY = 25;
	protected static final int ON_INCOMING_CALL = 21;
	protected static final int ON_REGISTRATION_STATE = 20;
	protected static final int ACTION_SIP_CALL_BROADCAST = 18;
	protected static final int ACTION_REG_STATE_BROADCAST = 19;
	/**
	 * Used by reconfigure when the Port property is blank or is not a number.
	 */
	private static final int DEFAULT_SIP_PORT = 5060;
	protected static final int ACTION_START_PJSIP = 17;
	protected static final int ACTION_HOLD = 6;
	protected static final int ACTION_MUTE = 7;
	protected static final int ACTION_REGISTER = 8;
	protected static final int ACTION_ROUTE = 9;
	protected static final int ACTION_SEND_DTMF = 5;
	protected static final int ACTION_CALL_CONTACT = 3;
	protected static final int ACTION_CALL_PHONE = 4;
	protected static final int ACTION_ANSWER_ID = 0;
	protected static final int ACTION_HANGUP = 13;
	protected static final int ACTION_ANSWER_AND_HOLD = 2;
	protected static final int ACTION_ANSWER_PID = 1;
	protected static final int ACTION_XFER = 10;
	protected static final int ACTION_XFER_TO_CONTACT = 11;
  protected static final int ACTION_XFER_TO_VM = 12;
	protected static final int ACTION_ON_DESTROY = 16;
	private static final String TRANSPORT_TCP = ";transport=tcp";
	private static final String PCMA_8000_1 = "PCMA/8000/1";
	private static final String PCMU_8000_1 = "PCMU/8000/1";
	private static final String GSM_8000_1 = "GSM/8000/1";
	private static final String REALM_ASTERISK = "asterisk";
	private static final String USER_AGENT_NAME = "HUDm-android";
	private static final String SIP_PREFFIX = "sip:";
	public static final String STACK_FILE_NAME = "libpjsipjni.so";
	/**
	 * Delay in milliseconds before the first call-quality poll and between later polls.
	 */
	private static final int CALL_QUALITY_TIMEOUT = 2000;
	public static final String ACTION_STOP_RING = "com.ixtanex.phone.action.STOP_RING";
	public static final String ACTION_INCOMING_CALL = "action_incoming_call";
	protected static final int ACTION_ENABLE_GSM_CODEC = 14;
	protected static final int ACTION_ENABLE_WIFI_CODEC = 15;
	/**
	 * Transport flags shared by all instances. resetTransportProtocol sets them to TCP on and TLS
	 * off, and setNextTransportProtocol steps them TLS, then TCP, then no transport parameter.
	 * getTransport turns them into the URI suffix.
	 */
	private static boolean isUseTCP = true;
	private static boolean isUseTLS = false;
	public static final String EXTRA_SIP_CALL_ID = "extra_sip_call_id";
	protected static final int SET_BT_ON = 22;
	protected static final int SET_MUTE_ON = 23;
	protected static final int SET_SPEAKER_ON = 24;
	
	protected static final int ACTION_RESTART_PJSIP = 27;
  protected static final int STOP_PJSIP = 26;

  public static final String ACTION_SIP_UNABLE_REGISTER = "com.ixtanex.sip.UNABLE_REGISTER";

  public static final String ACTION_SIP_REGISTRATION_CHANGED = "com.ixtanex.sip.REGISTRATION_CHANGED";

  public static final String ACTION_SIP_CALL_CHANGED = "com.ixtanex.sip.CALL_CHANGED";

  public static final String ACTION_CALL_QUALITY_CHANGED = "com.ixtanex.action.call_quality_changed";

  /**
	 * Cached reference to phone Media manager.
	 */
	public static MediaManager mediaManager;
	public static boolean creating = false;
	/**
	 * Lock taken by startPJSip, stopPJSip and stopMediaManagerRinging, so the stack and the static
	 * mediaManager are never created and torn down at the same moment.
	 */
	private static Object creatingSipStack = new Object();
	/**
	 * Is sip stack available ?
	 */
	public static boolean hasSipStack = false;

	/**
	 * Set to true when register adds an account, and returned by isRegistred.
	 */
	private boolean isRegister;

	/**
	 * Both transport ids are cleared at the start of startPJSip. createTransport fills each one,
	 * and leaves it null when the transport could not be created.
	 */
	private Integer tcpTranportId;

	private Integer udpTranportId;

	private boolean useOpenSl;

	/**
	 * pjsua account id, or -1 when no account is added. register deletes the old account before it
	 * adds a new one, so at most one account exists at a time.
	 */
	private int accountId = -1;

	/**
	 * Only calls made or received through pjsua are kept here. The *Inner methods treat a missing
	 * key as a call owned by the server side and pass it to PhoneAPI_Base.
	 */
	private final Map<MetaPID, SIPCall> calls = new HashMap<MetaPID, SIPCall>();

	/**
	 * Fake pids of calls that must be held as soon as they reach Talking.
	 * processSipCallBroadcastInner removes each one when it applies the hold, so each entry acts
	 * once.
	 */
	private final Set<MetaPID> callsToHold = new HashSet<MetaPID>();

	/**
	 * A single task object reused for every call. It is set to null when a call disconnects.
	 */
	private CQTimerTask cqTask;

	/**
	 * Posted to mHandler. Each run asks sipThread for a quality sample and then posts itself
	 * again, until the call is gone.
	 */
	class CQTimerTask implements Runnable {

		private CallInfo callInfo;

		/**
		 * Polling stops only when the SIP id is no longer mapped and MycallServiceSimple reports
		 * no active call. Otherwise one ACTION_CALL_QUALITY message is sent and the next run is
		 * scheduled 2000 ms later.
		 */
		public void run() {
			final int call_id = callInfo.getCallId();
			final String sipId = callInfo.getSipCallId();
			final Integer call = sip2pjsipId.get(sipId);

			if (call == null && !MycallServiceSimple.getInstance().hasActiveCall(false)) {
				mHandler.removeCallbacks(this);
				sipThread.removeCallbacks(ACTION_CALL_QUALITY);
			} else {
				sipThread.sendMessage(ACTION_CALL_QUALITY, call_id);
				mHandler.postDelayed(this, CALL_QUALITY_TIMEOUT);
			}
		}
		
		public void setCallInfo(CallInfo callInfo) {
			this.callInfo = callInfo;
		}
	}

	/**
	 * Gives the class a Looper of its own for call-quality polling. mHandler stays null until run
	 * has executed, which happens only after the constructor calls looper.start().
	 */
	class LooperThread extends Thread {
		public LooperThread() {
			super("CallQualityLooperThread");
		}

		public void run() {
			Looper.prepare();

			mHandler = new Handler();

			Looper.loop();
		}
	}

	LooperThread looper = new LooperThread();

	/**
	 * Index into the comma-separated Proxy list. It is reset to 0 on settings changes and set to
	 * PROXY_INDEX_ERROR by onUnableToRegister. getProxy maps any out-of-range value back to 0.
	 */
	private int proxyIndex = 0;
	private static final int PROXY_INDEX_ERROR = -1;

	public Handler mHandler;

	/**
	 * sip id, call id in pjsip
	 */
	private final Map<String, Integer> sip2pjsipId = Collections.synchronizedMap(new HashMap<String, Integer>());

	/**
	 * Both receivers only forward the intent to sipThread, so broadcast handling leaves the main
	 * thread at once.
	 */
	private final BroadcastReceiver sipCallReciever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			processSipCallBroadcast(context, intent);
		}
	};
	private final BroadcastReceiver sipRegStateReciever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			processSipRegStateBroadcast(context, intent);
		}
	};
	
	/**
	 * Raw registration state. getState refines REGISTERED and REGISTERING into the carrier or
	 * Wi-Fi variants.
	 */
	private volatile SoftphoneRegisterState state = SoftphoneRegisterState.UNREGISTERED;

	private boolean isGsmCodec;

	private Timer mIntercomTimer;
	/**
	 * Reused for every dial string and cleared with setLength(0) before each use.
	 */
	private final StringBuilder strBuilder = new StringBuilder();
	private final Context context;
	private final CountDownLatch sipThreadInitLatch;
	private final SipThread sipThread;
	private final Object sync = new Object();
	/**
	 * Created on the first startPJSip and installed as the pjsua callback object. stopPJSip stops
	 * it and sets it to null.
	 */
	private UAStateReceiver userAgentReceiver;
	private SIPConfig config;
	private boolean isRegistering = false;
	/**
	 * The constructor posts ACTION_START_PJSIP only while this is false. stopPJSip sets it back to
	 * false.
	 */
	public static boolean mIsCreated = false;
	private boolean enableEchoCancellation = true;
	/**
	 * Echo canceller tail length given to pjsua when echo cancellation is on. A tail of 0 is
	 * passed when it is off.
	 */
	private static final long ECHO_TAIL = 200;
	private boolean isIntercomEnabled;
	/**
	 * Stays "empty" until saveCallDump receives a non-empty dump.
	 */
	private String callDump = "empty";

	/**
	 * ACTION_START_PJSIP is posted before the register request, so the start message is queued
	 * ahead of registration. Listeners and receivers are attached afterwards, and the looper
	 * thread starts last, so mHandler may still be null just after construction.
	 */
	public PhoneAPI_SIP(Context context) {
		this.context = context;
		sipThreadInitLatch = new CountDownLatch(1);
		sipThread = new SipThread(sipThreadInitLatch);
		sipThread.setApi(this);
		if (!mIsCreated) {
			this.sipThread.sendMessage(ACTION_START_PJSIP);
		}
		
		boolean softphoneEnabled = SinglePreferenceProvider.getInstance().isSoftphoneEnabled();
		if (softphoneEnabled) {
			this.doActionRegister(true);
		}

		HUDmApplication.getInstance().initConnectivityWatchDog(this);
		HUDmApplication.getInstance().registerUncaughtExceptionListener(this);
		initPreferenceListener(context);
		context.registerReceiver(sipCallReciever, new IntentFilter(ACTION_SIP_CALL_CHANGED));
		context.registerReceiver(sipRegStateReciever, new IntentFilter(ACTION_SIP_REGISTRATION_CHANGED));
		looper.start();
	}

	/**
	 * The location used when the stack library is unpacked into the app's private files folder.
	 */
	public static File getGuessedStackLibFile(Context ctx) {
		return ctx.getFileStreamPath(STACK_FILE_NAME);

	}

	/**
	 * Returns the files-folder library unless it is missing or the app is debuggable; in that case
	 * the app's lib folder is tried. For a release build where the files copy is missing and
	 * lib/libpjsipjni.so exists, the lib copy is returned. If neither file exists, the result is
	 * null.
	 */
	public static File getStackLibFile(Context ctx) {
		File standardOut = getGuessedStackLibFile(ctx);
		// If this file does not exists, search into the debug package folder
		// directly
		File newOut = null;
		// If we are in debug mode, we are able to override the base lib from
		// debug folder
		if (!standardOut.exists() || isDebuggableApp(ctx)) {
			newOut = new File(ctx.getFilesDir().getParent(), "lib" + File.separator + STACK_FILE_NAME);
			Log.d(LOG_TAG, "Search for " + newOut.getAbsolutePath());
			if (newOut.exists()) {
				standardOut = newOut;
			}
			else if (!standardOut.exists()) {
				standardOut = null;
			}
		}

		return standardOut;
	}

	/**
	 * Returns false when the package lookup fails, so a failed lookup counts as a release build.
	 */
	public static boolean isDebuggableApp(Context ctx) {
		PackageInfo pinfo;
		boolean r = false;
		try {
			pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			r = (((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "Not possible to find self name", e);
		}
		return r;
	}

	public static void setAudioInCall() {
		if (mediaManager != null) {
			mediaManager.setAudioInCall();
		}
	}

	/**
	 * Returns false only when mediaManager is null. For outgoing calls (incoming false) nothing is
	 * played and true is returned. An incoming call gets the second-call ring when a SIP call is
	 * already active.
	 */
	public static boolean startRing(boolean incoming) {
		boolean r = true;
		if (mediaManager != null) {
			if (incoming) {
			  final boolean hasActiveCall = MycallServiceSimple.getInstance().hasActiveSipCall(false);
			  if (hasActiveCall) {
					mediaManager.startRingIncomingSecond("");
				} else {
					mediaManager.startRingIncoming("");
				}
			}
		}else{
		  Log.w(LOG_TAG, "PhoneAPI_SIP.mediaManager != null");
			r = false;
		}
		return r;
	}

	/**
	 * Returns false when there is no media manager to stop.
	 */
	public static boolean stopRing() {
		boolean r = true;
		if (mediaManager != null) {
			mediaManager.stopRing();
		}
		else {
			r = false;
		}
		return r;
	}

	public static void unsetAudioInCall() {
		if (mediaManager != null) {
			mediaManager.unsetAudioInCall();
		}
	}
	
	/**
	 * Caches the echo setting so that onSharedPreferenceChanged can tell a real change from a
	 * rewrite of the same value.
	 */
	private void initPreferenceListener(Context context) {
		enableEchoCancellation = SinglePreferenceProvider.getInstance().getEnableEchoCancellation();
		SharedPreferences sp = SinglePreferenceProvider.getInstance().getSharedPreferences();
		sp.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("settings.echo.cancellation.enable".equals(key)) {
			boolean settingsVal = SinglePreferenceProvider.getInstance().getEnableEchoCancellation();
			if (enableEchoCancellation != settingsVal) {
				enableEchoCancellation = settingsVal;
				sipThread.sendMessage(ACTION_RESTART_PJSIP);
			}
		}
	}

	/**
	 * The call is held when processSipCallBroadcastInner first sees it in Talking state.
	 */
	public void addCallToHold(MetaPID call) {
		callsToHold.add(call);
	}

	/**
	 * If the active call is a local SIP call (fake pid) with a different id, it is held first. For
	 * example, answering call 5 while fake call 3 is active puts 3 on hold. After answering, the
	 * speaker and mute state are applied again to match the app's settings.
	 */
	private void answer(int callId) {
		IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
		if (FeedIdFactory.isFake(activeCall)) {
			MetaPID id = activeCall.getId();
			final int pid = (int) id.pid;
			if (pid != callId) {
				putActiveCallOnHold();
			}
		}
		SIPCall.answerCall(callId);
		checkSpeaker();
		doMute(isMutedDevice());
		isIntercomEnabled = false;
	}

	/**
	 * Requires a complete config and a non-blank phone, and does nothing when formatPhone yields
	 * an empty string. The current call is held unless it is at an office location. The URI has
	 * the form "Name" <sip:1001@domain;transport=tcp>, and the transport suffix comes from the
	 * current flags.
	 */
	private void callTo(String phone, IContact contact) {
		if (isEnabled(phone)) {
			String formattedPhone = formatPhone(phone);
			if (!formattedPhone.equals("")) {

				putActiveCallOnHold(true);

				strBuilder.setLength(0);

				strBuilder.append("\"");
				strBuilder.append(contact.getDisplayName());
				strBuilder.append("\"");
				strBuilder.append(" <");

				strBuilder.append(SIP_PREFFIX);
				strBuilder.append(formattedPhone);
				strBuilder.append("@");
				strBuilder.append(config.domain);
				strBuilder.append(getTransport());

				strBuilder.append(">");
				pj_str_t dst_uri = pjsua.pj_str_copy(strBuilder.toString());

				// Output buffers for call_make_call, which writes the new pjsua call id into
				// p_call_id.
				byte[] user_data = new byte[1];
				int[] p_call_id = new int[1];
				// One audio stream, no video and no flags. The call goes out on the default
				// account, which register sets through acc_add.
				pjsua_call_setting cs = new pjsua_call_setting();
				pjsua.call_setting_default(cs);
				cs.setAud_cnt(1);
				cs.setVid_cnt(0);
				cs.setFlag(0);
				pjsua.call_make_call(pjsua.acc_get_default(), dst_uri, cs, user_data, null, p_call_id);
				startRing(false);
			}

		}
	}

	void checkSpeaker() {
		doActionSpeaker(HUDmApplication.getInstance().isSpeakerOn());
	}

	/**
	 * Returns the new transport id, or null when pjsua reports anything other than PJ_SUCCESS.
	 * startPJSip treats null as a fatal start failure.
	 */
	private Integer createTransport(pjsip_transport_type_e type, int port) {
		pjsua_transport_config cfg = new pjsua_transport_config();
		int status;
		int[] tId = new int[1];
		pjsua.transport_config_default(cfg);
		cfg.setPort(port);
		status = pjsua.transport_create(type, cfg, tId);

		Log.d("PhoneAPI_SIP", "pjsua.transport_create is success : " + (status == pjsuaConstants.PJ_SUCCESS));
		return status == pjsuaConstants.PJ_SUCCESS ? tId[0] : null;
	}

	/**
	 * The call id and swigValue travel in the message's integer arguments.
	 */
	public void doActionAnswer(int callId, int swigValue) {
		sipThread.sendMessage(ACTION_ANSWER_ID, callId, swigValue);
	}

	@Override
	public void doActionAnswer(MetaPID call) {
		sipThread.sendMessage(ACTION_ANSWER_PID, call);
	}

	@Override
	public void doActionAnswerAndHold(MetaPID call) {
		sipThread.sendMessage(ACTION_ANSWER_AND_HOLD, call);
	}

	/**
	 * A call in calls is handled by its SIPCall. Any other call is handed to PhoneAPI_Base. The
	 * same fallback is used by the DTMF, transfer and hangup handlers below.
	 */
	void doActionAnswerAndHoldInner(MetaPID call) {

		SIPCall sipCall = calls.get(call);

		if (sipCall == null) {
			PhoneAPI_Base phoneBase = getPhoneBase();
			phoneBase.doActionAnswerAndHold(call);
		}
		else {
			sipCall.doActionAnswerAndHold();
		}
	}

	/**
	 * Stops the ring before answering so the ringtone does not overlap the call audio.
	 */
	void doActionAnswerInner(int callId, int swigValue) {
		if (mediaManager != null) {
			mediaManager.stopRing();
		}
		answer(callId);
		isIntercomEnabled = false;
	}

	/**
	 * The current call is always held first. A call the SIP layer does not own is answered by
	 * routing it to the user's current location.
	 */
	void doActionAnswerInner(MetaPID call) {
		putActiveCallOnHold();

		SIPCall sipCall = calls.get(call);
		if(sipCall == null) {
			MycallServiceSimple.getInstance().doActionAnswerToLocation(call, MeServiceSimple.getInstance().getCurrentLocationId());
		} else {
			sipCall.doActionAnswer();
			isIntercomEnabled = false;
		}
	}

	@Override
	public void doActionCallTo(MetaPID toContact) {
		sipThread.sendMessage(ACTION_CALL_CONTACT, toContact);
	}

	@Override
	public void doActionCallTo(String phone, MetaPID location) {
		sipThread.sendMessage(ACTION_CALL_PHONE, phone);
	}

	/**
	 * Nothing is dialled when the contact lookup returns a null object.
	 */
	void doActionCallToInner(MetaPID toContact) {

		IContact contact = ContactsServiceSimple.getInstance().getContact(toContact);

		if (!contact.isNull()) {
			callTo(contact.getPrimaryExtension(), contact);
		}
	}

	/**
	 * The contact found by phone may be a null object. callTo still uses its display name in the
	 * dial string.
	 */
	void doActionCallToInner(String phone) {
		IContact contactByExtension = ContactsServiceSimple.getInstance().getContactByPhone(phone);
		callTo(phone, contactByExtension);

	}

	@Override
	public void doActionDTMF(MetaPID call, String string) {
		sipThread.sendMessage(ACTION_SEND_DTMF, new Pair<MetaPID, String>(call, string));
	}

	void doActionDtmfInner(MetaPID call, String string) {
		SIPCall sipCall = calls.get(call);

		if (sipCall == null) {
			getPhoneBase().doActionDTMF(call, string);
		}
		else {
			sipCall.doActionDTMF(string);
		}
	}

	/**
	 * Posts directly through doHangup. There is no separate ACTION_ wrapper for hangup.
	 */
	@Override
	public void doActionHangup(MetaPID callId) {
		doHangup(callId);
	}

	@Override
	public void doActionHold(MetaPID call, boolean toHold) {
		sipThread.sendMessage(ACTION_HOLD, new Pair<MetaPID, Boolean>(call, toHold));
	}

	/**
	 * Taking a call off hold first holds the current call. If MycallServiceSimple can recover the
	 * call from hold, nothing else is done. Otherwise a local SIP call is held or resumed in
	 * pjsua, and a server call is transferred to or from hold by its real pid.
	 */
	void doActionHoldInner(MetaPID call, boolean toHold) {

		if (!toHold) {
			putActiveCallOnHold();
		}

		if (!toHold && MycallServiceSimple.getInstance().recoverHoldedCall(call)) {
			Log.d(LOG_TAG, "recover call from hold");
		}
		else {
			final SIPCall sipCall = calls.get(call);
			if (sipCall != null) {
				sipCall.doActionHold(toHold);
			} else {
				MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(call);
				if (toHold) {
					MycallServiceSimple.getInstance().doActionTransferToHold(realPid);
				}
				else {
					MycallServiceSimple.getInstance().doActionTransferFromHold(realPid,
							MeServiceSimple.getInstance().getMyPid()); // fromlocation
				}
			}
		}
	}

	@Override
	public void doActionMute(MetaPID call, boolean toMute) {
		sipThread.sendMessage(ACTION_MUTE, new Pair<MetaPID, Boolean>(call, toMute));
	}

	/**
	 * The mute state applies to the device microphone and the audio level, not to one call.
	 */
	void doActionMuteInner(MetaPID call, boolean toMute) {
		doMute(toMute);
	}

	@Override
	public void doActionRegister(boolean isRegister) {
		sipThread.sendMessage(ACTION_REGISTER, Boolean.valueOf(isRegister));
	}

	/**
	 * Without a connection, registering ends in onUnableToRegister. Registering reads fresh config
	 * through reconfigure before register runs. Unregistering marks the state UNREGISTERED before
	 * the account is deleted.
	 */
	void doActionRegisterInner(boolean isRegister) {
		if(isRegister) {
			if(!HUDmApplication.getInstance().hasConnection()) {
				onUnableToRegister();
				return;
			}
			reconfigure();
		} else {
			setUnregistered();
		}

		register(isRegister);
		HUDmApplication.getInstance().onSoftphoneStateChanged();
	}

	@Override
	public void doActionRoute(MetaPID mycallId, ILocation toLocation, String variance, long options) {
		sipThread.sendMessage(ACTION_ROUTE, new RouteActionWrapper(mycallId, toLocation, variance, options));
	}

	/**
	 * Routing is always done by PhoneAPI_Base with the real pid, even for local SIP calls.
	 */
	void doActionRouteInner(MetaPID mycallId, ILocation toLocation, String variance, long options) {
		MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(mycallId);
		getPhoneBase().doActionRoute(realPid, toLocation, variance, options);
	}

	public void doActionSpeaker(boolean isSpeaker) {
		speaker(isSpeaker);
	}

	@Override
	public void doActionStartRecord(MetaPID call) {
		getPhoneBase().doActionStartRecord(call);
	}

	@Override
	public void doActionStopRecord(MetaPID call) {
		getPhoneBase().doActionStopRecord(call);
	}

	@Override
	public void doActionTransfer(MetaPID call, String phone) {
		sipThread.sendMessage(ACTION_XFER, new Pair<MetaPID, String>(call, phone));
	}

	void doActionTransferInner(MetaPID call, String phone) {
		final SIPCall sipCall = calls.get(call);
		if (sipCall == null) {
			getPhoneBase().doActionTransfer(call, phone);
		}
		else {
			sipCall.doActionTransfer(phone);
		}
	}

	@Override
	public void doActionTransferToContact(MetaPID callPid, MetaPID contactPid) {
		sipThread.sendMessage(ACTION_XFER_TO_CONTACT, new Pair<MetaPID, MetaPID>(callPid, contactPid));
	}

	void doActionTransferToContactInner(MetaPID callPid, MetaPID contactPid) {
		final SIPCall sipCall = calls.get(callPid);
		if (sipCall == null) {
			getPhoneBase().doActionTransferToContact(callPid, contactPid);
		}
		else {
			sipCall.doActionTransferToContact(contactPid);
		}
	}

	@Override
	public void doActionTransferToVoicemail(MetaPID call, MetaPID contact) {
		sipThread.sendMessage(ACTION_XFER_TO_VM, new Pair<MetaPID, MetaPID>(call, contact));
	}

	void doActionTransferToVoicemailInner(MetaPID call, MetaPID contact) {
		final SIPCall sipCall = calls.get(call);
		if (sipCall == null) {
			getPhoneBase().doActionTransferToVoicemail(call, contact);
		}
		else {
			sipCall.doActionTransferToVoicemail(contact);
		}
	}

	public void doHangup(MetaPID callId) {
		sipThread.sendMessage(ACTION_HANGUP, callId);
	}

	/**
	 * The calls entry is removed right after a local hangup. onHangupCall and the DISCONNECTED
	 * branch remove it again later, which has no further effect.
	 */
	void doHangupInner(MetaPID callId) {
		SIPCall sipCall = calls.get(callId);

		if (sipCall == null) {
			getPhoneBase().doActionHangup(callId);
		} else {
			sipCall.doActionHangup();
			calls.remove(callId);
		}
	}

	/**
	 * Same local-or-server split as the else branch of doActionHoldInner, without its unhold
	 * pre-steps.
	 */
	private void doHold(MetaPID call, boolean toHold) {

		SIPCall sipCall = calls.get(call);

		if (sipCall == null) {
			MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(call);
			if (toHold) {
				MycallServiceSimple.getInstance().doActionTransferToHold(realPid);
			}
			else {
				MycallServiceSimple.getInstance().doActionTransferFromHold(realPid, MeServiceSimple.getInstance().getMyPid()); // fromlocation
			}
		}
		else {
			sipCall.doActionHold(toHold);
		}
	}

	/**
	 * Sets the receive level of pjsua conference slot 0 to 0 to silence it and to 1 to restore it.
	 * The system microphone mute is set to match.
	 */
	void doMute(boolean toMute) {
		pjsua.conf_adjust_rx_level(0, toMute ? 0 : 1);
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.setMicrophoneMute(toMute);
	}

	private void enableGsmCodec() {
		sipThread.sendMessage(ACTION_ENABLE_GSM_CODEC);
	}

	/**
	 * On a mobile data link only GSM is given priority; every other codec is set to 0.
	 */
	void enableGsmCodecInner() {
		isGsmCodec = true;
		setCodecPriority(GSM_8000_1);
	}

	private void enableWifiCodec() {
		sipThread.sendMessage(ACTION_ENABLE_WIFI_CODEC);
	}

	/**
	 * On Wi-Fi, PCMU and PCMA are given priority and GSM drops to 0.
	 */
	void enableWifiCodecInner() {
		isGsmCodec = false;
		setCodecPriority(PCMU_8000_1, PCMA_8000_1);
	}

	public Context getAppContext() {
		return context.getApplicationContext();
	}

	public SIPConfig getConfig() {
		return config;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Timestamp for new calls, taken from the application's server-adjusted clock.
	 */
	private long getCreated() {
		long created;
		HUDmApplication application = (HUDmApplication) context.getApplicationContext();
		created = application.getServerTime(System.currentTimeMillis());
		return created;
	}

	/**
	 * Every state before CONFIRMED maps to Ring, and CONFIRMED maps to Talking. Any other state,
	 * such as DISCONNECTED, keeps the Ring default. A local media hold overrides both, so a
	 * CONFIRMED call on local hold yields Hold.
	 */
	public FDPCallState getFDPCallState(CallInfo callInfo) {
		FDPCallState state = FDPCallState.Ring;
		switch (callInfo.getCallState()) {
			case PJSIP_INV_STATE_NULL:
				state = FDPCallState.Ring;
				break;
			case PJSIP_INV_STATE_CALLING:
				state = FDPCallState.Ring;
				break;
			case PJSIP_INV_STATE_INCOMING:
				state = FDPCallState.Ring;
				break;
			case PJSIP_INV_STATE_EARLY:
				state = FDPCallState.Ring;
				break;
			case PJSIP_INV_STATE_CONNECTING:
				state = FDPCallState.Ring;
				break;
			case PJSIP_INV_STATE_CONFIRMED:
				state = FDPCallState.Talking;
				break;
			default:
				break;
		}
		switch (callInfo.getMediaStatus()) {
			case PJSUA_CALL_MEDIA_LOCAL_HOLD:
				state = FDPCallState.Hold;
				break;
			default:
				break;
		}
		return state;
	}

	private PhoneAPI_Base getPhoneBase() {
		PhoneAPI_Base phoneBase = (PhoneAPI_Base) ((HUDmApplication) context.getApplicationContext())
				.getSystemService("hudm_phone_base");
		return phoneBase;
	}

	/**
	 * The Proxy property holds a comma-separated list. An empty or missing value yields an empty
	 * list.
	 */
	private List<String> getProxies() {
		return HUDUtils.split(MeServiceSimple.getInstance().getPropertyValue(FDPMyProperty.Proxy), ',');
	}

	/**
	 * An out-of-range index, including -1, is wrapped to 0. With proxies "a,b" and proxyIndex 2,
	 * the result is "a;transport=tcp" while TCP is the current transport.
	 */
	private String getProxy() {
		final List<String> proxies = getProxies();
		if (proxies.size() <= 0) {
			return "";
		}
		if (proxyIndex >= proxies.size() || proxyIndex < 0) {
			proxyIndex = 0;
		}
		return proxies.get(proxyIndex) + getTransport();
	}

	@Override
	public synchronized SoftphoneRegisterState getState() {
		return state == SoftphoneRegisterState.REGISTERED ? isGsmCodec ? SoftphoneRegisterState.REGISTERED_CARRIER
				: SoftphoneRegisterState.REGISTERED_WIFI : state == SoftphoneRegisterState.REGISTERING || isRegistering ? isGsmCodec ? SoftphoneRegisterState.REGISTERING_CARRIER
				: SoftphoneRegisterState.REGISTERING_WIFI : state;
	}

	String getTransport() {
		return isUseTLS ? ";transport=tls" : isUseTCP ? TRANSPORT_TCP : "";
	}

	/**
	 * Uses doHangup, so the hangup is queued to sipThread rather than done inline.
	 */
	private void hangupActiveCall() {
		final IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall(true);
		if (!activeCall.isNull()) {
			doHangup(activeCall.getId());
		}
	}

	private void hangupActiveSipCall() {
		final IMycall activeCall = MycallServiceSimple.getInstance().getActiveSipCall(true);
		if (!activeCall.isNull()) {
			doHangup(activeCall.getId());
		}
	}

	/**
	 * True only when domain, name and password are all non-blank and every argument is non-blank.
	 * A null varargs array counts as having no arguments. config must already be set by
	 * reconfigure.
	 */
	boolean isEnabled(String... strings) {
		boolean r = false;
		if (!HUDUtils.isBlank(config.domain) && !HUDUtils.isBlank(config.name) && !HUDUtils.isBlank(config.password)) {
			if (strings != null) {
				final int length = strings.length;
				for (int i = 0; i < length; i += 1) {
					final String str = strings[i];
					if (HUDUtils.isBlank(str)) {
						return r;
					}
				}
			}
			r = true;
		}
		return r;
	}

	@Override
	public boolean isEnabledAPI() {
		return true;
	}

	@Override
	public synchronized boolean isGsmCodecEnabled() {
		return isGsmCodec;
	}

	synchronized boolean isMutedDevice() {
		return HUDmApplication.getInstance().isMutedDevice();
	}

	@Override
	public boolean isRegistred() {
		return isRegister;
	}

	/**
	 * Run on SIPSTACK thread
	 */
	private void loadAndConnectStack() {
		if (!hasSipStack) {
			tryToLoadStack();
		}
	}

	@Override
	public void onCredentialsChanged() {
		hangupActiveSipCall();
		resetTransportProtocol();
	}

	@Override
	public void onDestroy() {
		hangupActiveCall();
		sipThread.sendMessage(ACTION_ON_DESTROY);
	}

	/**
	 * Tears down the stack first, then detaches the receivers, stops sipThread and quits the
	 * call-quality looper if it was started.
	 */
	void onDestroyInner() {
		stopPJSip();

		Log.i(LOG_TAG, "--- SIP SERVICE DESTROYED ---");
		context.unregisterReceiver(sipCallReciever);
		context.unregisterReceiver(sipRegStateReciever);
		sipThread.cancel();
		if (mHandler != null) {
			mHandler.getLooper().quit();
		}
	}

	@Override
	public void onGSMConnected() {
		enableGsmCodec();
	}

	/**
	 * Losing mobile data counts as losing the network only when Wi-Fi is also down. Otherwise the
	 * Wi-Fi codecs are selected.
	 */
	@Override
	public void onGSMDisconnected() {
		boolean hasWifiConnection = ApplicationUtils.hasWifiConnection(context);

		if (!hasWifiConnection) {
			onNetworkDisconnected();
		}
		else {
			enableWifiCodec();
		}
	}

	/**
	 * Reports the call's quality against its real pid, then removes the call from
	 * MycallServiceSimple, sip2pjsipId and calls.
	 */
	public void onHangupCall(int callId, final CallInfo callInfo) {
		final MetaPID fakePid = FeedIdFactory.getFakePid(callId);

		final MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(fakePid);
		sendCallQuality(realPid, callInfo);
		final String sipCallId = callInfo.getSipCallId();

		MycallServiceSimple.getInstance().onSipStateDisconnected(sipCallId);
		sip2pjsipId.remove(callInfo.getSipCallId());
		calls.remove(fakePid);
	}

	/**
	 * Used by Broadcast receiver
	 * 
	 * @param callInfo
	 */
	void onIncomingCall(CallInfo callInfo) {

		HUDmApplication.getInstance().stopVoicamailPlayer();

		final String sipCallId = callInfo.getSipCallId();
		final int callId = callInfo.getCallId();
		final String remoteContact = callInfo.getRemoteContact();

		final MetaPID fakePid = FeedIdFactory.getFakePid(callId);

		final SIPCall sipCall = calls.get(fakePid);
		if (sipCall == null) {

			SIPCall call = new SIPCall(PhoneAPI_SIP.this, callId, sipCallId);
			final boolean isIntercom = callInfo.isNewIntercom();
			final Bundle extras = fakePid.storeInBundle();
			extras.putString("sip_id", call.getSipId());
			if (isIntercom) {
				Log.d("INTERCOM", "Answer Call: reason Intercom flag");
				mediaManager.stopRing();
				answer(callId);
			} else{
				getContext().sendBroadcast(new Intent(ACTION_INCOMING_CALL).putExtras(extras));
			}
			call.init(callInfo, true, remoteContact, getCreated());
			calls.put(fakePid, call);
		}
	}

	/**
	 * Marks the call as incoming before it is handled, so the SIPCall is built from a flagged
	 * CallInfo.
	 */
	public void onIncomingCall(int acc_id, int unusedId, final CallInfo callInfo) {
		treatIncomingCall(acc_id, callInfo);
		onIncomingCall(callInfo);
	}

	@Override
	public void onNetworkConnected() {
		boolean hasWifiConnection = ApplicationUtils.hasWifiConnection(context);

		if (!hasWifiConnection) {
			enableGsmCodec();
		}
		else {
			enableWifiCodec();
		}

		if (preferences.isSoftphoneEnabled()) {
			doActionRegister(true);
		}
	}

	@Override
	public void onNetworkDisconnected() {
		setUnregistered();
		HUDmApplication.getInstance().onSoftphoneStateChanged();
	}

	/**
	 * On registration state
	 */
	public void onRegStateChanged() {
		this.userAgentReceiver.onRegStateChanged();
	}

	@Override
	public void onSettingsChanged(boolean forceRegister) {
		if (preferences.isSoftphoneEnabled() || forceRegister) {
			proxyIndex = 0;

			if(state.isRegistered() || state.isRegistering())
				doActionRegister(false);
			doActionRegister(true); // state should become REGISTERING here
		}
	}

	@Override
	public void onUncaughtException() {
		sendMessage(sipThread.obtainMessage(STOP_PJSIP));
	}

	@Override
	public void onWifiConnected() {
		enableWifiCodec();
	}

	@Override
	public void onWifiDisconnected() {
		// Losing Wi-Fi counts as losing the network only when mobile data is also down. Otherwise
		// the GSM codec is selected.
		boolean hasMobileConnection = ApplicationUtils.hasMobileConnection(context);

		if (!hasMobileConnection) {
			onNetworkDisconnected();
		}
		else {
			enableGsmCodec();
		}
	}

	protected void processSipCallBroadcast(Context context, Intent intent) {
		sipThread.sendMessage(ACTION_SIP_CALL_BROADCAST, intent);
	}

	/**
	 * Handles one call-state change from pjsua. Talking maps the SIP id, starts quality polling,
	 * and applies any pending hold; once a pending hold is applied, the method returns without
	 * updating the call entry. CONFIRMED pushes the new state to the call entry. EARLY and CALLING
	 * create a SIPCall for an outgoing call not yet in calls. DISCONNECTED stops polling and
	 * removes every mapping for the call.
	 */
	void processSipCallBroadcastInner(Intent intent) {
		final CallInfo callInfo = CallInfo.getFromBundle(intent.getExtras());

		FDPCallState fdpCallState = getFDPCallState(callInfo);

		int callId = callInfo.getCallId();
		final pjsip_inv_state pjCallState = callInfo.getCallState();

		if (fdpCallState == FDPCallState.Talking) {
			// add call to record
			final String sipCallId = callInfo.getSipCallId();
			if (!HUDUtils.isBlank(sipCallId)) {
				// Quality data from any earlier call is cleared before the new call is mapped.
				CallQualityUtils.clearData();
				sip2pjsipId.put(sipCallId, callInfo.getCallId());
			}
			startCallQualityTimer(callInfo);

			final MetaPID toHold = FeedIdFactory.getFakePid(callId);
			boolean remove = callsToHold.remove(toHold);
			if (remove) {
				pjsua.call_set_hold(callId, null);
				return;
			}
		}

		if (pjCallState.equals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)) {
			final IMycall mycall = MycallServiceSimple.getInstance().getMycall(FeedIdFactory.getFakePid(callId));
			if (mycall != null && mycall.getEntry() != null) {
				final MycallEntry entry = mycall.getEntry();
				entry.setState(fdpCallState);
				MycallServiceSimple.getInstance().pushRuntimeItem(entry.getId(), entry);

			}
		} else if (pjCallState == pjsip_inv_state.PJSIP_INV_STATE_EARLY
			|| pjCallState == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
			final String sipId = callInfo.getSipCallId();
			if (!HUDUtils.isBlank(sipId)) {
				sip2pjsipId.put(sipId, callId);
				final MetaPID fakePid = FeedIdFactory.getFakePid(callId);
				final SIPCall sipCall = calls.get(fakePid);
				if (sipCall == null) {

					SIPCall call = new SIPCall(PhoneAPI_SIP.this, callId, sipId);

					final String remoteContact = callInfo.getRemoteContact();
					call.init(callInfo, false, remoteContact, getCreated());
					calls.put(fakePid, call);
				}
			}
		} else if (pjCallState == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED){
			// The sticky quality broadcast is removed so that later receivers do not see the last
			// call's value.
			mHandler.removeCallbacks(cqTask);

			Intent callQualityIntent = new Intent(ACTION_CALL_QUALITY_CHANGED);
			getContext().removeStickyBroadcast(callQualityIntent);
			cqTask = null;

			final String sipId = callInfo.getSipCallId();

			MycallServiceSimple.getInstance().onSipStateDisconnected(sipId);
			sip2pjsipId.remove(sipId);
			final MetaPID fakePid = FeedIdFactory.getFakePid(callId);

			calls.remove(fakePid);
		}
	}

	/**
	 * Maps the SIP id if it is missing and points the shared cqTask at this call. The first poll
	 * runs 2000 ms later on the looper thread. mHandler must exist, so the looper thread must have
	 * started.
	 */
	void startCallQualityTimer(CallInfo callInfo) {

		String sipCallId = callInfo.getSipCallId();
		final int callId = callInfo.getCallId();

		if(HUDUtils.isBlank(sipCallId)) {
			Log.e(LOG_TAG, "Unable to start call quality timer for call with sipId == NULL!");
		}
		final boolean hasCall = hasCall(sipCallId);
		if(!hasCall) {
			sip2pjsipId.put(sipCallId, callId);
		}

		if (cqTask == null) {
			cqTask = new CQTimerTask();
		}

		cqTask.setCallInfo(callInfo);
		mHandler.postDelayed(cqTask, CALL_QUALITY_TIMEOUT);
	}

	protected void processSipRegStateBroadcast(Context context, Intent intent) {
		Log.d(LOG_TAG, "api_sip >>  send processSipRegStateBroadcast: regStatus=" + intent.getIntExtra("status", -1));
		sipThread.sendMessage(ACTION_REG_STATE_BROADCAST, intent);
	}

	/**
	 * Failover runs only while the state is UNREGISTERED and the softphone is enabled; in any
	 * other case only isRegistering is cleared. A 404 gives up, 461 and 503 try the next
	 * transport, and 200 does nothing. Any other status first moves through the proxy list; at the
	 * last proxy it drops to the next transport from the first proxy. With one proxy on TCP, the
	 * first failure retries without a transport parameter, and the second failure calls
	 * setNextTransportProtocol, which returns false and ends in onUnableToRegister.
	 */
	void processSipRegStateBroadcastInner(Intent intent) {
		final boolean isRegistered = this.state != SoftphoneRegisterState.UNREGISTERED;
		if(!isRegistered && preferences.isSoftphoneEnabled()) {
			final int regStatus = intent.getIntExtra("status", -1);
			Log.d(LOG_TAG, "Reg status=" + regStatus);
			if (regStatus == 404) {
				onUnableToRegister();
			} else if (regStatus != 461 && regStatus != 503) {
				if (regStatus != 200) {
					if (proxyIndex == getProxies().size() - 1) {
						if (setNextTransportProtocol()) {
							proxyIndex = 0;
							reconfigure();
							register(true);
							setRegistering();
						} else {
							setUnregistered();
							onUnableToRegister();
						}
					} else if(proxyIndex != PROXY_INDEX_ERROR) {
						proxyIndex++;
						resetTransportProtocol();
						reconfigure();
						register(true);
						setRegistering();
					}
				}
			} else {
				setNextTransportProtocol();
				reconfigure();
				register(true);
				setRegistering();
			}
		} else {
			isRegistering = false;
		}
	}

	/**
	 * Returns false only when both flags are already off. Starting from TCP, the first call turns
	 * TCP off (no transport parameter) and returns true, and the second call returns false.
	 */
	private boolean setNextTransportProtocol() {
		boolean r = true;
		if(isUseTLS) {
			isUseTLS = false;
		} else if(isUseTCP) {
			isUseTCP = false;
		} else {
			r = false;
		}
		return r;
	}

	@Override
	public void putActiveCallOnHold() {
		putActiveCallOnHold(false);
	}

	/**
	 * With checkLocation, a call at an office location is left running. Otherwise the current call
	 * is held through sipThread. Nothing happens when there is no current call.
	 */
	public void putActiveCallOnHold(boolean checkLocation) {
		IMycall currentCall = MycallServiceSimple.getInstance().getCurrentCall();
		if(!currentCall.isNull() && !(checkLocation && LocationServiceSimple.getInstance().isOfficeLocation(currentCall.getLocationId()))) {
			if (!currentCall.isNull()) {
				sipThread.sendMessage(ACTION_HOLD, new Pair<MetaPID, Boolean>(currentCall.getId(), true));
			}
		}
	}

	/**
	 * Builds a new SIPConfig from the user's properties. For example, name 100 and domain d give
	 * sid sip:100@d, and proxy becomes "sip:" plus the chosen proxy and the transport suffix. An
	 * empty proxy list gives a proxy of just "sip:".
	 */
	private void reconfigure() {
		Log.d(LOG_TAG, "reconfigure() proxy index = " + proxyIndex);
		MeServiceSimple mes = MeServiceSimple.getInstance();
		this.config = new SIPConfig();

		this.config.domain = mes.getPropertyValue(FDPMyProperty.Domain);
		this.config.name = mes.getPropertyValue(FDPMyProperty.UserName);

		this.config.password = mes.getPropertyValue(FDPMyProperty.Secret);

		try {
			String propertyValue = mes.getPropertyValue(FDPMyProperty.Port);
			if (HUDUtils.isBlank(propertyValue)) {
				this.config.port = DEFAULT_SIP_PORT;
			}
			else {
				this.config.port = Integer.parseInt(propertyValue);
			}
		}
		catch (Throwable e) {
			Log.e(LOG_TAG, "reconfigure()", e);
			this.config.port = DEFAULT_SIP_PORT;
		}

		this.config.proxy = SIP_PREFFIX + getProxy();
		Log.d(LOG_TAG, "transport = " + this.config.proxy);
		this.config.sid = HUDUtils.concatStrings(SIP_PREFFIX, this.config.name, "@", this.config.domain);
		this.config.realm = REALM_ASTERISK;
	}

	/**
	 * Runs under sync. When offline, a register request does nothing; unregistering runs even
	 * without a connection. An incomplete config aborts the call, and it reports
	 * onUnableToRegister only when registering. Any existing account is deleted first.
	 */
	private void register(boolean isRegister) {
		synchronized(sync) {
			Log.d(LOG_TAG, "api_sip >> Try register - 1; isRegister = " + isRegister);
			if(HUDmApplication.getInstance().hasConnection() || !isRegister) {
				Log.d(LOG_TAG, "api_sip >> Try register - 2; isRegister = " + isRegister);
				if(this.config == null || HUDUtils.isBlank(this.config.domain) || HUDUtils.isBlank(this.config.name) || HUDUtils.isBlank(this.config.password)) {
					if(isRegister)
						onUnableToRegister();
					return;
				}

				// -1 means no account is currently added
				if(this.accountId != -1) {
					Log.d(LOG_TAG, "api_sip >> UNREGISTER. account_id=" + accountId);
					pjsua.acc_del(this.accountId);
				}

				if(!isRegister) {
					this.accountId = -1;
				} else {
					// Single digest credential for realm "asterisk". The proxy is used both as the
					// outbound proxy and as the registration URI. acc_add with PJ_TRUE makes this
					// the default account that callTo dials from.
					pjsua_acc_config cfg = new pjsua_acc_config();
					pjsua.acc_config_default(cfg);
					cfg.setCred_count(1);
					cfg.setPriority(100);
					cfg.setPublish_enabled(-1);
					cfg.setReg_timeout(-1);
					cfg.setKa_interval(60);
					cfg.setSrtp_secure_signaling(0);
					cfg.setProxy_cnt(1);
					pj_str_t[] proxies = cfg.getProxy();
					proxies[0] = pjsua.pj_str_copy(this.config.proxy);
					cfg.setProxy(proxies);
					cfg.setId(pjsua.pj_str_copy(this.config.sid));
					cfg.setReg_uri(pjsua.pj_str_copy(this.config.proxy));
					cfg.setPublish_enabled(pjsuaConstants.PJ_FALSE);
					pjsip_cred_info cred_info = cfg.getCred_info();
					cred_info.setRealm(pjsua.pj_str_copy(this.config.realm));
					cred_info.setUsername(pjsua.pj_str_copy(this.config.name));
					cred_info.setData_type(0);
					cred_info.setData(pjsua.pj_str_copy(this.config.password));
					cred_info.setScheme(pjsua.pj_str_copy("Digest"));
					int[] accId = new int[1];
					pjsua.acc_add(cfg, pjsuaConstants.PJ_TRUE, accId);
					this.accountId = accId[0];
					this.isRegister = isRegister;
					setRegistering();

					Log.d(LOG_TAG, "api_sip >> REGISTERED. account_id=" + accountId);
				}
			}
		}
	}

	/**
	 * Queues an unregister, notifies the app and broadcasts ACTION_SIP_UNABLE_REGISTER. The proxy
	 * index is set to the error marker so failover stops, and TCP is set back as the first
	 * transport for the next attempt.
	 */
	private void onUnableToRegister() {
		Log.d(LOG_TAG, "Unable to register due to config problems : " + (this.config == null ? null : this.config.toDebugString()));
		this.doActionRegister(false);
		HUDmApplication.getInstance().onSoftphoneStateChanged();
		getContext().sendBroadcast(new Intent(ACTION_SIP_UNABLE_REGISTER));
		proxyIndex = PROXY_INDEX_ERROR;
		resetTransportProtocol();
	}

	private void resetTransportProtocol() {
		isUseTCP = true;	// set TCP as 1st order protocol
		isUseTLS = false;
	}

	/**
	 * Broadcasts the quality percentage that CallQualityUtils computes for the pjsua call id.
	 */
	public void requestCallQuality(int callId) {
		final int res = CallQualityUtils.getCallStaticPercent(callId, false);

		Intent callQualityIntent = new Intent(ACTION_CALL_QUALITY_CHANGED);
		callQualityIntent.putExtra("call_quality", res);
		getContext().sendBroadcast(callQualityIntent);
	}

	/**
	 * The pid is mapped to its real pid before reporting, so callers may pass either a fake pid or
	 * a real one.
	 */
	void sendCallQuality(final MetaPID call, final CallInfo callInfo) {
		final FdpUserActivityService service = (FdpUserActivityService) context.getApplicationContext().getSystemService("useractivity");

		final MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(call);
		service.doActionReportCallQuality(realPid, callInfo.getCallQuality());
	}

	/**
	 * These overloads let other classes post to sipThread without holding a reference to it.
	 */
	void sendMessage(int what, boolean on) {
		sipThread.sendMessage(what, Boolean.valueOf(on));
	}

	void sendMessage(int what, int value) {
		sipThread.sendMessage(what, value);
	}

	void sendMessage(int what, int first, int second, Object obj) {
		sipThread.sendMessage(sipThread.obtainMessage(what, first, second, obj));
	}

	void sendMessage(Message msg) {
		sipThread.sendMessage(msg);
	}

	/**
	 * Closes the sound device and reopens capture and playback device 0, so audio follows the
	 * current route.
	 */
	void setBluetoothOn(final boolean on) {
		pjsua.set_no_snd_dev();
		pjsua.set_snd_dev(0, 0);
	}

	/**
	 * Set codecs as enabled
	 * 
	 * @param codec_id The list of codec to enable
	 */
	private void setCodecPriority(String... codec_id) {
		assert (codec_id != null);
		pj_str_t[] codecs;
		int count;
		pj_str_t codec;
		boolean isEnabledCodec;

		count = pjsua.codecs_get_nbr();
		codecs = new pj_str_t[count];
		for(int i = 0; i < count; ++i) {
			codecs[i] = pjsua.codecs_get_id(i);
		}

		for(int i = 0; i < count; ++i) {
			codec = codecs[i];
			isEnabledCodec = false;
			for(String wanted_codec : codec_id) {
				Log.i(LOG_TAG, "codec=" + codec.getPtr());
				isEnabledCodec |= codec.getPtr().equals(wanted_codec);
			}
			if(isEnabledCodec) {
				Log.i(LOG_TAG, "enable: codec=" + codec.getPtr() + ", priority=" + (128 + i + 9));
				pjsua.codec_set_priority(codec, (short)(128 + i + 9));
			} else {
				pjsua.codec_set_priority(codec, (short) 0);
			}
		}
	}

	/**
	 * Changes only the pjsua receive level. Unlike doMute, it leaves the system microphone alone.
	 */
	void setMuteOn(final Boolean mute) {
		pjsua.conf_adjust_rx_level(0, mute.booleanValue() ? 0 : 1);
	}

	/**
	 * Entering a registered state creates a fresh intercom Timer and cancels any old one. Leaving
	 * it cancels the timer. The app is notified on every call, even when the state does not
	 * change.
	 */
	void setSoftphoneState(final SoftphoneRegisterState state) {
		if(!this.state.isRegistered() && state.isRegistered()) {
			if(mIntercomTimer != null) {
				mIntercomTimer.cancel();
				mIntercomTimer = null;
			}
			mIntercomTimer = new Timer("Intercom timer");
		} else if(this.state.isRegistered() && !state.isRegistered()) {
			if(mIntercomTimer != null) {
				mIntercomTimer.cancel();
				mIntercomTimer = null;
			}
		}

		this.state = state;
		HUDmApplication.getInstance().onSoftphoneStateChanged();
	}

	private void setRegistering() {
		isRegistering = true;
		setSoftphoneState(SoftphoneRegisterState.REGISTERING);
	}

	private void setUnregistered() {
		isRegistering = false;
		setSoftphoneState(SoftphoneRegisterState.UNREGISTERED);
	}

	/**
	 * Both speaker methods need mediaManager, which stopPJSip sets to null.
	 */
	public void setSpeakerOn(Boolean speakerOn) {
		mediaManager.setSpeakerphoneOnInner(speakerOn);
	}

	private void speaker(final boolean isSpeaker) {
		mediaManager.setSpeakerphoneOn(isSpeaker);
	}

	/**
	 * Runs under creatingSipStack. The order is create, configure, init, a UDP transport on 4000,
	 * a TCP transport on 4002, start, then reconfigure. The first failure destroys the stack and
	 * skips every later step. The callback object and the static mediaManager are created only if
	 * they are missing, so a restart keeps existing ones.
	 */
	private void startPJSip() {
		synchronized(creatingSipStack) {
			PhoneAPI_SIP.creating = true;
			this.udpTranportId = null;
			this.tcpTranportId = null;
			pjsua_transport_config cfg1;
			int status;

			TimerWrapper.create(context);

			pjsua.create();

			// Create config
			pjsua_config cfg = new pjsua_config();
			pjsua_logging_config logCfg = new pjsua_logging_config();
			pjsua_media_config mediaCfg = new pjsua_media_config();
			csipsimple_config cssCfg = new csipsimple_config();
			pjsua.csipsimple_config_default(cssCfg);

			cssCfg.setUse_compact_form_headers(pjsuaConstants.PJ_FALSE);
			cssCfg.setUse_compact_form_sdp(pjsuaConstants.PJ_FALSE);
			cssCfg.setUse_no_update(pjsuaConstants.PJ_FALSE);
			cssCfg.setTcp_keep_alive_interval(180);
			cssCfg.setTls_keep_alive_interval(180);
			cssCfg.setDisable_tcp_switch(pjsuaConstants.PJ_TRUE);
			cssCfg.setAdd_bandwidth_tias_in_sdp(pjsuaConstants.PJ_FALSE);
			cssCfg.setUse_zrtp(pjsuaConstants.PJ_FALSE);

			// Final touches...
			cssCfg.setStorage_folder(pjsua.pj_str_copy(""));

			// When OpenSL is in use, pjsua loads its audio factory from libpj_opensl_dev.so in the
			// app's lib folder.
			boolean isOpenSL = Compatibility.isOpenSLImplementation();

			Log.i(LOG_TAG, "useOpenSl=" + isOpenSL);
			if (isOpenSL) {
				dynamic_factory audImpl = cssCfg.getAudio_implementation();
				audImpl.setInit_factory_name(pjsua.pj_str_copy("pjmedia_opensl_factory"));
				File openslImplFile = new File(context.getFilesDir().getParent(), "lib" + File.separator
						+ "libpj_opensl_dev.so");
				audImpl.setShared_lib_path(pjsua.pj_str_copy(openslImplFile.getAbsolutePath()));
				cssCfg.setAudio_implementation(audImpl);
			}

			// Configure pjsip callbacks
			pjsua.config_default(cfg);
			cfg.setCb(pjsuaConstants.WRAPPER_CALLBACK_STRUCT);
			// With a thread count of 0, pjsua starts no worker threads of its own.
			cfg.setThread_cnt(0);
			cfg.setUse_srtp(pjmedia_srtp_use.PJMEDIA_SRTP_DISABLED);
			cfg.setSrtp_secure_signaling(0);
			cfg.setNat_type_in_sdp(0);

			// Session timer: a minimum of 90 seconds and a default expiry of 1800 seconds.
			pjsip_timer_setting timerSetting = cfg.getTimer_setting();
			timerSetting.setMin_se(90);
			timerSetting.setSess_expires(1800);
			cfg.setTimer_setting(timerSetting);

			if(this.userAgentReceiver == null) {
				// Use to manage various callback information between pjsip and
				// the
				// service
				this.userAgentReceiver = new UAStateReceiver();
				this.userAgentReceiver.initService(this);
			}

			// Let the media manager easily accessible for other objects
			if (PhoneAPI_SIP.mediaManager == null) {
				PhoneAPI_SIP.mediaManager = new MediaManager(this);
			}

			pjsua.setCallbackObject(this.userAgentReceiver);
			cfg.setMax_calls(32);

			cfg.setUser_agent(pjsua.pj_str_copy(USER_AGENT_NAME));
			cfg.setSrtp_secure_signaling(0);
			cfg.setEnable_unsolicited_mwi(pjsuaConstants.PJ_FALSE);

			// Configure pjsip log
			pjsua.logging_config_default(logCfg);
			// Debug builds log at level 6; other builds log at level 1.
			final int logLevel = HUDmApplication.getInstance().isDebug() ? 6 : 1;
			logCfg.setLevel(logLevel);
			logCfg.setConsole_level(logLevel);

			pjsua.media_config_default(mediaCfg);
			mediaCfg.setChannel_count(1);
			mediaCfg.setClock_rate(getRate());
			Log.i(LOG_TAG, "setClock_rate " + getRate());
			mediaCfg.setAudio_frame_ptime(20);

			mediaCfg.setHas_ioqueue(0);
			mediaCfg.setNo_vad(1);

			// A value of -1 means the frames-per-buffer value is unknown, and pjsua then keeps its
			// default latencies.
			final long latency = getBufferSize();

			Log.i(LOG_TAG, "latency= " + latency);

			if (latency > 0) {
				mediaCfg.setSnd_rec_latency(latency);
				mediaCfg.setSnd_play_latency(latency);
			}

			mediaCfg.setEc_options(EchoMode.PJMEDIA_ECHO_DEFAULT.mode);

			Log.i(LOG_TAG, "enableEchoCancellation= " + enableEchoCancellation);
			// A tail of 0 turns echo cancellation off when the preference is off.
			mediaCfg.setEc_tail_len(enableEchoCancellation ? ECHO_TAIL : 0);

			// Init
			status = pjsua.csipsimple_init(cfg, logCfg, mediaCfg, cssCfg, this);

			if (status != pjsuaConstants.PJ_SUCCESS) {
				pjsua.csipsimple_destroy(1);
			} else {
				// Create UDP transport
				pjsip_transport_type_e t = pjsip_transport_type_e.PJSIP_TRANSPORT_UDP;
				udpTranportId = createTransport(t, 4000);
				if (udpTranportId == null) {
					pjsua.csipsimple_destroy(1);
				} else {
					// Create TCP trasport.
					t = pjsip_transport_type_e.PJSIP_TRANSPORT_TCP;
					tcpTranportId = createTransport(t, 4002);
					if (tcpTranportId == null) {
						pjsua.csipsimple_destroy(1);
					} else {
						cfg1 = new pjsua_transport_config();
						pjsua.transport_config_default(cfg1);
						cfg1.setPort(4010);

						status = pjsua.start();

						if (status != pjsuaConstants.PJ_SUCCESS) {
							pjsua.csipsimple_destroy(1);
						} else {
							// Late configure of pjsip
							reconfigure();
						}
					}
				}
			}
		}
	}

	/**
	 * Uses 8000 Hz unless the API level is above JELLY_BEAN and the device reports its output
	 * sample rate. A missing or unparsable value is caught, and the result stays 8000.
	 */
	private long getRate() {
		long result = 8000;
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			try {
				AudioManager audioManager = (AudioManager)HUDmApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
				result = Long.parseLong(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
			} catch(Throwable e) {
				Log.e(LOG_TAG, "", e);
			}
		}

		return result;
	}

	/**
	 * Returns -1 unless the device reports output frames per buffer. startPJSip then leaves the
	 * latencies unset.
	 */
	private long getBufferSize() {
		long result = -1;
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			try {
				AudioManager audioManager = (AudioManager)HUDmApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
				result = Long.parseLong(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
			} catch(Throwable e) {
				Log.e(LOG_TAG, "", e);
			}
		}

		return result;
	}

	/**
	 * The native libraries must be loaded before any pjsua call in startPJSip.
	 */
	void startPjSipInner() {
		loadAndConnectStack();
		startPJSip();
	}

	/**
	 * The stop and the start run inline here, while the unregister and register requests go to
	 * sipThread as messages. Registration happens only when the softphone preference is on.
	 */
	void restartPjSipInner() {
		Log.i(LOG_TAG, "12345654321  restart pj sip");
		boolean softphoneEnabled = SinglePreferenceProvider.getInstance().isSoftphoneEnabled();
		if (softphoneEnabled) {
			doActionRegister(false);
		}
		stopPjsipInner();
		startPjSipInner();
		if (softphoneEnabled) {
			doActionRegister(true);
		}
	}

	/**
	 * register(false) deletes the account before pjsua is destroyed. Clearing the static
	 * mediaManager makes the static ring and audio helpers do nothing until the next start.
	 */
	private void stopPJSip() {
		synchronized(creatingSipStack) {
			register(false);
			pjsua.csipsimple_destroy(1);
			PhoneAPI_SIP.mIsCreated = false;
			if (userAgentReceiver != null) {
        userAgentReceiver.stopService();
        userAgentReceiver = null;
			}
    
      if (mediaManager != null) {
        mediaManager.stopService();
        mediaManager = null;
			}
		}
	}
  
	/**
	 * Holds the stack lock so that mediaManager cannot be cleared by stopPJSip partway through.
	 */
	public static void stopMediaManagerRinging() {
		synchronized(creatingSipStack) {
			if (mediaManager != null) {
				mediaManager.stopAnnoucing();
				mediaManager.resetSettings();
			}
		}
	}

	protected void stopPjsipInner() {
		stopPJSip();
	}

	private void treatIncomingCall(int accountId, final CallInfo callInfo) {
		callInfo.setIncoming(true);
	}

	/**
	 * Try to load the stack.
	 */
	private void tryToLoadStack() {

		final File stackFile = getStackLibFile(context);

		if (stackFile != null) {
			// Load the core and actually import pjsip
			try {
        File stlLib = new File(context.getFilesDir().getParent(), "lib" + File.separator + "libstlport_shared.so");
        System.load(stlLib.getAbsolutePath());
				System.load(stackFile.getAbsolutePath());
				hasSipStack = true;
			}
			catch (UnsatisfiedLinkError e) {
				Log.e(LOG_TAG, "We have a problem with the current stack.... NOT YET Implemented", e);
				hasSipStack = false;
			}
			catch (Throwable e) {
				Log.e(LOG_TAG, "We have a problem with the current stack....", e);
			}
		}

	}

	/**
	 * SIP Layer methods
	 */

	@Override
	public boolean hasSipCall(String sipId) {
		return hasCall(sipId);
	}
	
	/**
	 * True only when the SIP Call-ID is currently mapped to a pjsua call.
	 */
	public boolean hasCall(String sipId) {
		return !sip2pjsipId.isEmpty() &&  sip2pjsipId.containsKey(sipId);
	}

	/**
	 * Empty or null dumps are ignored, so the last real dump is kept.
	 */
	public void saveCallDump (final String dump) {
		if (!HUDUtils.isEmpty(dump)) {
			this.callDump = dump;
			Log.d(LOG_TAG, "call stats: " + dump);
		}
	}
	
	public String getCallDump() {
		return this.callDump;
	}
	
	/*****************
	 * THE WRAPPERS
	 ****************/

	class RouteActionWrapper {
		final MetaPID mycallId;
		final ILocation toLocation;
		final String variance;
		final long options;

		public RouteActionWrapper(MetaPID mycallId, ILocation toLocation, String variance, long options) {
			super();
			this.mycallId = mycallId;
			this.toLocation = toLocation;
			this.variance = variance;
			this.options = options;
		}

	}
}
