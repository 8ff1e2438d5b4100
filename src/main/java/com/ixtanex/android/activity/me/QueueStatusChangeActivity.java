/*
 * Lets a user log a queue agent into or out of a queue, where the agent is either the session user
 * or another contact, and a logout reason is picked from a list. processIntentData reads the
 * target queue and agent from the intent extras, and initServices looks up the feed services by
 * name. initGUIData then builds the reason cursor and adapter, which initGUI binds to the views
 * before filling the header. Feed updates arrive in onUpdate, which posts messages that handle
 * applies to the adapter. The two buttons call doLogin or doLogout, which send the action through
 * the services and close the screen.
 */
package com.ixtanex.android.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.me.adapter.QueueLogoutReasonAdapter;
import com.ixtanex.android.activity.me.adapter.QueueLogoutReasonCursor;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contactstatus.IContactStatus;
import com.ixtanex.fdp.feed.contactstatus.model.ContactStatusService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.model.QueueLogoutReasonModel;
import com.ixtanex.fdp.feed.queuelogoutreasons.model.QueueLogoutReasonService;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueueStatusChangeActivity extends HUDActivityBase implements View.OnClickListener, FeedUpdateListener {

	/**
	 * Message codes are posted through sendMessage from onUpdate and read back in handle. "me"
	 * updates invalidate the list, while reason feed updates refresh it.
	 */
	private static final int INVALIDATE_ADAPTER = 1;
	private static final int REFRESH_ADAPTER = 2;

	private ListView logutReasonList;

	private QueueLogoutReasonService queueLogoutReasonService;
	private QueueLogoutReasonAdapter adapter;
	private QueueLogoutReasonCursor cursor;

	private FeedReaderListenerAdapterBase reasonsListener;
	private FeedReaderListenerAdapterBase meListener;

	private Button btnLogin;
	private Button btnLogout;

	private ContactStatusService statusService;
	private FdpQueueService queueService;
	private FdpQueueMemberService memberService;

	/**
	 * True when the screen edits the session user's own queue status, set from the
	 * "queue_status_change_my" extra. Otherwise contactPid names the agent.
	 */
	private boolean isMy;
	/**
	 * When set, doLogout acts on every queue membership of the agent instead of only queueId.
	 */
	private boolean isLogoutFromAll;

	private MetaPID contactPid = null;
	/**
	 * DEFAULT_PID means no specific queue, so several checks compare against it before looking up
	 * the queue or the member.
	 */
	private MetaPID queueId = FeedIdFactory.DEFAULT_PID;

	private TextView txtDisplayName;
	private TextView txtExtension;

	private ImageView imgAvatar;
	private TextView txtQueueStatus;

	private ImageServiceHelper imgHelper;

	public static final int INDICATOR_EMPTY = 0;
	public static final int INDICATOR_GREEN_TICK = 1;

	/**
	 * get apropriate activity class to use
	 * 
	 * @param context
	 * @return
	 */
	public static Class<?> getActivity(Context context) {
		// Tablets get the subclass, and every other device gets this class.
		return GUIUtils.isTablet(context) ? QueueStatusChangeActivityTablet.class : QueueStatusChangeActivity.class;
	}

	/**
	 * log in
	 */
	private void doLogin() {
		// Login targets the single queue-member entry for queueId and the agent. With no queue, or
		// no contact for another agent, getQueueMemberId yields DEFAULT_PID.
		memberService.doActionAgentLogin(getQueueMemberId());
		finish();
	}

	/**
	 * log out
	 */
	private void doLogout() {
		// The reason is the adapter's current selection, made either by a row tap or by the
		// preselection in initGUI. With no selection, no logout is sent, but the screen still
		// closes.
		MetaPID reasonId = adapter.getReasonPid();

		if (reasonId != null) {
			if (isLogoutFromAll) {
				// For the session user, one service call covers all queues. For another contact,
				// each member entry found by getQueueMemberIds gets its own logout call.
				if (this.isMy) {
					MeServiceSimple.getInstance().doActionQueueLogoutAll(reasonId);
				} else {

					for (MetaPID id : getQueueMemberIds()) {
						memberService.doActionAgentLogout(id, reasonId);
					}

				}
			} else {
				memberService.doActionAgentLogout(getQueueMemberId(), reasonId);
			}
		}

		// The result is RESULT_CANCELED with a "finish" extra set to true, so the caller can tell
		// that this screen closed after a logout attempt.
		setResult(RESULT_CANCELED, new Intent().putExtra("finish", true));
		finish();
	}

	/**
	 * fill GUI data
	 */
	private void fillData() {
		if (isMy) {
			fillMyData();
		} else {
			// Another agent's screen has nothing to show without a contact, so it closes.
			if (contactPid == null) {
				Log.w("QueueStatusChangeActivity", "No contact specified");
				finish();
				return;
			}

			fillData(contactPid);
		}

		// Button states are computed after the header is filled. Logout also depends on a reason
		// being selected in the adapter.
		btnLogout.setEnabled(isLogoutEnabled());
		btnLogin.setEnabled(isLoginEnabled());
	}

	/**
	 * display data of the given contact
	 * 
	 * @param pid
	 */
	private void fillData(MetaPID pid) {
		IContact contact = ContactsServiceSimple.getInstance().getContact(contactPid);

		txtDisplayName.setText(contact.getDisplayName());
		txtExtension.setText(contact.getPrimaryExtension());

		QueueAgentLevel queueLevel = getQueueLevel();
		String queueSatus;

		// The logged-in text takes priority. Otherwise the contact's queue status reason is shown,
		// falling back to the generic logged-out string when it is blank.
		if (queueLevel.isLoggedIn()) {
			queueSatus = getResources().getString(R.string.logged_in);
		} else {

			IContactStatus status = statusService.getContactStatus(pid);

			queueSatus = status.getQueueStatusReason();

			if (HUDUtils.isBlank(queueSatus)) {
				queueSatus = getString(R.string.logged_out);
			}
		}

		txtQueueStatus.setText(queueSatus);

		imgHelper.setImage(imgAvatar, pid);
		// The level from QueueAgentLevel is applied to the left compound drawable, which initGUI
		// sets to the queue status icon before this runs.
		txtQueueStatus.getCompoundDrawables()[0].setLevel(queueLevel.level);
	}

	/**
	 * displays session user's own data
	 */
	private void fillMyData() {
		txtDisplayName.setText(MeServiceSimple.getInstance().getDisplayName());
		txtExtension.setText(MeServiceSimple.getInstance().getPrimaryExtension());

		// Only a real queue id, not null and not DEFAULT_PID, adds the queue name to the title.
		if (queueId != null && !queueId.equals(FeedIdFactory.DEFAULT_PID)) {
			setTitle(getString(R.string.queue_status) + " : " + queueService.getFdpQueue(queueId).getName());
		}

		QueueAgentLevel queueLevel = getQueueLevel();
		txtQueueStatus.setText(getQueueStatus(queueLevel));

		txtQueueStatus.getCompoundDrawables()[0].setLevel(queueLevel.level);

		imgHelper.setImage(imgAvatar, MeServiceSimple.getInstance().getMyPid());
	}

	@Override
	public int getLayoutResource() {
		return R.layout.x_queue_status_change;
	}

	/**
	 * @return {@link QueueAgentLevel} of queue status
	 */
	private QueueAgentLevel getQueueLevel() {
		// The level is resolved in order: first the contact's status when a contact is given.
		// Otherwise, for a specific queue, the user's logged-in list is checked, then the
		// logged-out list. Otherwise the user's overall level is used. For example, a queueId
		// found in neither list falls through to getQueueStatusLevel.
		if (contactPid != null) {
			IContactStatus status = statusService.getContactStatus(contactPid);

			return status.getQueueLevel();
		} else {
			if (queueId != null && !queueId.equals(FeedIdFactory.DEFAULT_PID)) {
				List<MetaPID> logins = MeServiceSimple.getInstance().getLoggedInQueues();
				List<MetaPID> logouts = MeServiceSimple.getInstance().getLoggedOutQueues();

				if (logins.contains(queueId)) {
					return QueueAgentLevel.LOGIN;
				} else if (logouts.contains(queueId)) {
					return QueueAgentLevel.LOGOUT;
				}

			}

			return MeServiceSimple.getInstance().getQueueStatusLevel();
		}
	}

	/**
	 * @return {@link MetaPID} of the {@link IFdpQueueMember}
	 */
	private final MetaPID getQueueMemberId() {
		// DEFAULT_PID is returned when no queue is chosen, or when another contact is viewed
		// without contactPid.
		if (queueId == null || FeedIdFactory.DEFAULT_PID.equals(queueId) || (!isMy && contactPid == null)) {
			return FeedIdFactory.DEFAULT_PID;
		}

		final MetaPID contId = isMy ? MeServiceSimple.getInstance().getMyPid() : contactPid;

		// Looks for the member entry that matches both the queue and the agent, then returns that
		// entry's id.
		IFdpQueueMember member = memberService.getModel().find(new EntryVisitor<IFdpQueueMember>() {

			@Override
			public boolean visit(IFdpQueueMember entry) {
				return queueId.equals(entry.getQueueId()) && contId.equals(entry.getContactId());
			}
		});

		return member.getId();
	}

	/**
	 * @return {@link List} of {@link MetaPID} of queue members
	 */
	private final List<MetaPID> getQueueMemberIds() {
		// The empty lists returned here are immutable, and doLogout only iterates them.
		if (contactPid == null) {
			return Collections.emptyList();
		}

		final MetaPID pid;

		if (isMy) {
			pid = MeServiceSimple.getInstance().getMyPid();
		} else {
			pid = contactPid;
		}

		// Collects every member entry whose contact is the agent, and keeps only their ids.
		List<IFdpQueueMember> members = memberService.getModel().filter(new EntryVisitor<IFdpQueueMember>() {

			@Override
			public boolean visit(IFdpQueueMember entry) {
				return pid.equals(entry.getContactId());
			}
		});

		if (members.size() > 0) {
			List<MetaPID> result = new ArrayList<MetaPID>();

			for (IFdpQueueMember member : members) {
				result.add(member.getId());
			}

			return result;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * @param queueLevel
	 *            {@link QueueAgentLevel}
	 * @return {@link String} logged in text or logout reason
	 */
	private String getQueueStatus(QueueAgentLevel queueLevel) {
		String queueSatus;

		if (queueLevel.isLoggedIn()) {
			queueSatus = getString(R.string.logged_in);
		} else {
			queueSatus = MeServiceSimple.getInstance().getQueueLogoutReason();

			if (HUDUtils.isBlank(queueSatus)) {
				queueSatus = getString(R.string.logged_out);
			}
		}

		return queueSatus;
	}

	/**
	 * @return {@link String} queue status title
	 */
	private String getQueueTextTitle() {
		// Uses the formatted title with the queue name when the queue is known, and the plain
		// title when the service returns its null object.
		IFdpQueue queue = queueService.getFdpQueue(queueId);
		String name = queue.getName();

		if (queue.isNull()) {
			return getString(R.string.queue_status);
		} else {
			return getString(R.string.queue_status_name, name);
		}
	}

	/**
	 * @return reason of queue status
	 */
	private String getRulingReason() {
		if (isMy) {
			return MeServiceSimple.getInstance().getQueueLogoutReason();
		} else {
			return statusService.getContactStatus(contactPid).getQueueStatusReason();
		}
	}

	/**
	 * @return MetaPID of reason of queue status
	 */
	private MetaPID getRulingReasonId() {
		// Maps the current reason text back to an id by matching it against reason names in the
		// model. Null is returned when the match has no entry, which leaves nothing preselected.
		final String reason = getRulingReason();

		QueueLogoutReasonModel model = queueLogoutReasonService.getModel();

		IQueueLogoutReason iQueueLogoutReason = model.find(new EntryVisitor<IQueueLogoutReason>() {

			@Override
			public boolean visit(IQueueLogoutReason entry) {
				return entry.getEntry().getName().equals(reason);
			}
		});

		return iQueueLogoutReason.getEntry() != null ? iQueueLogoutReason.getEntry().getId() : null;
	}

	@Override
	public FDPSlice getSlice() {
		return FDPSlice.home;
	}

	@Override
	public int getTitleResource() {
		return R.string.queue_status;
	}

	@Override
	public void handle(Message msg) {
		// Runs the adapter work that onUpdate requests through posted messages.
		switch (msg.what) {
		case INVALIDATE_ADAPTER:
			adapter.notifyDataSetInvalidated();
			break;

		case REFRESH_ADAPTER:
			GUIUtils.refreshAdapter(adapter);
			break;

		default:
			break;
		}

	}

	@Override
	public void initGUI() {
		btnLogin = (Button) findViewById(R.x_queue_status_change.btn_login);
		btnLogin.setOnClickListener(this);

		btnLogout = (Button) findViewById(R.x_queue_status_change.btn_logout);
		btnLogout.setOnClickListener(this);

		txtDisplayName = (TextView) findViewById(R.x_status_change_header.display_name);
		txtExtension = (TextView) findViewById(R.x_status_change_header.extension);

		imgAvatar = (ImageView) findViewById(R.x_status_change_header.img);
		txtQueueStatus = (TextView) findViewById(R.x_status_change_header.status_name);
		txtQueueStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xicon_queuestatus), null, null, null);

		logutReasonList = (ListView) findViewById(R.x_queue_status_change.reasons_list);
		// A row tap reads the reason id from the tag of the row's id view and the name from its
		// text view, then marks that reason as selected. The logout button is re-evaluated because
		// it needs a selection.
		logutReasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				TextView txtStatusName = (TextView) view.findViewById(R.queue_logout_reason_row.reason_text);

				MetaPID reasonId = (MetaPID) view.findViewById(R.queue_logout_reason_row.id).getTag();

				adapter.setSelected(reasonId, txtStatusName.getText().toString());

				btnLogout.setEnabled(isLogoutEnabled());

				adapter.notifyDataSetChanged();
				logutReasonList.invalidate();
			}
		});

		// When the agent is already logged out, the current reason is preselected, so it shows as
		// chosen and logout can be enabled without a tap.
		if (getQueueLevel() == QueueAgentLevel.LOGOUT) {
			String reason = getRulingReason();

			MetaPID reasonPid = getRulingReasonId();

			adapter.setSelected(reasonPid, reason);

		}

		// The adapter must already exist here, created in initGUIData, and the services from
		// initServices are also used above.
		logutReasonList.setAdapter(adapter);
		fillData();
		setTitle(getQueueTextTitle());
	}

	@Override
	public void initGUIData() {
		// The cursor reads the model from queueLogoutReasonService, so initServices must have run
		// first.
		cursor = new QueueLogoutReasonCursor(queueLogoutReasonService.getModel(), null);
		adapter = new QueueLogoutReasonAdapter(this, cursor);
	}

	@Override
	public void initServiceListeners() {
		// The listener keys match the strings that onUpdate compares against.
		reasonsListener = initListener(reasonsListener, "queuelogoutreasons");
		meListener = initListener(meListener, "me");
	}

	@Override
	public void initServices() {
		// Services are fetched from the application by name, and the casts assume each name maps
		// to that service type.
		queueLogoutReasonService = (QueueLogoutReasonService) getApplication().getSystemService("queuelogoutreasons");
		statusService = (ContactStatusService) getApplication().getSystemService("contactstatus");
		queueService = (FdpQueueService) getApplication().getSystemService("queues");
		memberService = (FdpQueueMemberService) getApplication().getSystemService("queue_members");

		imgHelper = ImageServiceHelper.getInstance(getApplicationContext());
	}

	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		return true;
	}

	private boolean isLoginEnabled() {

		boolean isLoginEnabled = false;

		// For the user's own status, login needs a specific queue. For another contact, it needs
		// contactPid and the contacts service's check.
		if (isMy) {
			if (!queueId.equals(FeedIdFactory.DEFAULT_PID)) {
				isLoginEnabled = MeServiceSimple.getInstance().isAgentLogoffEnabled(FeedIdFactory.DEFAULT_PID);
			}
		} else {
			if (contactPid != null) {
				isLoginEnabled = ContactsServiceSimple.getInstance().isAgentLoginEnabled(contactPid);
			}
		}

		return isLoginEnabled;
	}

	/**
	 * @return true if logout is enabled for current queue
	 */
	private boolean isLogoutEnabled() {

		// Logout needs both the service's permission and a reason selected in the adapter. Another
		// contact also needs contactPid.
		boolean isLogoutEnabled = true;

		if (isMy) {
			isLogoutEnabled = MeServiceSimple.getInstance().isAgentLogoffEnabled(FeedIdFactory.DEFAULT_PID);

			if (adapter.getReasonPid() == null || !isLogoutEnabled) {
				isLogoutEnabled = false;
			}
		} else {
			if (contactPid == null) {
				isLogoutEnabled = false;
			} else {
				isLogoutEnabled = ContactsServiceSimple.getInstance().isAgentLogoutEnabled(contactPid);

				if (adapter.getReasonPid() == null || !isLogoutEnabled) {
					isLogoutEnabled = false;
				}
			}
		}

		return isLogoutEnabled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.x_queue_status_change.btn_login:
			doLogin();
			break;

		case R.x_queue_status_change.btn_logout:
			doLogout();
			break;

		default:
			break;
		}
	}

	@Override
	public void onUpdate(String what) {

		// Changes to the reason feed refresh the list rows, while changes to "me" invalidate the
		// adapter.
		if (what.equals("queuelogoutreasons")) {
			updateAdapter();
		} else if (what.equals("me")) {
			sendMessage(INVALIDATE_ADAPTER);
		}
	}

	@Override
	public void processIntentData() {
		Bundle extras = getIntent().getExtras();

		// contactPid is reset before the extras are read. If "queue_status_change_my" is present,
		// it stays null and isMy is taken from that extra.
		contactPid = null;

		if (extras != null) {
			queueId = MetaPID.getFromBundle(extras);
			isLogoutFromAll = extras.getBoolean("queue_logout_from_all");

			if (extras.containsKey("queue_status_change_my")) {
				isMy = extras.getBoolean("queue_status_change_my");
			} else if (extras.containsKey("idcontact_pid")) {
				contactPid = MetaPID.getFromBundle(extras, "contact_pid");
			}
		}
	}

	@Override
	public void removeServiceListeners() {
		super.removeServiceListeners();

		// Unregisters the listeners created in initServiceListeners, after the base class has
		// removed its own.
		reasonsListener.unregister();
		meListener.unregister();
	}

	private void updateAdapter() {
		// Goes through a message so that handle applies the refresh.
		sendMessage(REFRESH_ADAPTER);
	}
}
