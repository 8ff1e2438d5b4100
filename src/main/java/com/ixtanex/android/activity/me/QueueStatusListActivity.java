/*
 * Shows the queue login state either of the signed-in user or of one contact named by pid. The
 * screen has a header with name, extension, avatar and queue status, and below it a list of queues
 * whose rows are buttons. processIntentData picks the mode from the intent extras. initServices
 * fetches the feed services; initGUIData builds the cursor and adapter from the queue service;
 * initGUI puts that adapter on the list, so the three must run in that order. Feed updates reach
 * onUpdate, which posts UPDATE_GUI; handle turns it into an adapter refresh and a header refill.
 * Login-all acts directly and closes the screen; logout-all and row taps open
 * QueueStatusChangeActivity instead.
 */
package com.ixtanex.android.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.me.adapter.QueueStatusListAdapter;
import com.ixtanex.android.activity.me.adapter.QueueStatusListCursor;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contactstatus.model.ContactStatusService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.util.HUDUtils;

public class QueueStatusListActivity extends HUDActivityBase implements View.OnClickListener{
	
	/**
	 * True when showing the user's own queues. Otherwise pid names the contact, and it stays null
	 * when the bundle has no pid or has FeedIdFactory.DEFAULT_PID.
	 */
	private boolean isMy;
	private MetaPID pid;
	
	//header
	private TextView txtDisplayName;
	private TextView txtExtension;
	private ImageView imgAvatar;
	private TextView txtQueueStatus;
	private ImageServiceHelper imgHelper;
	
	//list
	private ListView listView;
	private QueueStatusListCursor cursor;
	private QueueStatusListAdapter adapter;
	private ContactStatusService statusService;

	private FeedReaderListenerAdapterBase contStatusListener;

	
	/**
	 * Message code posted by onUpdate and dispatched in handle; it is the only code handled.
	 */
	private static final int UPDATE_GUI = 0;
	private FeedReaderListenerAdapterBase meListener;
	private FdpQueueService queueService;
	private FeedReaderListenerAdapterBase queuesListener;
	private FeedReaderListenerAdapterBase qMemberListener;
	private FdpQueueMemberService memberService;
	
	/**
	 * Returns the tablet subclass when GUIUtils reports a tablet, so callers start the right
	 * variant.
	 */
	public static Class<?> getActivity(Context context){
		return GUIUtils.isTablet(context) ? QueueStatusListActivityTablet.class: QueueStatusListActivity.class;
	}
	
	/**
	 * Opens the change screen to log out of all queues. Own mode passes the
	 * "queue_status_change_my" flag; contact mode passes the contact pid under "contact_pid".
	 * Request code 8 is the code onActivityResult checks, so that screen can close this one too.
	 */
	private void changeQueueStatus(){
		Intent i = new Intent(this, QueueStatusChangeActivity.getActivity(this));
		
		if (isMy){
			i.putExtra("queue_status_change_my", isMy);
			i.putExtra("queue_logout_from_all", true);
			startActivityForResult(i, 8);
		}
		else{
			Bundle bundle = new Bundle();
			pid.storeInBundle(bundle, "contact_pid");
			bundle.putBoolean("queue_logout_from_all", true);
			
			i.putExtras(bundle);
			startActivityForResult(i, 8);
		}		
	}
	
	/**
	 * Opens the change screen for a single queue. The queue pid goes into a new bundle through
	 * storeInBundle(), and in contact mode the contact pid is added under "contact_pid". It uses
	 * startActivity, so no result comes back and the finish flag is never seen here.
	 */
	private void changeQueueStatus(MetaPID pid){
		Intent intent = new Intent(QueueStatusListActivity.this, QueueStatusChangeActivity.getActivity(QueueStatusListActivity.this));
		
		Bundle bundle = pid.storeInBundle();

		if (isMy)
			bundle.putBoolean("queue_status_change_my", isMy);	
		else{
			this.pid.storeInBundle(bundle, "contact_pid");
		}
		
		intent.putExtras(bundle);

		startActivity(intent);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.x_queue_status_list;
	}


	@Override
	public FDPSlice getSlice() {
		// Own mode belongs to the home slice; contact mode belongs to the queues slice.
		return isMy ? FDPSlice.home : FDPSlice.queues;
	}

	@Override
	public int getTitleResource() {
		return R.string.queue_status;
	}

	@Override
	public void handle(Message msg) {
		switch (msg.what){
			case UPDATE_GUI:
				updateGui();
				break;
		}		
	}
	
	private void updateGui(){
		GUIUtils.refreshAdapter(adapter);
		fillHeaderData();
	}

	@Override
	public void initGUI() {
		btnLoginAll = (Button) findViewById(R.x_queue_status_list.btn_login_all);
		btnLoginAll.setOnClickListener(this);
		
		btnLogoutAll = (Button) findViewById(R.x_queue_status_list.btn_logout_all);
		btnLogoutAll.setOnClickListener(this);
		
		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);

		txtDisplayName = (TextView) findViewById(R.x_status_change_header.display_name);
		txtExtension = (TextView) findViewById(R.x_status_change_header.extension);
		imgAvatar = (ImageView) findViewById(R.x_status_change_header.img);
		txtQueueStatus = (TextView) findViewById(R.x_status_change_header.status_name);
		// The status icon is the left compound drawable, index 0 of getCompoundDrawables. The fill
		// methods set its level to match the agent's queue level.
		txtQueueStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xicon_queuestatus), null, null, null);
		
        fillHeaderData();
	}
	
	/**
	 * In contact mode the header comes from the contact and its status. When the contact is logged
	 * in, the text is the logged_in string. Otherwise it is the contact's queue status reason, and
	 * a blank reason falls back to logged_out.
	 */
	private void fillHeaderData() {
		if (isMy)
			fillMyData();
		else {
			IContact contact = ContactsServiceSimple.getInstance().getContact(pid);
			txtDisplayName.setText(contact.getDisplayName());
			txtExtension.setText(contact.getPrimaryExtension());

			String queueSatus;
			
			QueueAgentLevel level = contact.getQueueStatus();
            if (level.isLoggedIn())
				queueSatus = getResources().getString(R.string.logged_in);
			else{
				queueSatus = statusService.getContactStatus(pid).getQueueStatusReason();
				if (HUDUtils.isBlank(queueSatus))
					queueSatus = getString(R.string.logged_out);
			}

			
			txtQueueStatus.setText(queueSatus);
			imgHelper.setImage(imgAvatar, pid);
			
			// The drawable level picks the icon state from level.level, so the icon follows the
			// same QueueAgentLevel as the text.
			txtQueueStatus.getCompoundDrawables()[0].setLevel(level.level);
		}
		
	}

	
	/**
	 * Same rule as contact mode, with every value read from MeServiceSimple. A logged-out user
	 * with an empty logout reason sees logged_out.
	 */
	private void fillMyData(){
        txtDisplayName.setText(MeServiceSimple.getInstance().getDisplayName()); 
        txtExtension.setText(MeServiceSimple.getInstance().getPrimaryExtension());
        
        QueueAgentLevel level = getQueueLevel();
        String queueStatus = getQueueStatus(level);

        txtQueueStatus.setText(queueStatus);
    	txtQueueStatus.getCompoundDrawables()[0].setLevel(level.level);
        
        imgHelper.setImage(imgAvatar, MeServiceSimple.getInstance().getMyPid());	
	}
	

	private QueueAgentLevel getQueueLevel() {
		return MeServiceSimple.getInstance().getQueueStatusLevel();
	}

	private String getQueueStatus(QueueAgentLevel level){
	
		String queueStatus;
		
        if (level.isLoggedIn())
        	queueStatus = getString(R.string.logged_in);
        else{
        	queueStatus = MeServiceSimple.getInstance().getQueueLogoutReason();
        	if (HUDUtils.isBlank(queueStatus))
        		queueStatus = getString(R.string.logged_out);
        }
        
        return queueStatus;
	}


	@Override
	public void initGUIData() {
		// The cursor and the adapter both get isMy and pid. The adapter gets this activity as its
		// click listener, so row button taps reach onClick.
		cursor = new QueueStatusListCursor(this, queueService.getModel(), isMy, pid);
		adapter = new QueueStatusListAdapter(this, cursor, isMy, pid);
	}

	@Override
	public void initServiceListeners() {
		// Registers four listeners; removeServiceListeners unregisters the same four.
		queuesListener = initListener(queuesListener, "queues");
		meListener = initListener(meListener, "me");
		contStatusListener = initListener(contStatusListener, "contactstatus");
		qMemberListener = initListener(qMemberListener, "queue_members_status");
	}

	@Override
	public void initServices() {
		 queueService = (FdpQueueService)getApplication().getSystemService("queues");		 
		 memberService = (FdpQueueMemberService)getApplication().getSystemService("queue_members");		 
		 statusService = (ContactStatusService) getApplication().getSystemService("contactstatus");	
	     imgHelper = ImageServiceHelper.getInstance(this);
	}

	@Override
	public boolean isDisplayHomeAsUpEnabled() {
		return true;
	}

	@Override
	public void onUpdate(String serviceType) {
		// Own mode refreshes only on "me" updates. Contact mode refreshes only on
		// "queue_members_status" or "contactstatus". A "queues" update triggers no refresh in
		// either mode.
		if (isMy && serviceType.equals("me"))
			sendMessage(UPDATE_GUI);
		else{
			if (!isMy && (serviceType.equals("queue_members_status") || serviceType.equals("contactstatus")))
				sendMessage(UPDATE_GUI);
		}
	}

	@Override
	public void processIntentData() {
		Bundle bundle = this.getIntent().getExtras();

		// Expects the intent to carry extras; getExtras() returns null when there are none.
		if (bundle.getBoolean("queue_status_change_my"))
			isMy = true;
		else{
			MetaPID natPid = MetaPID.getFromBundle(bundle);
			if (natPid !=null && !natPid.equals(FeedIdFactory.DEFAULT_PID))
				pid = natPid;
		}
	}

	@Override
	public void refreshGUI() {
		updateGui();
	}
	
	@Override
	public void removeServiceListeners() {
		queuesListener.unregister();
		meListener.unregister();
		qMemberListener.unregister();
		contStatusListener.unregister();    	
	}
	
    private Button btnLoginAll;
	private Button btnLogoutAll;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.x_queue_status_list.btn_login_all:
				doLoginInAllQueues();
				break;
			case R.x_queue_status_list.btn_logout_all:
				doLogoutFromAllQueues();
				break;
		    // The adapter tags each row button with its queue pid, which picks the queue to
		    // change.
		    case R.x_queue_status_row.btnQueue:{
		    	MetaPID pid = (MetaPID) v.getTag();
		    	changeQueueStatus(pid);
		    	break;
		    }
		}
	}
	
	/**
	 * Own mode sends one login-all action. Contact mode visits the queue member model and sends an
	 * agent login for each member entry whose contact id equals pid. Both modes then close the
	 * screen.
	 */
	private void doLoginInAllQueues(){
		if (isMy)
			MeServiceSimple.getInstance().doActionQueueLoginAll();
		else{
			FdpQueueMemberModel model = memberService.getModel();
			
			model.visit(new EntryVisitor<IFdpQueueMember>() {
				@Override
				public boolean visit(IFdpQueueMember queueMember) {
					if (pid.equals(queueMember.getContactId()))
						memberService.doActionAgentLogin(queueMember.getId());
					
					return false;
				}
			});
		}

		finish();
	}
	
	private void doLogoutFromAllQueues(){
		changeQueueStatus();		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 8 with a non-null extras bundle counts. A true "finish" extra closes this
		// screen; resultCode is not checked.
		if (requestCode == 8 && data != null && data.getExtras() != null){
        	Bundle bundle = data.getExtras();
        	boolean isFinish = bundle.getBoolean("finish");
        	if (isFinish)
        		finish();
		}
	}
}
