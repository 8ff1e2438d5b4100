/*
 * Base for cursor-backed contact lists. It gives subclasses helpers that each fill part of one
 * contact row: display name, id tag, a fixed generic avatar, chat status text and icon level, and
 * an active-call type icon. Each helper looks its child views up by id on every call, so the row
 * passed in must use the contact_row layout ids.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.hudm.R;

public abstract class ContactBasedCursorAdapter extends CursorAdapter {

    protected final Context context;

    private TextView id;

    public ContactBasedCursorAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
    }

    /**
     * The call icon is hidden unless the contact has a call. A ringing call shows the System type
     * level instead of its own type id, so every ring looks the same whatever the call type.
     */
    protected void setView_call_statuses(View view, IContact contact) {
        ImageView imgCallType = (ImageView)(view.findViewById(R.contact.img_call_type));
        imgCallType.setVisibility(contact.hasCall() ? View.VISIBLE : View.GONE);
        if(contact.hasCall()) {
            final ICall activeCall = contact.getActiveCall();
            int levelId = activeCall.getState() == FDPCallState.Ring ? FDPCallType.System.id : activeCall.getType().id;
            imgCallType.setImageLevel(levelId);
        }
    }

    protected void setView_contact_data(View view, IContact contactEntry) {
        // The assert only fires when assertions are enabled; a null contact gives an empty name.
        assert R.contact.contact_row == view.getId() : "View is not valid ContactEntry!";
        TextView displayName = (TextView)(view.findViewById(R.contact.display_name));
        displayName.setText((null == contactEntry) ? "" : contactEntry.getDisplayName());
    }

    protected void setView_contact_ids(View view, ContactEntry contactEntry) {
        // Stores the contact id as a tag so it can be read back from the row.
        id = (TextView)(view.findViewById(R.contact._id));
        id.setTag(contactEntry.getId());
    }

    protected void setView_images(View view, IContact contactEntry) {
        ImageView imageView = (ImageView)(view.findViewById(R.contact.img));
        // Always the generic small avatar; no per-contact image is loaded here.
        imageView.setImageResource(R.drawable.generic_avatar_small);
    }

    protected void setView_statuses(View view, IContact contact) {
        TextView xmppStatus = (TextView)(view.findViewById(R.contact.xmpp_status));
        ImageView imgChatStatus = (ImageView)(view.findViewById(R.contact.img_chat_status));

        xmppStatus.setText(ChatStatusHelper.getChatStatusDisplayName(contact.getChatLevel()));
        ChatStatusLevel chatl = contact.getChatLevel();
        // The status icon is a level-list drawable, so the chat level number selects the image.
        final int level = chatl.level;
        imgChatStatus.setImageLevel(level);
        imgChatStatus.setVisibility(View.VISIBLE);
    }
}
