/*
 * Binds rows of the chat session list from a ChatSessionCursor. Each row shows the session's
 * contact, its last incoming message and an unread badge, plus a delete checkbox in edit mode.
 * newView builds a ViewHolder and bindView reads it back into the shared holder field. markReaded,
 * markUnreaded and setLastMessage act on that field, so they only work inside bindView after it is
 * set. Checked session ids gather in a set exposed through getCheckedPids, and actions on the
 * contact image go back to the ChatsActivity through onAction.
 */
package com.ixtanex.android.activity.chats.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixtanex.android.activity.ActivityObserver;
import com.ixtanex.android.activity.chats.ChatsActivity;
import com.ixtanex.android.activity.contacts.adapter.ContactBasedCursorAdapter;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.widgets.ContactImageView;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.utils.ChatSessionUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ChatSessionCursorAdapter extends ContactBasedCursorAdapter implements View.OnClickListener,
        EntryImageView.ActionClickListener<IContact>, ActivityObserver, CompoundButton.OnCheckedChangeListener {

    private static class ViewHolder {

        TextView sessionIdView;
        CheckBox checkDelete;
        View contactRow;

        ContactImageView img;
        TextView displayName;
        TextView lastMessage;
        TextView unreadMessagesCount;
    }

    /**
     * Holds the holder of whichever row was created or bound last; onActivityPause and
     * onActivityResume act only on that row's image.
     */
    private ViewHolder holder;
    /**
     * Ids of sessions whose delete box is ticked; kept across rebinding so checkbox state survives
     * view reuse, and emptied whenever edit mode changes.
     */
    private final Set<MetaPID> mCheckedPids;
    private final LayoutInflater inflater;
    private boolean mIsEditMode;

    private final ChatsActivity parentActivity;
    private final ImageServiceHelper imgHelper;
    private final ContactService contactService;

    public ChatSessionCursorAdapter(ChatsActivity parentActivity, Cursor cursor) {
        super(parentActivity, cursor);
        this.parentActivity = parentActivity;

        contactService = ContactsServiceSimple.getInstance();

        this.imgHelper = ImageServiceHelper.getInstance(context);

        inflater = LayoutInflater.from(context);
        mCheckedPids = new HashSet<MetaPID>();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ChatSessionCursor c = (ChatSessionCursor) cursor;
        IChatSession chatSession = c.getEntry();
        MetaPID sessionId = chatSession.getId();
        // The contact is looked up by the session id itself.
        IContact contact = contactService.getContact(sessionId);
        holder = (ViewHolder) view.getTag();

        // The tag is set before setChecked because setChecked fires onCheckedChanged, which reads
        // the tag; set later, it would add or remove the previous session's id on a recycled row.
        holder.checkDelete.setTag(sessionId);
        holder.checkDelete.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        holder.checkDelete.setChecked(mCheckedPids.contains(sessionId));

        setView_contact_data(holder.contactRow, contact);
        setView_images(holder, contact);
        setView_call_statuses(holder.contactRow,  contact); // this is for user details (user status)
        setView_statuses(holder.contactRow,  contact); // this is for presence
        // Must follow the holder assignment above, since it styles the row through the holder
        // field.
        setLastMessage(chatSession);

        holder.sessionIdView.setTag(sessionId);
    }

    protected IChatSession getChatSession(int position) {
        ChatSessionCursor chatSessionCursor = (ChatSessionCursor) getCursor();
        // Repositions the adapter's cursor as a side effect before reading the entry.
        chatSessionCursor.moveToPosition(position);
        return chatSessionCursor.getEntry();
    }

    public Iterator<MetaPID> getCheckedPids() {
        return mCheckedPids.iterator();
    }

    protected int getItemLayoutResource() {
        return R.layout.chat_session_row;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    private void markReaded() {
        holder.displayName.setTextAppearance(context, R.style.HUD_Text_ContactData_Top_Read);
        holder.lastMessage.setTextAppearance(context, R.style.HUD_Text_ContactData_Bottom_Read);
        holder.unreadMessagesCount.setVisibility(View.GONE);
    }

    private void markUnreaded() {
        holder.displayName.setTextAppearance(context, R.style.HUD_Text_ContactData_Top_Unread);
        holder.lastMessage.setTextAppearance(context, R.style.HUD_Text_ContactData_Bottom_Unread);
        holder.unreadMessagesCount.setVisibility(View.VISIBLE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = inflater.inflate(getItemLayoutResource(), parent, false);

        holder = new ViewHolder();
        holder.sessionIdView = (TextView) convertView.findViewById(R.chat_session_row.id);
        holder.checkDelete = (CheckBox) convertView.findViewById(R.chat_session_row.checkDelete);
        // The adapter itself listens, keeping mCheckedPids in step with each checkbox.
        holder.checkDelete.setOnCheckedChangeListener(this);
        holder.contactRow = convertView.findViewById(R.contact.contact_row);
        holder.displayName = (TextView) holder.contactRow.findViewById(R.contact.display_name);
        holder.img = (ContactImageView) convertView.findViewById(R.contact.img);
        holder.img.setImageClickable();
        // The view with the xmpp_status id shows the last message text in this row.
        holder.lastMessage = (TextView) convertView.findViewById(R.contact.xmpp_status);
        holder.unreadMessagesCount = (TextView) convertView.findViewById(R.contact.indicator);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void onAction(int actionId, IContact contact) {
        if (contact == null) {
            return;
        }
        switch (actionId) {
            case 0: // call mobile
                parentActivity.doCallMobile(contact);
                break;
            case 1: // default call
                parentActivity.doCall(contact);
                break;
            case 3: // open contact
                parentActivity.showContactDetails(contact.getId());
                break;
            case 4: { // open chat session
                // Opens the chat for the contact using both its id and its jid.
                Intent chatIntent = IntentUtils.createChatIntent(contact.getId(), contact.getJid());
                parentActivity.startActivity(chatIntent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityPause() {
        // Only the most recently bound row's image is detached; other rows keep this listener
        // until they are rebound.
        if (holder != null && holder.img != null) {
            holder.img.setActionListener(null);
        }
    }

    @Override
    public void onActivityResume() {
        if (holder != null && holder.img != null) {
            holder.img.setActionListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag holds the session id set in bindView.
        MetaPID pid = (MetaPID) buttonView.getTag();
        if (isChecked) {
            mCheckedPids.add(pid);
        } else {
            mCheckedPids.remove(pid);
        }
    }

    @Override
    public void onClick(View view) {
        MetaPID contactId = (MetaPID) view.getTag();
        switch (view.getId()) {
            case R.contact.img:
                parentActivity.showContactDetails(contactId);
                break;
            default:
                break;
        }
    }

    public void setEditMode(boolean isEdit) {
        // Nothing happens when the mode is unchanged, so checked ids survive repeated calls with
        // the same value.
        boolean isEditModeChanged = isEdit != mIsEditMode;
        if (isEditModeChanged) {
            mIsEditMode = isEdit;
            // Rebinding is requested so each row shows or hides its checkbox, and the checked set
            // is emptied on every mode change.
            notifyDataSetChanged();
            mCheckedPids.clear();
        }
    }

    private void setLastMessage(IChatSession chatSession) {
        // Shows the last incoming message, or empty text when there is none. A session with unread
        // count 3 gets the unread styles and a badge of 3; a count of 0 gets the read styles with
        // the badge hidden.
        IChatMessage lastMessage = ChatSessionUtils.getLastIncomingMessage(parentActivity,
                chatSession.getId());
        boolean isNull = lastMessage.isNull();
        holder.lastMessage.setText(isNull ? "" : lastMessage.getTextPlain());
        if (chatSession.getUnreadCount() > 0) {
            markUnreaded();
            holder.unreadMessagesCount.setText(String.valueOf(chatSession.getUnreadCount()));
        } else {
            markReaded();
        }
    }

    protected void setView_images(ViewHolder _holder, IContact contactEntry) {
        imgHelper.setImage(_holder.img, contactEntry);
        // The image view's tag is the contact itself, and the adapter handles its actions through
        // onAction.
        _holder.img.setTag(contactEntry);
        _holder.img.setActionListener(this);
    }

}
