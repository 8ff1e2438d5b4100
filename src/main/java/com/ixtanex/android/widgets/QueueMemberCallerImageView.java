/*
 * Builds the quick-action menu for the caller currently on a queue member's call. initActions
 * creates the chat, email and details items once. preShow resolves the contact from the member's
 * call entry, derives each item's enabled state from contact and permission checks, and adds all
 * three items whatever the result. setTag limits tags to queue members or null, and initActions
 * must run before the other methods, which read the items it creates.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class QueueMemberCallerImageView extends EntryImageView<IFdpQueueMember>
{
    /**
     * These match the values of the caller chat, email and details ids in
     * QueueCallCallerImageView.
     */
    public static final int ACTION_CALLER_CHAT              = 11;
    public static final int ACTION_CALLER_EMAIL             = 12;
    public static final int ACTION_CALLER_DETAILS           = 13;

    /**
     * Created once in initActions and re-tagged with the current queue member on every preShow.
     */
    private ActionItem<IFdpQueueMember> actionCallerChat;
    private ActionItem<IFdpQueueMember> actionCallerEmail;
    private ActionItem<IFdpQueueMember> actionCallerDetails;

    public QueueMemberCallerImageView(Context context)
    {
        super(context);
    }

    public QueueMemberCallerImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QueueMemberCallerImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initActions()
    {
        super.setOnClickListener(this);
        // The null checks make a repeated initActions reuse the existing items instead of creating
        // new ones.
        if (actionCallerChat == null)
        {
            actionCallerChat = new ActionItem<IFdpQueueMember>(ACTION_CALLER_CHAT, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_chat));
        }
        if (actionCallerEmail == null)
        {
            actionCallerEmail = new ActionItem<IFdpQueueMember>(ACTION_CALLER_EMAIL, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_email));
        }
        if (actionCallerDetails == null)
        {
            actionCallerDetails = new ActionItem<IFdpQueueMember>(ACTION_CALLER_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_details));
        }
       
    }

    @Override
    protected void preShow(IFdpQueueMember data)
    {
        boolean sendEmailEnabled;
        boolean chatEnabled;
        boolean detailsEnabled;

        // get needed services
        ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();

        // The contact comes from the member's current call entry, not from the member record
        // itself.
        MetaPID queueMemeberContactId = data.getFdpQueueMemberCallEntry().getContactId();
        IContact contact = contactsService.getContact(queueMemeberContactId);
        // Missing means either a null reference or a contact that reports isNull.
        boolean contactExist = (contact != null && !contact.isNull());
        // With no contact, DEFAULT_PID gives the later isMyPid and isChatEnabled calls a non-null
        // id.
        MetaPID contactId = contactExist ? contact.getId() : FeedIdFactory.DEFAULT_PID;

        MeServiceSimple meService = MeServiceSimple.getInstance();
        MetaPID myPid = meService.getMyPid();

        contactsService.isXferFromEnabled(myPid);
        contactsService.isXferToEnabled(contactId);

        // check if email is allowed
        sendEmailEnabled = contactExist && HUDPermissionsUtils.getInstance().isSendEmailEnabled(contact);
        
        // Chat needs a known contact who is not the current user and whom the contacts service
        // allows chatting with; example: a contact who is someone else but has chat blocked leaves
        // the last &= false.
        chatEnabled = contactExist;
        chatEnabled &= !MeServiceSimple.getInstance().isMyPid(contactId);
        chatEnabled &= contactsService.isChatEnabled(contactId);
        
        // The short-circuit keeps contact.getId() from running on a missing contact.
        detailsEnabled = contactExist && ContactsServiceSimple.getInstance().isContactDetailsEnabled(contact.getId());

        // initialize action items

        actionCallerChat.setTag(data);
        // All three items are added even when the contact is missing; each is then disabled, since
        // every flag starts from contactExist.
        actionCallerChat.setEnabled(chatEnabled);
        addActionItem(actionCallerChat);
           
        actionCallerEmail.setTag(data);
        actionCallerEmail.setEnabled(sendEmailEnabled);
        addActionItem(actionCallerEmail);

        actionCallerDetails.setTag(data);
        actionCallerDetails.setEnabled(detailsEnabled);
        addActionItem(actionCallerDetails);

    }

    @Override
    public void setTag(Object tag)
    {
        // Null is forwarded to clear the tag; any object that is not a queue member throws a
        // RuntimeException.
        if (tag != null && !(tag instanceof IFdpQueueMember))
        {
            throw new RuntimeException("Tag for QueueMemberCallerImageView can be only instance of IFdpQueueMember!");
        }
        super.setTag(tag);
    }

    @Override
    protected void updateActionItemsListener(ActionClickListener<IFdpQueueMember> listener)
    {
        // All three items share the one actionListener.
        actionCallerChat.setActionListener(actionListener);
        actionCallerEmail.setActionListener(actionListener);
        actionCallerDetails.setActionListener(actionListener);
    }

}
