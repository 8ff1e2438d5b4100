/*
 * Supplies rows for a list of recent talks of one FDPRecentTalkType, reusing the contact-row
 * layout and binding helpers of ContactBasedEntryArrayAdapter. Items come from
 * RecentTalksServiceSimple on every request, unless the inherited filter is active; then the
 * inherited filtered list is used. getView inflates or recycles a row and stores its
 * ContactViewHolder in the shared holder field, which bindView then reads. bindView therefore
 * depends on being called right after getView has set that field.
 */
package com.ixtanex.android.activity.chats.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.contacts.adapter.ContactBasedEntryArrayAdapter;
import com.ixtanex.android.activity.contacts.adapter.ContactViewHolder;
import com.ixtanex.android.widgets.ContactImageView;
import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.recent_talks.RecentTalksServiceSimple;
import com.ixtanex.hudm.R;

import java.util.List;

public class RecentTalksArrayAdapter extends ContactBasedEntryArrayAdapter {

    private final FDPRecentTalkType type;
    
    private final boolean isQuickActionEnabled;

    private final LayoutInflater mInflater;
    
    /**
     * Holds the holder of the row most recently prepared in getView; it is valid only for the
     * bindView call that follows.
     */
    private ContactViewHolder holder;

    public RecentTalksArrayAdapter(ContactListActivity parentActivity, int textViewResourceId, FDPRecentTalkType type,
            boolean isQuickActionEnabled) {
        super(parentActivity, textViewResourceId);

        this.type = type;

        this.isQuickActionEnabled = isQuickActionEnabled;

        mInflater = LayoutInflater.from(parentActivity);
    }

    @Override
    protected void bindView(View view, IContact entry, ViewGroup parent) {

        holder.displayName.setText(entry.getDisplayName());
        // The id view keeps the contact id as its tag rather than as its text.
        holder.id.setTag(entry.getId());

        setView_contact_ids(view, entry, holder);
        setView_contact_data(view, entry, holder);
        setView_images(view, entry, holder);
        setView_statuses(view, entry, holder);
        setView_call_statuses(view, entry, holder);
    }

    @Override
    public int getCount() {
        // When not filtered this re-queries the service, so the count tracks the service's current
        // data.
        return getItems().size();
    }

    @Override
    protected List<IContact> getItems() {
        return isFiltered ? filteredContacts : getItemsRaw();
    }

    @Override
    protected List<IContact> getItemsRaw() {
        RecentTalksServiceSimple s = RecentTalksServiceSimple.getInstance();
        return s.getContactsFiltered(type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.contact_row, parent, false);
            holder = new ContactViewHolder();
            holder.displayName = (TextView) view.findViewById(R.contact.display_name);
            holder.imgCallType = (ImageView) view.findViewById(R.contact.img_call_type);
            holder.id = (TextView) view.findViewById(R.contact._id);
            holder.img = (ContactImageView) view.findViewById(R.contact.img);
            holder.img.setImageClickable();
            // Quick-action mode is 1 when enabled for this list and 0 otherwise.
            holder.img.setMode(isQuickActionEnabled ? 1 : 0);
            holder.xmppStatusText = (TextView) view.findViewById(R.contact.xmpp_status);
            holder.chatIcon = (ImageView) view.findViewById(R.contact.img_chat_status);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set as its tag on inflation.
            holder = (ContactViewHolder) view.getTag();
        }
        IContact contact = getItem(position);

        bindView(view, contact, parent);
        
        return view;
    }

    @Override
    public boolean isVisible(boolean isFiltered) {
        // Only the call-type list hides itself while a filter is applied; every other type stays
        // visible.
        return !(type == FDPRecentTalkType.call && isFiltered);
    }

    /**
     * This list has no item actions and no pause or resume handling.
     */
    @Override
    public void onAction(int itemId, IContact entry) {
        
    }

    @Override
    public void onActivityPause() {
        
    }

    @Override
    public void onActivityResume() {
        
    }
}
