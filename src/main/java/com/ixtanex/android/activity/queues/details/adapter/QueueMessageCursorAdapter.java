/*
 * Renders queue messages as chat-style rows and handles actions on their sender avatars. Each row
 * holds both an incoming and an outgoing half. bindView looks up the sender's contact and, when
 * isMy() reports it as the user's own, shows the outgoing half; otherwise it shows the incoming
 * half with the sender's name. Both avatars send chosen actions to onAction, which looks up the
 * sender again and calls, chats, emails, shows details or deletes the message through the owning
 * QueueDetailsActivity.
 */
package com.ixtanex.android.activity.queues.details.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.queues.QueueDetailsActivity;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.android.widgets.QueueMessageSenderImageView;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.queuemessages.IFdpQueueMessage;
import com.ixtanex.fdp.feed.queuemessages.QueueMessageServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class QueueMessageCursorAdapter extends CursorAdapter implements EntryImageView.ActionClickListener<IFdpQueueMessage> {


    private final StringBuilder strBuilder = new StringBuilder();
    private final ImageServiceHelper imgHelper;
    private final QueueDetailsActivity parentActivity;

    /**
     * Views for both halves of one row. bindView hides whichever half does not apply, so a
     * recycled row never shows both.
     */
    private static class ViewHolder {
        // incoming
        TextView displayName;
        TextView message;
        TextView sentTime;
        RelativeLayout messageContent;
        QueueMessageSenderImageView senderImage;
        TextView id;

        // me outgoing
        TextView myMessage;
        TextView mySentTime;
        RelativeLayout myMessageContent;
        QueueMessageSenderImageView myImage;
    }

    public QueueMessageCursorAdapter(QueueDetailsActivity parent, QueueMessageCursor c) {
        super(parent, c);
        imgHelper = ImageServiceHelper.getInstance(parent);
        this.parentActivity = parent;
    }

    @Override
    public void bindView(View convertView, Context context, Cursor c) {
        QueueMessageCursor cursor = (QueueMessageCursor) c;
        IFdpQueueMessage message = cursor.getEntry();
        ViewHolder holder = (ViewHolder) convertView.getTag();
        MetaPID senderId = message.getSender();
        // The contact decides which half is used and supplies the incoming name, so it is fetched
        // before either branch.
        IContact contact = ContactsServiceSimple.getInstance().getContact(senderId);

        // The message time is shifted from server to client time before it is formatted in short
        // form.
        final String sentTime = getSentTime(context, message);

        if (contact.isMy()) {
            holder.myMessage.setText(message.getMessage());
            holder.mySentTime.setText(sentTime);
            QueueMessageSenderImageView qmsImg = holder.myImage;
            imgHelper.setImage(qmsImg, senderId);
            // The listener, tag and quick-action window listener are set again on every bind,
            // because a recycled row may show a different message.
            qmsImg.setActionListener(this);
            qmsImg.setVisibility(View.VISIBLE);
            qmsImg.setTag(message);
            qmsImg.setQuickActionWindowListener(parentActivity);

            // Hiding the incoming half and its avatar is what lets one row layout serve both
            // directions.
            holder.messageContent.setVisibility(View.GONE);
            holder.senderImage.setVisibility(View.GONE);

            holder.myMessageContent.setVisibility(View.VISIBLE);
        } else {
            holder.displayName.setText(contact.getDisplayName());
            holder.message.setText(message.getMessage());
            holder.sentTime.setText(sentTime);
            QueueMessageSenderImageView qmsImg = holder.senderImage;
            imgHelper.setImage(qmsImg, senderId);
            qmsImg.setActionListener(this);
            qmsImg.setVisibility(View.VISIBLE);
            qmsImg.setTag(message);
            qmsImg.setQuickActionWindowListener(parentActivity);

            holder.messageContent.setVisibility(View.VISIBLE);
            holder.myImage.setVisibility(View.GONE);
            holder.myMessageContent.setVisibility(View.GONE);
        }

        // The id view carries the message id as its tag, so code that has the row view can tell
        // which message it shows.
        holder.id.setTag(message.getId());
    }

    private String getSentTime(Context context, IFdpQueueMessage message) {
        return DateUtils.getDateTimeShort(parentActivity,
                HUDmApplication.getInstance().calculateServer2ClientTime(message.getTime()));
    }


    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.queue_message_row, parent, false);

        ViewHolder holder = new ViewHolder();
        // incoming
        holder.displayName = (TextView) view.findViewById(R.queue_message_row.display_name);
        holder.message = (TextView) view.findViewById(R.queue_message_row.text);
        holder.sentTime = (TextView) view.findViewById(R.queue_message_row.sent_time);
        holder.senderImage = (QueueMessageSenderImageView) view.findViewById(R.queue_message_row.sender_img);
        holder.senderImage.setImageClickable();
        holder.messageContent = (RelativeLayout) view.findViewById(R.queue_message_row.message_content);

        holder.id = (TextView) view.findViewById(R.queue_message_row.id);

        // outgoing
        holder.myMessage = (TextView) view.findViewById(R.queue_message_row_me.text);
        holder.mySentTime = (TextView) view.findViewById(R.queue_message_row_me.sent_time);
        holder.myImage = (QueueMessageSenderImageView) view.findViewById(R.queue_message_row_me.sender_img);
        holder.myImage.setImageClickable();
        holder.myMessageContent = (RelativeLayout) view.findViewById(R.queue_message_row_me.message_content);

        // bindView casts this tag back to ViewHolder, so every row it binds must have been created
        // here.
        view.setTag(holder);
        return view;
    }


    @Override
    public void onAction(int actionId, IFdpQueueMessage message) {
        // A null message is ignored. Otherwise the sender's contact is looked up once and used by
        // whichever action is chosen.
        if (message != null) {
            MetaPID contactId = message.getSender();
            IContact contact = ContactsServiceSimple.getInstance().getContact(contactId);
            // action ids as delivered by the sender avatar quick-action window
            switch (actionId) {
                // Placing a call or opening a chat closes this screen and switches the main screen
                // to calls or chats.
                case 0:
                    HUDCallHelper.makeCall(parentActivity, contact);
                    parentActivity.finish();
                    HUDm.swithToCalls();
                    break;
                case 1:
                    Intent chatIntent = IntentUtils.createChatIntent(contact.getId(), contact.getJid());
                    parentActivity.startActivity(chatIntent);
                    parentActivity.finish();
                    HUDm.swithToChats(parentActivity);
                    break;
                case 3:
                    parentActivity.showContactDetails(contact.getId());
                    break;
                case 2:
                    // The email intent is wrapped in a chooser titled with the send-email string.
                    final Intent emailIntent = IntentUtils.createEmailIntent(contact.getEmail());
                    final String title = parentActivity.getResources().getString(R.string.send_email);
                    parentActivity.startActivity(Intent.createChooser(emailIntent, title));
                    break;
                case 4:
                    // Deletion passes the id that getRealPid resolves from the message id, not the
                    // message id itself. Action ids not listed do nothing.
                    parentActivity.deleteMessage(QueueMessageServiceSimple.getInstance().getRealPid(message.getId()));

                    break;
            }

        }

    }


}
