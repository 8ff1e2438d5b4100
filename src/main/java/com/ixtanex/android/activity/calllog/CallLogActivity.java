/*
 * Shows a searchable list of call log entries backed by the calllog service, in one of three modes
 * chosen by intent extras: placing a call, returning the picked entry to the caller, or starting a
 * transfer. Row taps go through onListItemClick, which either dials the entry after a permission
 * check or hands its id to processAcitivityResult. Feed updates and tab switches are posted as
 * messages and handled in handle, which refreshes the adapter or closes this list and moves to the
 * calls or conferences tab. initServices must run before initGUIData, which builds the adapter
 * from the service model.
 */
package com.ixtanex.android.activity.calllog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.HUDListActivtySearchable;
import com.ixtanex.android.activity.calllog.adapter.CallLogCursor;
import com.ixtanex.android.activity.calllog.adapter.CallLogCursorAdapter;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2ConferenceParcel;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2PhoneParcel;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmParcel;
import com.ixtanex.android.activity.calls.transfer.helper.ContactCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.MyCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallFinishedListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallUpdateListener;
import com.ixtanex.android.activity.conferences.ConferenceDetailsActivity;
import com.ixtanex.android.activity.conferences.GroupConferencesActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.feed.calllog.model.CallLogService;
import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimple;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.util.HUDPermissionsUtils;

public class CallLogActivity extends HUDListActivtySearchable implements FeedUpdateListener, View.OnClickListener, TransferedCallFinishedListener {

	/**
	 * Message codes posted with sendMessage and dispatched in handle.
	 */
	private static final int UPDATE_ADAPTER = 0;
	private static final int SWITCH_TO_CALLS = 2;
	private static final int SWITCH_TO_CONFERENCE = 3;

	private FdpConferenceServiceSimple confService;
	private CallLogService logService;
	private CallLogCursorAdapter callLogAdapter;
	private FeedReaderListenerAdapterBase callLogListener;
	/**
	 * The party whose call is transferred; when null, the transfer acts on my own active call.
	 */
	private MetaPID fromPid;
	/**
	 * The call being transferred; when set, it is also echoed back in the result bundle.
	 */
	private MetaPID callPid;
	/**
	 * Set from the for_result extra: a tapped entry is returned to the caller instead of being
	 * dialled.
	 */
	private boolean isForResult;
	/**
	 * Set from the for_xfer extra: a tapped entry opens a transfer confirmation, and this takes
	 * precedence over isForResult.
	 */
	private boolean isXfer;
	/**
	 * Watches the transferred call in transfer mode; it stays null otherwise, and the init and
	 * remove helpers then skip it.
	 */
	private TransferedCallUpdateListener listener;
	/**
	 * Set by switchToConference just before SWITCH_TO_CONFERENCE is posted, so handle knows which
	 * conference's details to open.
	 */
	private MetaPID conferenceId;
	private ICallLog calleeCallLog;

	/**
	 * Dials only when the permissions helper allows calls to the entry's contact; otherwise the
	 * tap does nothing.
	 */
	private void doCall(ICallLog callLog) {
		if (HUDPermissionsUtils.getInstance().isCallEnabled(callLog.getContactId())) {
			doCallInternal(callLog.getId(), callLog.getPhoneToCall()); 
		}
	}

	/**
	 * Places a call to the contact, then closes this list and switches to the calls tab.
	 */
	public void doCall(IContact contact) {
		HUDCallHelper.makeCall(CallLogActivity.this, contact);
		finish();
		HUDm.swithToCalls();
	}
	public void doCallMobile(IContact contact) {
		HUDCallHelper.makeCallMobile(CallLogActivity.this, contact);
		finish();
		HUDm.swithToCalls();
	}
	/**
	 * Builds a transfer confirmation for the chosen entry and starts it with request code 7;
	 * onActivityResult closes this list when the confirmation returns finish set to true.
	 */
	private void doXfer(MetaPID callLogPid) {
		ICallLog callLog = logService.getCallLog(callLogPid);
		
		MetaPID fPid;
		MetaPID cPid;
		
		// Without a source contact, the transfer applies to my own active call
		if (fromPid != null) {
			fPid = fromPid;
			cPid = callPid;
		} else {
			fPid = MeServiceSimple.getInstance().getMyPid();
			// This requires MycallServiceSimple to have an active call, because its id is the call
			// that gets transferred.
			cPid = MycallServiceSimple.getInstance().getActiveCall().getId();
		}
		
		Intent confirmIntent = new Intent(this, TransferConfirmActivity.class);
		
		TransferConfirmParcel xferc2p = null;
		
		// A conference entry transfers into the conference that matches its cleaned phone number;
		// any other type transfers to the number to call, and each case uses its own extra key.
		if (FDPCallType.Conference==callLog.getType()) {
			String phone = GUIUtils.clearPhoneNumber(callLog.getPhone());
			IFdpConference conf = FdpConferenceServiceSimple.getInstance().getConferenceByNumber(phone);
			xferc2p = new TransferConfirmC2ConferenceParcel(fPid, conf.getId(), cPid);
			confirmIntent.putExtra("confirm_contact2conference", xferc2p);			
		} else {
			String phone = GUIUtils.clearPhoneNumber(callLog.getPhoneToCall());
			// The cleaned number is passed both as the target and as the later number argument,
			// with the entry's contact id between them.
			xferc2p = new TransferConfirmC2PhoneParcel(fPid, phone, callLog.getContactId(), phone, cPid);
			confirmIntent.putExtra("confirm_contact2phone", xferc2p);
		}
		startActivityForResult(confirmIntent, 7);
		
	}

	@Override
	public int getLayoutResource() {
		return R.layout.calllogs;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.calls;
	}

	@Override
	public int getTitleResource() {
		return R.string.call_log;
	}

	@Override
	public void handle(Message msg) {
		switch (msg.what) {
			case UPDATE_ADAPTER:
				GUIUtils.refreshAdapter(callLogAdapter);
				break;
			case SWITCH_TO_CALLS: {
				finish();
				HUDm.swithToCalls();
				break;
			}
			case SWITCH_TO_CONFERENCE: {
				finish();
				// After switching tabs, this opens the details of the stored conference inside the
				// conferences group.
				HUDm.swithToConferences(this);
				
				Intent intent = new Intent(getParent(), ConferenceDetailsActivity.class);
				intent.putExtra("pid", conferenceId);
				GroupConferencesActivity.group.startChildActivity("confernce_details", intent);
			}
			default:
				break;
		}
	}

	@Override
	public void initGUI() {
		super.initGUI();
		// The adapter is created in initGUIData, so that step must run first for the list to get
		// data.
		getListView().setAdapter(callLogAdapter);
	}

	@Override
	public void initGUIData() {
		// Wraps the service model in a CallLogCursor; logService must already be set by
		// initServices.
		callLogAdapter = new CallLogCursorAdapter(this, new CallLogCursor(logService.getModel()));
	}

	@Override
	public void initServiceListeners() {
		// Registers for calllog feed changes, which arrive in onUpdate; removeServiceListeners
		// unregisters the same listener.
		callLogListener = initListener(callLogListener, "calllog");
		initTransferListeners();
	}

	@Override
	public void initServices() {
		// Both services are looked up by name on the application object.
		logService = (CallLogService) getApplication().getSystemService("calllog");
		confService = (FdpConferenceServiceSimple)getApplication().getSystemService("conferences");
	}

	private void initTransferListeners() {
		if (listener!=null) {
			listener.initServiceListeners();
		}
	}

	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		return false;
	}

	/**
	 * Dials the number, then checks whether it belongs to a conference. A null-object conference
	 * means an ordinary call and leads to the calls tab; otherwise the conference screen opens.
	 */
	private void makeCall(String phoneNumber) {
		HUDCallHelper.makeCall(this, phoneNumber);
		IFdpConference conference = confService.getConferenceByNumber(phoneNumber);
		if (conference.isNull()) {
			switchToCallsTab();
		} else {
			switchToConference(conference.getId());
		}
	}

	public void doCallInternal(MetaPID callLogId, String phone) {
		// The entry goes back to the caller only in result mode and when an id is known; a null id
		// falls back to dialling the phone string.
		if (isForResult && callLogId != null) {
			processAcitivityResult(callLogId);
		} else {
			makeCall(phone);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5 comes from showContactDetails, where a finish flag also switches to the calls
		// tab. Request 7 comes from doXfer, where a finish flag only closes this list.
		if (requestCode == 5) {
			if (data != null && data.getExtras() != null) {
				boolean isFinish = data.getExtras().getBoolean("finish");
				if (isFinish) {
					HUDm.swithToCalls();
					finish();
				}
			}
		} else if (requestCode==7) {
			if ((data!=null) && (data.getExtras()!=null)) {
				boolean isFinish = data.getExtras().getBoolean("finish");
				if (isFinish) {
					finish();
				}
			}
		}
        super.onActivityResult(requestCode, resultCode, data);
    }


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.search.btn_clean_search :
				clearSearch();
				break;
			default :
				break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down and acted on at key up, so the default back handling never
		// runs and this list finishes itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Each row's id view carries the entry's call log MetaPID as its tag.
		View row = v.findViewById(R.calllog_row.id);
		MetaPID calllogId = (MetaPID) row.getTag();
		ICallLog callLog = logService.getCallLog(calllogId);

		// Transfer mode skips the permission check in doCall and goes through
		// processAcitivityResult to doXfer.
		if (isXfer) {
			processAcitivityResult(callLog.getId());
		} else {
			doCall(callLog);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();


		Log.d("CallLogActivity.onPause", "");
		// Hides the search field's soft keyboard when the screen pauses.
		ActivityUtils.hideKeyboardFor(searchText);
	}

	@Override
	public void onTransferedCallFinished() {
		finish();
		
		
	}

	@Override
	public void onUpdate(final String feedName) {
		// Only the calllog feed triggers a refresh, and handle performs it from the posted
		// message.
		if (feedName.equals("calllog")) {
			sendMessage(UPDATE_ADAPTER);
		}
	}

	/**
	 * Callers pass a call log id here despite the parameter name. In transfer mode it starts
	 * doXfer; otherwise it returns the id as recent_call_pid, adds call_pid and from_pid when they
	 * are known, and closes the list.
	 */
	private void processAcitivityResult(MetaPID contactPid) {
		if (isXfer) {
			doXfer(contactPid);
		} else {
			Intent resultIntent = new Intent();
			Bundle stats = new Bundle();
			stats.putParcelable("recent_call_pid", contactPid);
			if (callPid != null) {
				stats.putParcelable("call_pid", callPid);
			}
			if (fromPid != null) {
				stats.putParcelable("from_pid", fromPid);
			}
			resultIntent.putExtras(stats);
			// When this list is hosted inside a parent activity, the result is set on the parent
			// so that it reaches whoever started the parent.
			if (getParent() == null) {
				setResult(Activity.RESULT_OK, resultIntent);
			} else {
				getParent().setResult(Activity.RESULT_OK, resultIntent);
			}

			finish();
		}

	}

	@Override
	public void processIntentData() {
		// With no extras, every mode flag stays false and taps simply dial.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isForResult = extras.getBoolean("for_result");
			isXfer = extras.getBoolean("for_xfer");

			if (extras.containsKey("call_pid")) {
				callPid = extras.getParcelable("call_pid");
			}
			if (extras.containsKey("from_pid")) {
				fromPid = extras.getParcelable("from_pid");
			}
			if (isXfer) {
				// Transferring my own call and transferring a contact's call use different
				// listeners on callPid; both take this activity as their callback.
				if (MeServiceSimple.getInstance().isMyPid(fromPid)) {
					listener = new MyCallUpdateListener(callPid, this);
				} else {
					listener = new ContactCallUpdateListener(callPid, this);
				}
			}
		}
	}

	@Override
	public void refreshGUI() {
		// Marks every entry as visited and reapplies the current search text in lower case.
		setAllAsVisited();
		search(searchText.getText().toString().toLowerCase());
		searchText.setSelected(true);
		ActivityUtils.hideKeyboardFor(searchText);
	}

	@Override
	public void removeServiceListeners() {
		super.removeServiceListeners();
		// callLogListener is only set in initServiceListeners, so that must have run before this.
		callLogListener.unregister();
		removeTransferListeners();
	}

	private void removeTransferListeners() {
		if (listener!=null) {
			listener.removeServiceListeners();
		}
	}

	@Override
	public void search(String query) {
		// The adapter filters on the query, and notifyDataSetChanged then redraws the list.
		callLogAdapter.search(query);
		callLogAdapter.notifyDataSetChanged();
	}

	private void setAllAsVisited() {
		logService.doActionSetAllVisited();
	}

	public void showContactDetails(MetaPID contactId) {
		// Opens the details only when the contacts service allows it, using request code 5 so that
		// onActivityResult can react to a finish flag.
		if (ContactsServiceSimple.getInstance().isContactDetailsEnabled(contactId)) {
			Intent detailsIntent = IntentUtils.createContactDetailsIntent(this, contactId, true, false, true);
			startActivityForResult(detailsIntent, 5);
		}
	}

	private void switchToCallsTab() {
		sendMessage(SWITCH_TO_CALLS);
	}

	private void switchToConference(MetaPID conferenceId) {
		this.conferenceId = conferenceId;
		sendMessage(SWITCH_TO_CONFERENCE);
	}
}
