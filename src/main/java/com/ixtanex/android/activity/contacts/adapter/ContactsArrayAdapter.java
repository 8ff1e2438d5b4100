/*
 * Adapts the contacts of one group into list rows. It keeps its own copy of the group's contacts,
 * which is re-sorted by the chosen mode only when the group is the all-contacts group. getView
 * inflates or reuses a row, caches its views in a ContactViewHolder and binds the contact. While
 * the parent list's tag reports scrolling, avatar loading is skipped. isVisible and showHeader
 * decide whether the group's section and header appear for the current sort mode, and onAction
 * routes quick-action ids to the activity.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.contacts.ContactListActivity;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.widgets.ContactImageView;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.hudm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsArrayAdapter extends ContactBasedEntryArrayAdapter
{

    private final ContactListActivity parentActivity;

    private final LayoutInflater inflater;
    /**
     * Holder of the row most recently inflated or reused by getView. bindView and the pause/resume
     * hooks act on this single holder, so bindView must run right after getView sets it.
     */
    private ContactViewHolder holder;
    private final boolean isQuickActionEnabled;
    final boolean isHuddy;
    final boolean isHideWhenEmpty;

    private final ImageServiceHelper imgHelper;

    private final List<IContact> contacts;
    private ContactSortMode sortMode;
    private final IGroup group;


    public ContactsArrayAdapter(ContactListActivity parentActivity, int textViewResourceId, IGroup group, boolean enableQuickAction, ContactSortMode sortMode)
    {
        super(parentActivity, textViewResourceId);

        this.parentActivity = parentActivity;
        this.group = group;
        this.isHuddy = group.isHuddy();
        this.isHideWhenEmpty = group.isHideWhenEmpty();
        this.sortMode = sortMode;

        // Sorting acts on this copy, so the group's own list keeps its order, and later changes to
        // the group's contacts are not seen here.
        this.contacts = new ArrayList<IContact>(group.getContacts());
        // Sorting runs before init so that the first redraw already shows the sorted order.
        doSortContactsIfAll();

        this.imgHelper = ImageServiceHelper.getInstance(parentActivity);

        this.inflater = LayoutInflater.from(parentActivity);

        this.isQuickActionEnabled = enableQuickAction;

        init();
    }

	private void bindContactData(View convertView, IContact contact)
    {
        setView_images(convertView, contact, holder);

        setView_statuses(convertView, contact, holder);

        setView_call_statuses(convertView, contact, holder);
    }

    @Override
    protected void bindView(View convertView, IContact contact, ViewGroup parent)
    {
        holder.displayName.setText(contact.getDisplayName());
        holder.id.setTag(contact.getId());

        // When set, the parent's tag is read as a Boolean scroll flag. With no tag, the full row,
        // avatar included, is always bound.
        Object tag = parent.getTag();
        if (tag != null)
        {
            bindViewImproved(convertView, contact, parent);
        }
        else
        {
            bindContactData(convertView, contact);
        }
    }

    // While the list is scrolling, avatars are replaced by the empty one
	private void bindViewImproved(View convertView, IContact contact, ViewGroup parent)
    {
        Boolean isScrolling = (Boolean)parent.getTag();

        if (!isScrolling)
            bindContactData(convertView, contact);
        else
        {
            // While scrolling, the empty avatar is shown instead of loading the contact's image,
            // but status and call icons are still bound so they stay current.
            holder.img.setImageBitmap(imgHelper.getEmptyAvatar());

            setView_statuses(convertView, contact, holder);

            setView_call_statuses(convertView, contact, holder);
        }
    }

    @Override
    protected List<IContact> getItems() {
        // While a search is active, rows come from the filtered list; otherwise they come from the
        // full sorted copy.
        return isFiltered ? filteredContacts : contacts;
    }

    @Override
    protected List<IContact> getItemsRaw() {
        return contacts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.contact_row, parent, false);
            holder = new ContactViewHolder();

            holder.displayName = (TextView) convertView.findViewById(R.contact.display_name);
            holder.imgCallType = (ImageView) convertView.findViewById(R.contact.img_call_type);
            holder.id = (TextView) convertView.findViewById(R.contact._id);
            holder.img = (ContactImageView) convertView.findViewById(R.contact.img);
            holder.img.setImageClickable();
            // Image mode 1 enables quick actions on the avatar; mode 0 leaves them off.
            holder.img.setMode(isQuickActionEnabled ? 1 : 0);
            holder.xmppStatusText = (TextView) convertView.findViewById(R.contact.xmpp_status);
            holder.chatIcon = (ImageView) convertView.findViewById(R.contact.img_chat_status);
            // Storing the holder as the tag lets the else branch recover it when this view is
            // recycled.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // getItem reads through getItems, so while filtered, position indexes the filtered list.
        IContact contact = getItem(position);

        bindView(convertView, contact, parent);

        return convertView;
    }

    @Override
    public boolean isVisible(boolean filterMode) {
        boolean visible = false;
        // The group is hidden if it is empty and marked hide-when-empty, or if it is a huddy group
        // during filtering. Otherwise the sort mode decides. FAVORITES shows the favorite group
        // and the all-contacts group, and GROUPS shows only ordinary groups. Any other mode shows
        // only the all-contacts group; for example, under NAME a favorite group is hidden.
        if ((!getItems().isEmpty() || !isHideWhenEmpty)
                && !(isHuddy && filterMode)) {
            switch (sortMode) {
                case FAVORITES:
                    visible = group.isFavorite() || group.isAllGroup();
                    break;
                case GROUPS:
                    visible = !group.isFavorite() && !group.isAllGroup();
                    break;
                default:
                    visible = group.isAllGroup();
                    break;
            }
        }
        return visible;
    }

    @Override
    public void onAction(int actionId, IContact contact)
    {
        if (contact != null)
        {

            // Action ids map as follows: 0 is a mobile call, 1 is a call, 3 opens details and 4
            // opens chat. Any other id, including 2, is ignored.
            switch (actionId)
            {
                case 0:
                    parentActivity.doCallMobile(contact, actionId);
                    break;
                case 1:
                    parentActivity.doCall(contact, actionId);
                    break;
                case 3:
                    parentActivity.showContactDetails(contact.getId());
                    break;
                case 4:
                    parentActivity.doChat(contact.getId(), contact.getJid());
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onActivityPause() {
        // Only the last-bound holder's avatar loses its listener. isQuickActionEnabled must match
        // the value used at resume so listeners are paired.
        if (holder != null && holder.img != null && isQuickActionEnabled)
            holder.img.setActionListener(null);
    }

    @Override
    public void onActivityResume() {
        if (holder != null && holder.img != null && isQuickActionEnabled)
            holder.img.setActionListener(this);
    }

    public boolean showHeader() {
        // Every group except the all-contacts group has a header; the all-contacts group gets one
        // too in FAVORITES mode.
        return !group.isAllGroup() || sortMode== ContactSortMode.FAVORITES;
    }

    /**
     * This does not redraw, so callers refresh the list afterwards for the new order to show.
     */
    public void sortBy(ContactSortMode sortMode) {
        this.sortMode = sortMode;
        doSortContactsIfAll();
    }

    private void doSortContactsIfAll() {
        // Only the all-contacts group is sorted here, and GROUPS mode never triggers a sort.
        // Switching back to GROUPS leaves the list in the order of the last sort.
        if (sortMode != ContactSortMode.GROUPS && group.isAllGroup())
            Collections.sort(contacts, getSortComparator(sortMode));
    }

    protected Comparator<IContact> getSortComparator(ContactSortMode sortMode) {
        Comparator<IContact> comparator;
        switch (sortMode) {
            case NAME:
                comparator = ContactsCursor.nameComparator;
                break;
            case FAVORITES:
                comparator = ContactsCursor.favoritesComparator;
                break;
            case CALL_STATUS:
                comparator = ContactsCursor.callStatusComparator;
                break;
            case CHAT_STATUS:
                comparator = ContactsCursor.chatStatusComparator;
                break;
            case GROUPS:
            default:
                comparator = ContactsCursor.groupsComparator;
                break;
        }
        return comparator;
    }

}
