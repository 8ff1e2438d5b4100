/*
 * Renders each queue call row for the queue details screen and turns taps on its avatars into call
 * actions. newView inflates a row and keeps its child views in a ViewHolder stored as the row's
 * tag. bindView reads the current call from the QueueCallCursor and fills that holder, showing the
 * answering agent only for taken calls and a section header where waiting and taken rows meet.
 * Both avatars report quick actions to onAction, which dispatches by action id either to queue
 * call service commands or to navigation through the owning QueueDetailsActivity.
 */
package com.ixtanex.android.activity.queues.details.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.queues.QueueDetailsActivity;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.android.widgets.QueueCallAgentImageView;
import com.ixtanex.android.widgets.QueueCallCallerImageView;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallService;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class QueueCallCursorAdapter extends CursorAdapter implements EntryImageView.ActionClickListener<IFdpQueueCall> {

    /**
     * Both services are fetched once from the application by string key and cast. The member
     * service resolves who took a call; the call service sends the barge, record and transfer
     * commands.
     */
    private final FdpQueueMemberService qmemberService;
    private final FdpQueueCallService qcallService;
    private final ImageServiceHelper imgHelper;

    /**
     * The owning screen, used to open contact details, start other activities and finish itself
     * after navigating away.
     */
    private final QueueDetailsActivity parentActivity;

    private final LayoutInflater       mInflater;

    /**
     * Child views of one row, built once in newView and kept in the row's tag so that recycled
     * rows skip repeated view lookups.
     */
    private static class ViewHolder {
        TextView agentDisplayName;
        TextView callerDisplayName;
        TextView waitintText;
        QueueCallAgentImageView agentAvatar;
        QueueCallCallerImageView callerAvatar;
        Chronometer duration;
        TextView title;
        TextView id;
    }

    public QueueCallCursorAdapter(QueueDetailsActivity parent, QueueCallCursor c) {
        super(parent, c);
        qmemberService = (FdpQueueMemberService) parent.getApplication().getSystemService("queue_members");
        qcallService= (FdpQueueCallService) parent.getApplication().getSystemService("queue_call");

        imgHelper = ImageServiceHelper.getInstance(parent);

        this.parentActivity = parent;

        mInflater = LayoutInflater.from(parent);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor c) {
        // The cast holds because the constructor only accepts a QueueCallCursor, and the entry
        // returned is the call at the cursor's current position.
        QueueCallCursor cursor = (QueueCallCursor) c;
        IFdpQueueCall call = cursor.getEntry();
        ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.callerDisplayName.setText(context.getString(R.string.name_phone, call.getDisplayName(), call.getPhone()));

        MetaPID contactId = call.getContactId();
        // This stays the default id unless the call is taken, so a hidden agent avatar is still
        // passed to setImage with the default id on every bind.
        MetaPID agentContactId = FeedIdFactory.DEFAULT_PID;
        // Rows are recycled, so the agent avatar's click state is reset on every bind. It is made
        // clickable again below for taken calls, which show the agent.
        holder.agentAvatar.setImageClickable(false);
        String agentDisplayName = "";
        if (call.getTaken()) {
            // For a taken call, the agent comes from the queue member recorded on the call.
            IFdpQueueMember qmember = qmemberService.getFdpQueueMember(call.getQueueMemberId());
            holder.waitintText.setVisibility(View.GONE);

            agentContactId = qmember.getContactId();
            holder.agentAvatar.setVisibility(View.VISIBLE);
            holder.agentAvatar.setImageClickable(true);
            holder.agentDisplayName.setVisibility(View.VISIBLE);
            // The directory contact's name is preferred. When no contact is found, or it is a null
            // placeholder, the queue member's own display name is used instead.
            IContact contact = ContactsServiceSimple.getInstance().getContact(agentContactId);
            if (contact != null && !contact.isNull()) {
                agentDisplayName = contact.getDisplayName();
            } else {
                agentDisplayName = qmember.getDisplayName();
            }
        } else {
            holder.waitintText.setVisibility(View.VISIBLE);
            holder.agentAvatar.setVisibility(View.GONE);
            holder.agentDisplayName.setVisibility(View.GONE);
        }

        // A header is shown on the first row of each run of waiting or taken calls, judged against
        // the previous row. With rows waiting, waiting, taken, row 0 gets the waiting header, row
        // 1 none and row 2 the active header. The else branch hides any header left over from a
        // recycled row.
        if (isTheFirstWaiting(cursor, cursor.getPosition())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(R.string.waiting_calls);
        }
        else if (isTheFirstTaken(cursor, cursor.getPosition())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(R.string.active_calls);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // A Chronometer counts up from its base on the elapsedRealtime clock, so moving the base
        // back by the call's running time makes it show that time. A duration of 90000 ms displays
        // 01:30 and keeps ticking.
        holder.duration.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(call.getStartedAt()));
        holder.duration.start();

        imgHelper.setImage(holder.agentAvatar, agentContactId);
        holder.agentDisplayName.setText(agentDisplayName);
        // Both avatars carry the call as their tag and report chosen actions to this adapter's
        // onAction.
        holder.agentAvatar.setTag(call);
        holder.agentAvatar.setActionListener(this);

        imgHelper.setImage(holder.callerAvatar, contactId);
        holder.callerAvatar.setTag(call);
        holder.callerAvatar.setActionListener(this);
        // The caller avatar is always clickable.
        holder.callerAvatar.setImageClickable(true);

        // The id view holds the call id as its tag, so code that has the row view can tell which
        // call it shows.
        holder.id.setTag(call.getId());
    }

    private void doActionAddCallerToMyContacts(IFdpQueueCall entry) {
        parentActivity.doActionAddCallerToMyContacts(entry);
    }

    private void doActionAgentDetails(IFdpQueueCall entry) {
        // The queue member is looked up again at tap time rather than taken from what was bound,
        // and that member's contact is then opened.
        parentActivity.showContactDetails(qmemberService.getFdpQueueMember(entry.getQueueMemberId()).getContactId());
    }

    private void doActionBarge(IFdpQueueCall entry) {

        qcallService.doActionBarge(entry.getId(), FDPBargeOption.Barge);

    }

    private void doActionCallerChat(IFdpQueueCall entry) {
        IContact contact = ContactsServiceSimple.getInstance().getContact(entry.getContactId());
        // Opens a chat with the caller's directory contact, closes this screen and then asks the
        // main activity to switch to chats.
        Intent chatIntent = IntentUtils.createChatIntent(contact.getId(), contact.getJid());

        parentActivity.startActivity(chatIntent);
        parentActivity.finish();
        HUDm.swithToChats(parentActivity);
    }

    private void doActionCallerDetails(IFdpQueueCall entry) {
        parentActivity.showContactDetails(entry.getContactId());
    }

    private void doActionCallerEmail(IFdpQueueCall entry) {
        IContact contact = ContactsServiceSimple.getInstance().getContact(entry.getContactId());
        final Intent emailIntent = IntentUtils.createEmailIntent(contact.getEmail());
        final String title = parentActivity.getResources().getString(R.string.send_email);
        parentActivity.startActivity(Intent.createChooser(emailIntent, title));
    }

    private void doActionStartRecord(IFdpQueueCall entry) {
        qcallService.doActionStartRecord(entry.getId());
    }


    private void doActionStopRecord(IFdpQueueCall entry) {
        qcallService.doActionStopRecord(entry.getId());
    }

    private void doActionTakeCall(IFdpQueueCall entry) {
        // Taking a call is done as a transfer of that call to the current user.
        qcallService.doActionTransferToMe(entry.getId());
    }

    private String getAgentDisplayName(Context context, IFdpQueueMember qmember) {
        return qmember.isNull() ? context.getString(R.string.unknown) : context.getString(R.string.name_phone,
                qmember.getDisplayName(), qmember.getExtension());
    }

    /**
     * True only for a taken row that is either first in the list or follows a waiting row. The
     * position must be the cursor's current position, because this row's state is read through
     * getEntry() while the previous row is read by index.
     */
    private boolean isTheFirstTaken(QueueCallCursor cursor, int position) {
        boolean first = false;
        if (cursor.getEntry().getTaken()) {
            if (position == 0) {
                first = true;
            } else {
                IFdpQueueCall prev = cursor.getEntry(position - 1);
                first = !prev.getTaken();
            }
        }

        return first;
    }

    /**
     * Mirror of isTheFirstTaken: true for a waiting row that is either first in the list or
     * follows a taken row.
     */
    private boolean isTheFirstWaiting(QueueCallCursor cursor, int position) {
        boolean first;
        if (cursor.getEntry().getTaken()) {
            first = false;
        }
        else {
            if (position == 0) {
                first = true;
            }
            else {
                IFdpQueueCall prev = cursor.getEntry(position - 1);
                first = prev.getTaken();
            }
        }

        return first;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without attaching to the parent, because the list attaches the returned row
        // itself.
        View view = mInflater.inflate(R.layout.queue_call_row, parent, false);
        ViewHolder holder = new ViewHolder();

        holder.agentDisplayName = (TextView) view.findViewById(R.queue_call_row.agent_display_name);
        holder.waitintText = (TextView) view.findViewById(R.queue_call_row.waiting_label);
        holder.agentAvatar = (QueueCallAgentImageView) view.findViewById(R.queue_call_row.img_agent);
        holder.agentAvatar.setImageClickable();

        holder.callerDisplayName = (TextView) view.findViewById(R.queue_call_row.caller_display_name);
        holder.callerAvatar = (QueueCallCallerImageView) view.findViewById(R.queue_call_row.img_caller);
        holder.callerAvatar.setImageClickable();

        holder.duration = (Chronometer) view.findViewById(R.queue_call_row.duration);
        holder.title = (TextView) view.findViewById(R.queue_call_row.title);
        holder.id = (TextView) view.findViewById(R.queue_call_row.id);

        view.setTag(holder);
        return view;
    }

    @Override
    public void onAction(int actionId, IFdpQueueCall entry) {
        // A null entry is ignored, as is any action id not listed. Ids 1 and 15 both lead to
        // barge.
        if (entry != null) {
            // action ids as delivered by the avatar quick-action windows
            switch (actionId) {
                case 1:
                case 15:
                    doActionBarge(entry);
                    break;
                case 2:
                    doActionAgentDetails(entry);
                    break;
                case 11:
                    doActionCallerChat(entry);
                    break;
                case 13:
                    doActionCallerDetails(entry);
                    break;
                case 12:
                    doActionCallerEmail(entry);
                    break;
                case 14:
                    doActionAddCallerToMyContacts(entry);
                    break;

                case 16:
                    doActionStartRecord(entry);
                    break;
                case 17:
                    doActionStopRecord(entry);
                    break;
                case 10:
                    doActionTakeCall(entry);
                    break;

            }

        }

    }

}
