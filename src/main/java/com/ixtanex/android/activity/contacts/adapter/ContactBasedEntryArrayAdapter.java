/*
 * Base for list adapters over in-memory IContact entries. It adds query filtering and per-row
 * binding helpers that write through a ContactViewHolder instead of looking views up again. search
 * fills filteredContacts from the raw items and sets the inherited isFiltered flag. The adapter
 * registers itself as the action listener of each avatar image.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.app.Activity;
import android.view.View;

import com.ixtanex.android.activity.ActivityObserver;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactBasedEntryArrayAdapter extends EntryArrayAdapter<IContact> implements EntryImageView.ActionClickListener<IContact>, ActivityObserver {

    protected final ImageServiceHelper imgHelper;

    /**
     * Matches from the last non-blank search; the list is rebuilt on every such search.
     */
    protected final List<IContact> filteredContacts;

    public ContactBasedEntryArrayAdapter(Activity parentActivity, int textViewResourceId) {
        super(parentActivity, textViewResourceId);
        imgHelper = ImageServiceHelper.getInstance(parentActivity);
        filteredContacts = new ArrayList<IContact>();
    }

    @Override
    public void search(String query) {
        // A blank query only clears the flag; the old matches stay in filteredContacts.
        if (HUDUtils.isBlank(query)) {
            isFiltered = false;
        } else {
            filteredContacts.clear();
            // Linear scan that keeps raw order. For example, with three contacts where only the
            // second passes EntryUtils.passQuery, the filtered list holds just that one.
            for (int i = 0, size = getItemsRaw().size(); i < size; i++) {
                IContact entry = getItemsRaw().get(i);
                if (EntryUtils.passQuery(entry, query)) {
                    filteredContacts.add(entry);
                }
            }
            isFiltered = true;
        }
    }

    protected void setView_call_statuses(View view, IContact contact, ContactViewHolder h) {
        boolean isCall = contact.hasCall();
        h.imgCallType.setVisibility(isCall ? View.VISIBLE : View.GONE);
        if(contact.hasCall()) {
            final ICall activeCall = contact.getActiveCall();
            final FDPCallType t = activeCall.getType();
            // A call with no type maps to level 0; a ringing call always uses the System type
            // level.
            int typeId = (t == null) ? 0 : t.id;
            int levelId = activeCall.getState() == FDPCallState.Ring ? FDPCallType.System.id : typeId;
            h.imgCallType.setImageLevel(levelId);
        }
    }

    protected void setView_contact_data(View view, IContact contact, ContactViewHolder h) {
        assert R.contact.contact_row == view.getId() : "View is not valid ContactEntry!";
        h.displayName.setText(contact.getDisplayName());
    }

    protected void setView_contact_ids(View view, IContact contact, ContactViewHolder h) {
        h.id.setTag(contact.getId());
    }

    protected void setView_images(View view, IContact contactEntry, ContactViewHolder h) {
        imgHelper.setImage(h.img, contactEntry);
        // The contact tag lets the avatar's action callback know which entry was tapped.
        h.img.setTag(contactEntry);
        h.img.setActionListener(this);
    }

    protected void setView_statuses(View view, IContact contact, ContactViewHolder h) {
        ChatStatusHelper.setChatStatus(h.xmppStatusText, contact);

        ChatStatusLevel chatl = contact.getChatLevel();
        // The chat level number selects the icon in the level-list drawable.
        final int level = chatl.level;
        h.chatIcon.setImageLevel(level);
    }
}
