/*
 * Binds each row of a queue's agent list to a QueueMemberCursor. Every row shows the agent's name
 * and extension, a status icon whose drawable level comes from QueueAgentLevel, and the agent
 * image. An agent on a call also gets the caller's name, number and image and a running call
 * timer; a logged-in free agent gets a ticking time since the last call. Section titles appear on
 * the first row and wherever a logged-out row follows a logged-in one. Taps on the agent or caller
 * image come back through onAction, which starts calls, chats and emails or asks the parent
 * activity for details or agent login.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.queues.QueueDetailsActivity;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.activity.utils.TimeUtils;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.android.widgets.QueueMemberCallerImageView;
import com.ixtanex.android.widgets.QueueMemberImageView;
import com.ixtanex.fdp.QueueAgentLevel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;
import com.ixtanex.hudm.R;

public class QueueAgentCursorAdapter extends CursorAdapter implements EntryImageView.ActionClickListener<IFdpQueueMember>, Chronometer.OnChronometerTickListener {

    private final QueueDetailsActivity parentActivity;
    private final ImageServiceHelper   imgHelper;
    /**
     * Shared by bindView and its helpers: bindView must set it from the row's tag before
     * checkTitle or either bind helper runs, since they all write through it.
     */
    private ViewHolder holder;



    private static class ViewHolder {
        QueueMemberImageView agentImage;
        QueueMemberCallerImageView callerImage;
        Chronometer duration;
        Chronometer status;
        TextView    agentName;
        TextView    caller_name;
        TextView    status_prefix;
        ImageView qIcon;
        TextView id;
        TextView title;
    }

    public QueueAgentCursorAdapter(QueueDetailsActivity parent,QueueMemberCursor c) {
        super(parent,  c);
        parentActivity = parent;
        imgHelper = ImageServiceHelper.getInstance(parent);
    }


    /**
     * Shows the caller's name and phone number and hides the since-last-call status.
     */
    private void bindAgentOnCallView(IFdpQueueMember member, IFdpQueueMemberCall call) {
        holder.caller_name.setText(parentActivity.getString(R.string.name_phone, call.getDisplayName(), call.getPhone()));
        holder.caller_name.setVisibility(View.VISIBLE);

        holder.status_prefix.setVisibility(View.GONE);
        // Rows are recycled, so the status chronometer is stopped and cleared here; if a view last
        // bound to a free agent kept ticking, its tick listener would write the old time back.
        holder.status.stop();
        holder.status.setText("");

        IContact caller = ContactsServiceSimple.getInstance().getContact(call.getContactId());

        // Without a known caller contact the image is hidden, so a recycled row never shows the
        // previous row's caller.
        if (caller.isNull()){
            holder.callerImage.setVisibility(View.GONE);
        }else {
            holder.callerImage.setVisibility(View.VISIBLE);
            imgHelper.setImage(holder.callerImage, caller);
            // The member, not the caller, is tagged; the caller actions 11 to 13 then look the
            // caller up through the member's current call entry.
            holder.callerImage.setTag(member);
            holder.callerImage.setActionListener(this);
        }

        // timer call
        long startedAt = call.getStartedAt();
        // A start time of zero or less hides and stops the timer instead of showing a wrong
        // elapsed value.
        if (startedAt > 0) {
            // A Chronometer shows elapsedRealtime minus its base, so subtracting the value
            // getDuration returns for startedAt makes the display begin at that amount; for
            // example 90000 ms shows 01:30 at once.
            holder.duration.setBase(SystemClock.elapsedRealtime()-HUDmApplication.getInstance().getDuration(startedAt));
            holder.duration.start();
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
            holder.duration.stop();
        }
    }

    /**
     * Handles an agent with no current call, so caller details and the call timer are hidden for
     * this row.
     */
    private void bindFreeAgentView(IFdpQueueMember member, String status) {
        holder.caller_name.setVisibility(View.GONE);
        // if agentOnline - then show how many seconds ago agent answered the last call
        // if agent offline - do not show anything
        if (status.equals("login") || status.equals("login-permanent")) {
            long lastCallTimestamp = member.getFdpQueueMemberStatisticEntry().getLastCallTimestamp();
            if (lastCallTimestamp > 0L) {
                long timeValue = HUDmApplication.getInstance().getDuration(lastCallTimestamp);
                String strTime = TimeUtils.format(parentActivity, timeValue);
                // The base keeps the chronometer running over the right span, but
                // onChronometerTick rewrites the text on every tick from the timestamp stored in
                // the tag.
                holder.status.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(lastCallTimestamp));
                // onChronometerTick casts this tag back to Long, so it must always be the boxed
                // timestamp set here.
                holder.status.setTag(lastCallTimestamp);

                holder.status.setVisibility(View.VISIBLE);
                holder.status.setOnChronometerTickListener(this);
                holder.status_prefix.setVisibility(View.VISIBLE);
                // Sets the formatted text right away so the label is filled before the first tick
                // arrives.
                holder.status.setText(strTime);
                holder.status.start();
            } else {
                holder.status_prefix.setVisibility(View.GONE);
                holder.status.stop();
                holder.status.setText("");
            }
        } else {
            holder.status_prefix.setVisibility(View.GONE);
            holder.status.stop();
            holder.status.setText("");
        }

        // Free agents never show a call timer or caller image, even if the recycled row showed
        // them before.
        holder.duration.setVisibility(View.GONE);
        holder.duration.stop();
        holder.callerImage.setVisibility(View.GONE);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor c) {
        QueueMemberCursor cursor = ((QueueMemberCursor) c);
        IFdpQueueMember member = cursor.getEntry();

        // Must come before checkTitle and the bind helpers, which read the shared holder field.
        holder = (ViewHolder) convertView.getTag();

        holder.agentName.setText(context.getString(R.string.name_phone, member.getDisplayName(), member.getExtension()));

        IFdpQueueMemberCall call = member.getFdpQueueMemberCallEntry();

        String status = member.getFdpQueueMemberStatusEntry().getStatus();

        checkTitle(cursor);

        // isNull on the call entry decides between the free-agent and on-call layouts; both set
        // every widget they use, so recycled rows are fully reset.
        if (call.isNull()) {
            bindFreeAgentView(member, status);
        } else {
            bindAgentOnCallView(member, call);
        }

        // The parsed status level picks the state of the icon's background drawable, so the
        // background has to handle levels.
        QueueAgentLevel qStatus = QueueAgentLevel.parse(status);
        holder.qIcon.getBackground().setLevel(qStatus.level);
        imgHelper.setImage(holder.agentImage, member.getContactId());
        holder.agentImage.setTag(member);
        holder.agentImage.setActionListener(this);
        holder.id.setTag(member.getId());

    }

    /**
     * Row 0 always gets a title, because both checks are true there; later rows get one only where
     * a logged-in row is followed by a logged-out one. Statuses login, login-permanent and then
     * any other status at positions 0 to 2 give "logged in" at 0 and "logged out" at 2, with no
     * title at 1.
     */
    private void checkTitle(QueueMemberCursor cursor) {
        if (isTheFirstLoggedOff(cursor)) {
            holder.title.setText(getSectionTitle(cursor));
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setClickable(false);
        }else if (isTheFirstLoggedIn(cursor)){
            holder.title.setText(getSectionTitle(cursor));
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setClickable(false);
        } else {
            holder.title.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a chat with the caller on the member's current call, then finishes this activity and
     * switches the main screen to chats.
     */
    private void doActionCallerChat(IFdpQueueMember qmember) {
        IContact contact = ContactsServiceSimple.getInstance().getContact(qmember.getFdpQueueMemberCallEntry().getContactId());
        Intent chatIntent = IntentUtils.createChatIntent(contact.getId(), contact.getJid());
        parentActivity.startActivity(chatIntent);
        parentActivity.finish();
        HUDm.swithToChats(parentActivity);

    }

    private void doActionCallerDetails(IFdpQueueMember qmember) {
        parentActivity.showContactDetails (qmember.getFdpQueueMemberCallEntry().getContactId());
    }


    /**
     * Sends the email through a chooser so the user picks the mail app.
     */
    private void doActionCallerEmail(IFdpQueueMember qmember) {
        IContact contact = ContactsServiceSimple.getInstance().getContact(qmember.getFdpQueueMemberCallEntry().getContactId());
        final Intent emailIntent = IntentUtils.createEmailIntent( contact.getEmail());
        String title = parentActivity.getResources().getString(R.string.send_email);
        parentActivity.startActivity(Intent.createChooser(emailIntent, title));
    }

    /**
     * The title follows the current entry's status; an entry with no status entry counts as logged
     * out.
     */
    private String getSectionTitle(QueueMemberCursor cursor) {
        String title;
        IFdpQueueMember entry = cursor.getEntry();
        if (entry.hasFdpQueueMemberStatus()) {
            String status = entry.getFdpQueueMemberStatusEntry().getStatus();
            if (status.equals("login") || status.equals("login-permanent")) {
                title = parentActivity.getString(R.string.logged_in);
            } else {
                title = parentActivity.getString(R.string.logged_out);
            }
        } else {
            title = parentActivity.getString(R.string.logged_out);
        }
        return title;
    }

    /**
     * Only checks for position 0; the title text still comes from that entry's actual status.
     */
    private boolean isTheFirstLoggedIn(QueueMemberCursor cursor) {
        return cursor.getPosition() == 0;
    }

    /**
     * Compares the current entry with the previous one; position 0 returns true, so the first row
     * always gets a title.
     */
    private boolean isTheFirstLoggedOff(QueueMemberCursor cursor) {
        int position = cursor.getPosition();
        if (position != 0) {
            IFdpQueueMember prevEntry = cursor.getEntry(position - 1);
            IFdpQueueMember currEntry = cursor.getEntry();
            String prevStatus = prevEntry.getFdpQueueMemberStatusEntry().getStatus();
            String currStatus = currEntry.getFdpQueueMemberStatusEntry().getStatus();

            boolean isPrevLoggedIn = prevStatus.equals("login") || prevStatus.equals("login-permanent");
            boolean isCurrLoggedIn = currStatus.equals("login") || currStatus.equals("login-permanent");

            return isPrevLoggedIn && !isCurrLoggedIn;
        } else {
            return true;
        }

    }




    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.queue_agent_row, parent, false);
        holder = new ViewHolder();
        holder.agentImage = (QueueMemberImageView) view.findViewById(R.queue_agent_row.agent_img);
        holder.agentImage.setImageClickable();
        holder.agentName = (TextView) view.findViewById(R.queue_agent_row.agent_display_name);
        holder.callerImage = (QueueMemberCallerImageView) view.findViewById(R.queue_agent_row.caller_img);
        holder.callerImage.setImageClickable();
        holder.duration = (Chronometer) view.findViewById(R.queue_agent_row.duration);
        holder.qIcon = (ImageView) view.findViewById(R.queue_agent_row.queue_icon);
        holder.status = (Chronometer) view.findViewById(R.queue_agent_row.status);
        holder.caller_name = (TextView) view.findViewById(R.queue_agent_row.caller_name);
        holder.status_prefix = (TextView) view.findViewById(R.queue_agent_row.status_prefix);
        holder.id = (TextView) view.findViewById(R.queue_agent_row.id);
        holder.title = (TextView) view.findViewById(R.queue_agent_row.title);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onAction(int actionId, IFdpQueueMember qmember) {

        // A null member is ignored, so an image with no tag set cannot start an action.
        if (qmember == null) return;
        // Looked up for every action, including the caller actions 11 to 13, which use the call's
        // contact instead.
        final IContact contact = ContactsServiceSimple.getInstance().getContact(qmember.getContactId());
        // 0-4 act on the agent, 11-13 on the agent's current caller
        switch (actionId) {
            // Starts the call, then switches the main screen to the calls view.
            case 0:
                HUDCallHelper.makeCall(parentActivity, contact);
                HUDm.swithToCalls();
                break;
            case  1:
                Intent chatIntent = IntentUtils.createChatIntent(contact.getId(),contact.getJid());
                parentActivity.startActivity(chatIntent);
                break;
            case 2:
                Intent intent = IntentUtils.createEmailIntent(contact.getEmail());
                String title = parentActivity.getResources().getString(R.string.send_email);
                parentActivity.startActivity(Intent.createChooser(intent, title));
                break;
            case 3:
                parentActivity.showContactDetails(contact.getId());
                break;
            case 4:
                // Asks the parent activity to log the agent in, using the member's id rather than
                // the contact.
                parentActivity.doAgentLogin(qmember.getId());
                break;
            case 13:
                doActionCallerDetails(qmember);
                break;
            case 12:
                doActionCallerEmail(qmember);
                break;
            case 11:
                doActionCallerChat(qmember);
                break;
        }
    }


    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Reads the last-call timestamp stored in the tag by bindFreeAgentView and reformats the
        // elapsed time with TimeUtils on each tick, replacing the chronometer's own text; a
        // timestamp of zero or less clears it.
        Long time = (Long) chronometer.getTag();
        if (time > 0) {
            long timeValue = HUDmApplication.getInstance().getDuration(time);
            String strTime = TimeUtils.format(chronometer.getContext(), timeValue);
            chronometer.setText(strTime);
        } else {
            chronometer.setText("");
        }
    }
}
