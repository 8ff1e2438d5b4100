/*
 * Binds each row of the merged contacts cursor to a page showing the contact's photo, name,
 * extension, mobile number, chat status and an inner gallery of feature widgets. getView inflates
 * or reuses a page, moves the cursor to the position and calls bindView, which writes through the
 * shared holder field, so newView is bypassed. Button clicks are routed to the activity's call,
 * chat, mobile and email actions with the IContact found in the clicked view's tag. The last
 * selected widget index is kept across binds so each page opens on the same widget.
 */
package com.ixtanex.android.activity.contacts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.contacts.adapter.ChatStatusHelper;
import com.ixtanex.android.activity.contacts.adapter.ContactDetailsWidgetAdapter;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.widgets.PagingView;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.NullContact;
import com.ixtanex.hudm.R;

public class ContactDetailsCursorAdapter extends CursorAdapter implements View.OnClickListener
{
    /**
     * Replaced with a new widget adapter for each bound contact; it starts on NullContact.VALUE so
     * it is never null.
     */
    protected ContactDetailsWidgetAdapter contactDetailsWidgetAdapter;
    /**
     * Shared by all pages: selecting widget 2 on one contact makes the next bound page open at
     * widget 2 as well.
     */
    private int selectedWidgetPosition = 0;

    /**
     * View lookups for one inflated page, stored as that page's tag so reused pages skip
     * findViewById.
     */
    protected static class ViewHolder
    {
        TextView chatStatusText;
        ImageView contactImage;
        TextView displayNameText;
        TextView extNumberText;
        TextView mobileText;
        TextView id;
        PagingView paging;
        Gallery widgetGallery;
    }

    /**
     * Points at the holder of the page most recently passed through getView; bindView and its
     * helpers write through it, so it must be set first.
     */
    protected ViewHolder holder;
    protected final ImageServiceHelper imgHelper;
    protected final LayoutInflater inflater;
    private final ContactDetailsActivity parent;
    /**
     * Kept with its concrete type so getEntry can be called; it is the same cursor handed to the
     * superclass.
     */
    private final ContactsMergedCursor cursor;

    public ContactDetailsCursorAdapter(ContactDetailsActivity parent, ContactsMergedCursor cursor)
    {
        super(parent, cursor);
        this.cursor = cursor;
        this.parent = parent;
        inflater = LayoutInflater.from(parent);
        imgHelper = ImageServiceHelper.getInstance(parent);
        contactDetailsWidgetAdapter =  new ContactDetailsWidgetAdapter(this.parent, NullContact.VALUE);
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        final ContactsMergedCursor contactCursor = (ContactsMergedCursor) cursor;
        final IContact contact = contactCursor.getEntry();
        // The tag on the id view is what the activity's processGroupChange reads to find the
        // contact to move.
        holder.id.setTag(contact.getId());
        contactDetailsWidgetAdapter =  new ContactDetailsWidgetAdapter(parent, contact);
        bindWidgetGallery(context, contact);
        updateChatStatus(contact);
        updateContactData(contact);
    }

    /**
     * Links the pager to the widget gallery, records each selection before forwarding it to the
     * pager, then restores the remembered widget index.
     */
    protected void bindWidgetGallery(Context context, IContact contact)
    {
        holder.paging.setAdapterView(holder.widgetGallery);
        final PagingView paging = holder.paging;

        holder.widgetGallery.setAdapter(contactDetailsWidgetAdapter);
        holder.widgetGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                selectedWidgetPosition = position;
                paging.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                paging.onNothingSelected(parent);
            }});

        holder.widgetGallery.setSelection(selectedWidgetPosition);
    }
    
    @Override
    public int getCount()
    {
        return cursor.getCount();
    }
    
    /**
     * Moves the shared cursor, so later reads of its current entry, such as the activity's
     * getCurrentContact, see this row.
     */
    @Override
    public Object getItem(int position)
    {
        cursor.moveToPosition(position);
        return cursor.getEntry();
    }

    /**
     * Replaces the CursorAdapter view creation: a null convertView gets a new page and holder, and
     * a reused one gives back its stored holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.x_contact_details_item, parent, false);
            holder = new ViewHolder();

            holder.widgetGallery = (Gallery) convertView.findViewById(R.x_contact_details_item.features_gallery);
            holder.contactImage = (ImageView) convertView.findViewById(R.x_contact_details_item.img);
            holder.displayNameText = (TextView) convertView.findViewById(R.x_contact_details_item.display_name);
            holder.extNumberText = (TextView) convertView.findViewById(R.x_contact_details_item.ext_number);
            holder.mobileText = (TextView) convertView.findViewById(R.x_contact_details_item.mobile);
            holder.chatStatusText = (TextView) convertView.findViewById(R.x_contact_details_item.chat_custom_status);
            holder.id = (TextView) convertView.findViewById(R.x_contact_details_item.id);
            holder.paging = (PagingView) convertView.findViewById(R.x_contact_details_item.paging);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // bindView reads the entry at the cursor's current row, so the cursor must be moved to
        // this position before binding.
        getCursor().moveToPosition(position);
        bindView(convertView, convertView.getContext(), getCursor());
        return convertView;
    }

    private boolean isExtension(IContact contact)
    {
        return contact.hasExtension();
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        assert false;
        return null;
    }

    /**
     * Each button's tag must hold the IContact to act on; ids not listed are ignored.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.x_contact_details_general.btn_call:
            parent.doCall((IContact) view.getTag());
            break;
        case R.x_contact_details_general.btn_chat:
            parent.doStartChat((IContact) view.getTag());
            break;
        case R.x_contact_details_general.btn_mobile:
            parent.doCallMobile((IContact) view.getTag());
            break;
        case R.x_contact_details_general.btn_email:
            parent.doSendEmail((IContact) view.getTag());
            break;
        }
    }

    /**
     * The chat status text's first compound drawable must be a LevelListDrawable; the contact's
     * chat level selects which image it shows.
     */
    private void updateChatStatus(final IContact contact)
    {
        ChatStatusHelper.setChatStatus(holder.chatStatusText, contact);
        final LevelListDrawable statusImage = (LevelListDrawable) holder.chatStatusText.getCompoundDrawables()[0];
        statusImage.setLevel(contact.getChatLevel().level);
    }
    
    /**
     * Loads the photo by contact id and fills the name, primary extension and mobile number
     * fields.
     */
    private void updateContactData(IContact contact)
    {
        imgHelper.setImageOld(holder.contactImage, contact.getId());
        holder.displayNameText.setText(contact.getDisplayName());
        holder.extNumberText.setText(contact.getPrimaryExtension());
        holder.mobileText.setText(contact.getPhoneMobile());
    }
}
