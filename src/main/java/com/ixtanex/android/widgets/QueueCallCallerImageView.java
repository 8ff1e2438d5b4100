/*
 * Builds the quick-action menu for the caller side of a queue call. initActions fetches the
 * queue-call service and creates eight action items once. For a given call, preShow resolves the
 * caller's contact, the queue member and the current user's PID, and works out which actions are
 * permitted. It then adds items in groups: barge and one record toggle only for a taken call,
 * take-call always, then either chat, email and details for a known contact or add-to-contacts
 * otherwise. setTag limits tags to queue calls or null, and initActions must run before the other
 * methods, which read the items and service it sets.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallService;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class QueueCallCallerImageView extends EntryImageView<IFdpQueueCall>
{
    /**
     * Ids given to the action items; chat, email and details use the same values, 11 to 13, as the
     * matching ids in QueueMemberCallerImageView.
     */
    public static final int ACTION_TAKE_CALL                = 10;
    public static final int ACTION_CALLER_CHAT              = 11;
    public static final int ACTION_CALLER_EMAIL             = 12;
    public static final int ACTION_CALLER_DETAILS           = 13;
    public static final int ACTION_CALLER_ADD_TO_MY_CONTACTS= 14;
    public static final int ACTION_CALL_BARGE               = 15;
    public static final int ACTION_CALL_START_RECORD        = 16;
    public static final int ACTION_CALL_STOP_RECORD         = 17;
    public static final int ACTION_CALL_SPY                 = 20;
    public static final int ACTION_AGENT_TAKE               = 21;

    /**
     * Created once in initActions and re-tagged with the current call on every preShow.
     */
    private ActionItem<IFdpQueueCall> actionTakeCall;
    private ActionItem<IFdpQueueCall> actionChat;
    private ActionItem<IFdpQueueCall> actionEmail;
    private ActionItem<IFdpQueueCall> actionDetails;
    private ActionItem<IFdpQueueCall> actionAddToMyContacts;
    private ActionItem<IFdpQueueCall> actionBarge;
    private ActionItem<IFdpQueueCall> actionStartRecord;
    private ActionItem<IFdpQueueCall> actionStopRecord;

    private FdpQueueCallService queueCallService;

    public QueueCallCallerImageView(Context context)
    {
        super(context);
    }

    public QueueCallCallerImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QueueCallCallerImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initActions()
    {
        super.setOnClickListener(this);
        // Fetched by name from the application context; preShow asks it whether barge, record and
        // take-call are permitted for a call id.
        queueCallService = (FdpQueueCallService) getContext().getApplicationContext().getSystemService("queue_call");
        // Each null check stops a repeated initActions from replacing items that may already hold
        // a listener from updateActionItemsListener.
        if (actionTakeCall == null)
        {
            actionTakeCall = new ActionItem<IFdpQueueCall>(ACTION_TAKE_CALL,
                                                           getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_take_call));
        }
        if (actionChat == null)
        {
            actionChat = new ActionItem<IFdpQueueCall>(ACTION_CALLER_CHAT,
                                                      getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_chat));
        }
        if (actionEmail == null)
        {
            actionEmail = new ActionItem<IFdpQueueCall>(ACTION_CALLER_EMAIL,
                                                        getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_email));
        }
        if (actionDetails == null)
        {
            actionDetails = new ActionItem<IFdpQueueCall>(ACTION_CALLER_DETAILS,
                                                          getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_details));
        }
        if (actionAddToMyContacts == null)
        {
            actionAddToMyContacts = new ActionItem<IFdpQueueCall>(ACTION_CALLER_ADD_TO_MY_CONTACTS,
                                                                  getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_add_contact));
        }
        if (actionBarge == null)
        {
            actionBarge = new ActionItem<IFdpQueueCall>(ACTION_CALL_BARGE,
                                                        getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_barge_call));
        }
        if (actionStartRecord == null)
        {
            // The start item uses the record-off icon and the stop item the record-on icon, so the
            // icon matches the call's current recording state.
            actionStartRecord = new ActionItem<IFdpQueueCall>(ACTION_CALL_START_RECORD,
                                                              getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_record_off));
        }
        if (actionStopRecord == null)
        {
            actionStopRecord = new ActionItem<IFdpQueueCall>(ACTION_CALL_STOP_RECORD,
                                                             getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_record_on));
        }

    }

    @Override
    protected void preShow(IFdpQueueCall data)
    {
        boolean sendEmailEnabled;
        boolean chatEnabled;
        boolean detailsEnabled;
        boolean bargeEnabled;
        boolean recordEnabled;
        boolean isXferFrom;

        // get needed services
        ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
        FdpQueueMemberService qmemberService = (FdpQueueMemberService) getSystemService("queue_members");
        MeServiceSimple meService = MeServiceSimple.getInstance();

        MetaPID qCallContactId = data.getContactId();
        IContact contact = contactsService.getContact(qCallContactId);
        // Both a null reference and a contact that reports isNull count as missing.
        boolean contactExist = (contact != null && !contact.isNull());
        // With no contact, DEFAULT_PID is used so the later isMyPid and isChatEnabled calls
        // receive a non-null id; chatEnabled is already false in that case.
        MetaPID contactId = contactExist ? contact.getId() : FeedIdFactory.DEFAULT_PID;

        IFdpQueueMember qmember = qmemberService.getFdpQueueMember(data.getQueueMemberId());

        // check needed permissions
        sendEmailEnabled = contactExist && HUDPermissionsUtils.getInstance().isSendEmailEnabled(contact);
        // The short-circuit skips the permission lookups entirely when the contact is missing.
        detailsEnabled = contactExist && contactsService.isContactDetailsEnabled(contactId);
        // Chat needs a known contact who is not the current user and for whom the contacts service
        // allows chat; a user whose own contact is the caller gets chat disabled.
        chatEnabled = contactExist;
        chatEnabled &= !MeServiceSimple.getInstance().isMyPid(contactId);
        chatEnabled &= contactsService.isChatEnabled(contactId);

        MetaPID myPid = meService.getMyPid();
        MetaPID qCallId = data.getId();
        
        // Barge needs the service to allow it, and you must be neither the caller nor the queue
        // member on this call. With no own PID known, barge stays as the service reports it.
        bargeEnabled = queueCallService.isBargeEnabled(qCallId);
        bargeEnabled &= myPid == null || !myPid.equals(qCallContactId);
        // Example: the service allows barge and myPid differs from the caller but equals the queue
        // member's contact id, so this line turns barge off.
        bargeEnabled &= myPid == null || !myPid.equals(qmember.getContactId());

        // Record and take-call permissions come from the service for this call id and do not
        // depend on whether the caller is a known contact.
        recordEnabled = queueCallService.isRecordEnabled(qCallId);
        isXferFrom = queueCallService.isXferFromEnabled(qCallId);

        // initialize action items

        if (data.getTaken())
        {
            actionBarge.setTag(data);
            actionBarge.setEnabled(bargeEnabled);
            addActionItem(actionBarge);

            // Exactly one of the two record items is shown, chosen by whether the call is
            // currently recorded; both are gated by the same recordEnabled.
            if (data.getRecorded())
            {
                actionStopRecord.setTag(data);
                actionStopRecord.setEnabled(recordEnabled);
                addActionItem(actionStopRecord);
            }
            else
            {
                actionStartRecord.setTag(data);
                actionStartRecord.setEnabled(recordEnabled);
                addActionItem(actionStartRecord);
            }
        }
        
        // Take-call is added whatever the call state; it is enabled only if transfer-from is
        // allowed and the current user is neither the caller nor the call's agent.
        actionTakeCall.setTag(data);
        actionTakeCall.setEnabled(isXferFrom && 
                !MeServiceSimple.getInstance().isMyPid(data.getContactId()) &&
                !MeServiceSimple.getInstance().isMyPid(data.getAgentContactId()));
        addActionItem(actionTakeCall);

        // A known contact gets chat, email and details, each possibly disabled; an unknown caller
        // gets only add-to-contacts.
        if (contactExist)
        {
            actionChat.setTag(data);
            actionChat.setEnabled(chatEnabled);
            addActionItem(actionChat);

            actionEmail.setTag(data);
            actionEmail.setEnabled(sendEmailEnabled);
            addActionItem(actionEmail);

            actionDetails.setTag(data);
            actionDetails.setEnabled(detailsEnabled);
            addActionItem(actionDetails);
        }
        else
        {
            // setEnabled is not called on this item, so it keeps whatever enabled state it already
            // has.
            actionAddToMyContacts.setTag(data);
            addActionItem(actionAddToMyContacts);
        }

    }

    @Override
    public void setTag(Object tag)
    {
        // Null is forwarded to clear the tag; any object that is not a queue call throws a
        // RuntimeException.
        if (tag != null && !(tag instanceof IFdpQueueCall))
        {
            throw new RuntimeException("Tag for IFdpQueueCall can be only instance of IFdpQueueMember!");
        }
        super.setTag(tag);
    }

    @Override
    protected void updateActionItemsListener(ActionClickListener<IFdpQueueCall> listener)
    {
        // All eight items share the one actionListener, including the ones preShow did not add
        // this time.
        actionTakeCall.setActionListener(actionListener);
        actionChat.setActionListener(actionListener);
        actionEmail.setActionListener(actionListener);
        actionDetails.setActionListener(actionListener);
        actionAddToMyContacts.setActionListener(actionListener);
        actionBarge.setActionListener(actionListener);
        actionStartRecord.setActionListener(actionListener);
        actionStopRecord.setActionListener(actionListener);
    }

}
