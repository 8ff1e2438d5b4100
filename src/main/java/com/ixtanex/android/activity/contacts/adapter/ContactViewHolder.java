/*
 * Holds the views of one contact row. They are looked up once when the row is inflated and kept as
 * the row's tag so recycled rows can reuse them.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.widgets.ContactImageView;

public class ContactViewHolder
{
    public TextView displayName;
    public TextView xmppStatusText;
    public TextView id;
    public ContactImageView img;
    public ImageView imgCallType;
    public ImageView chatIcon;
}
