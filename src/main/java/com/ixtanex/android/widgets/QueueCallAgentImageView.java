/*
 * Builds the quick-action menu for the agent side of a queue call. initActions fetches the
 * queue-call service and creates the barge and details items once. preShow then follows the given
 * call to its queue member and that member's contact, works out which actions the current user may
 * use, and adds both items only when the call is taken. setTag accepts only queue calls or null,
 * and initActions must run before preShow and updateActionItemsListener, which both read the items
 * and service it sets.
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
import com.ixtanex.meta.MetaPID;

public class QueueCallAgentImageView extends EntryImageView<IFdpQueueCall>
{
    /**
     * Ids passed to each ActionItem so a click handler can tell the items apart; QueueImageView
     * uses the same values, so they are distinct only within this view.
     */
    public static final int ACTION_AGENT_BARGE           = 1;
    public static final int ACTION_AGENT_DETAILS         = 2;

    private ActionItem<IFdpQueueCall> actionBarge;
    private ActionItem<IFdpQueueCall> actionDetails;

    private FdpQueueCallService queueCallService;

    public QueueCallAgentImageView(Context context)
    {
        super(context);
    }

    public QueueCallAgentImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QueueCallAgentImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initActions()
    {
        // Looked up by name on the application context each time this runs; preShow asks it
        // whether barge is allowed for a call.
        queueCallService = (FdpQueueCallService) getContext().getApplicationContext().getSystemService("queue_call");
        super.setOnClickListener(this);
        // The null checks make a repeated initActions reuse the existing items instead of creating
        // new ones.
        if (actionBarge == null)
        {
            actionBarge = new ActionItem<IFdpQueueCall>(ACTION_AGENT_BARGE, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_barge_call));
        }
        if (actionDetails == null)
        {
            actionDetails = new ActionItem<IFdpQueueCall>(ACTION_AGENT_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_details));
        }
    }

    @Override
    protected void preShow(IFdpQueueCall data)
    {
        boolean detailsEnabled;
        boolean bargeEnabled;

        // get needed services
        ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
        FdpQueueMemberService qmemberService = (FdpQueueMemberService) getSystemService("queue_members");

        // The agent is reached in two hops: call to queue member id to member, then member's
        // contact id to contact.
        IFdpQueueMember qmember = qmemberService.getFdpQueueMember(data.getQueueMemberId());
        IContact agent = contactsService.getContact(qmember.getContactId());

        // A contact can be a non-null reference yet report isNull, so both checks are needed
        // before treating it as a real contact.
        boolean contactExist = (agent != null && !agent.isNull());

        MetaPID myPid = MeServiceSimple.getInstance().getMyPid();

        // check permissions
        bargeEnabled = queueCallService.isBargeEnabled(data.getId());
        // Example: the service allows barge, but myPid equals the caller's contact id, so the
        // first &= turns it false; with myPid null neither check runs and the service's answer
        // stands.
        if (myPid != null)
        {
            bargeEnabled &= !myPid.equals(data.getContactId());
            if (agent != null)
            {
                // This comparison runs even for a contact that reports isNull, since only a null
                // reference skips it.
                bargeEnabled &= !myPid.equals(agent.getId());
            }
        }

        // The short-circuit keeps agent.getId() from running when the agent is missing.
        detailsEnabled = contactExist && contactsService.isContactDetailsEnabled(agent.getId());

        // initialize action items
        if (data.getTaken())
        {
            // Items carry the current call as their tag; on a call that is not yet taken, no item
            // is added at all.
            actionBarge.setTag(data);
            actionBarge.setEnabled(bargeEnabled);
            addActionItem(actionBarge);

            actionDetails.setTag(data);
            actionDetails.setEnabled(detailsEnabled);
            addActionItem(actionDetails);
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
        // Both items share the one actionListener.
        actionBarge.setActionListener(actionListener);
        actionDetails.setActionListener(actionListener);
    }

}
