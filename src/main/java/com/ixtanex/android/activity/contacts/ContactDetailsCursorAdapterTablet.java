/*
 * Fills one row of the contact details list with the tablet layout, which adds a call-info panel
 * and a row of general action buttons to what the base adapter binds. getView inflates the tablet
 * row once for each recycled view and caches its widgets in a tablet holder stored as the view's
 * tag. It then moves the cursor to the position and calls bindView. bindView lets the superclass
 * bind first, then reads the contact from the merged cursor and fills the call panel and the
 * general buttons. Whether each button is enabled comes from the permissions utility or the
 * contacts service, and its clicks go to this adapter or to the widget adapter.
 */
package com.ixtanex.android.activity.contacts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.hudm.R;
import com.ixtanex.util.HUDPermissionsUtils;

public class ContactDetailsCursorAdapterTablet extends ContactDetailsCursorAdapter {

    /**
     * Adds the tablet-only buttons to the base holder's fields, and getView fills all of them
     * together when it inflates a new row.
     */
    private static final class TabletViewHolder extends ViewHolder {
        private View btnEmail;
        private View btnMobile;
        private View btnCall;
        private View btnChat;

        private View btnBarge;
        private View btnMonitor;
        private View btnWhisper;
        private View btnRecord;
        private View btnXfer;
    }

    public ContactDetailsCursorAdapterTablet(ContactDetailsActivity activity, ContactsMergedCursor c) {
        super(activity, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The superclass binds first, and the tablet panels are then filled on the same row view.
        super.bindView(view, context, cursor);
        // The cast needs the cursor to be a ContactsMergedCursor, like the one passed to the
        // constructor; any other cursor type throws ClassCastException here.
        ContactsMergedCursor mergedCursor = (ContactsMergedCursor) cursor;
        IContact contact = mergedCursor.getEntry();
        
        bindViewCallInfo(view, contact);

        bindViewGeneral(view, contact);
    }

    /**
     * Fills the call panel from the active call, using the contact looked up by the call's contact
     * id for the picture, extension, chat status and permission checks.
     */
    private void bindViewCallInfo(View view, ICall activeCall) {
        ImageView callerImage = (ImageView)view.findViewById(R.x_contact_details_call_info.caller_img);
        TextView callerName = (TextView)view.findViewById(R.x_contact_details_call_info.caller_name);
        TextView callerExt = (TextView)view.findViewById(R.x_contact_details_call_info.caller_ext);
        ImageView callerChatIcon = (ImageView)view.findViewById(R.x_contact_details_call_info.caller_chat_status);
        TextView callerMobile = (TextView)view.findViewById(R.x_contact_details_call_info.caller_mobile);

        ImageView iconSpyImage = (ImageView)view.findViewById(R.x_contact_details_call_info.icon_spy);

        Button btnSpy = (Button)view.findViewById(R.x_contact_details_call_info.btn_spy);
        Button btnBarge = (Button)view.findViewById(R.x_contact_details_call_info.btn_barge);
        Button btnWhisper = (Button)view.findViewById(R.x_contact_details_call_info.btn_whisper);
        Button btnMonitor = (Button)view.findViewById(R.x_contact_details_call_info.btn_monitor);
        Button btnRecord = (Button)view.findViewById(R.x_contact_details_call_info.btn_record);
        Button btnTransfer = (Button)view.findViewById(R.x_contact_details_call_info.btn_xfer);

        // The result is checked with isNull() rather than compared to null, so an unknown caller
        // still yields an object whose getters are called below.
        IContact caller = ContactsServiceSimple.getInstance().getContact(activeCall.getContactId());

        imgHelper.setImage(callerImage, caller);
        callerName.setText(activeCall.getDisplayName());
        // For an unknown caller this extension is replaced by the call's raw phone number a few
        // lines down.
        callerExt.setText(caller.getPrimaryExtension());
        if (caller.isNull()) {
            // Unknown caller: no chat status or mobile, show the raw phone number instead
            callerChatIcon.setVisibility(View.GONE);
            callerMobile.setText("");
            callerExt.setText(activeCall.getPhone());
        } else {
            callerChatIcon.setImageLevel(caller.getChatLevel().level);
            callerMobile.setText(caller.getPhoneMobile());
        }
        
        // The spy icon is shown only when the call carries a barge option other than None, and the
        // option's id picks the icon's level.
        boolean spyCall = activeCall.getBarge() != FDPBargeOption.None;
        iconSpyImage.setVisibility(spyCall ? View.VISIBLE : View.GONE);
        if (spyCall)
            iconSpyImage.setImageLevel(activeCall.getBarge().id);

        // The spy button is always disabled in this layout, whatever the call state.
        btnSpy.setEnabled(false);
        
        // All three flags compare the same value, so at most one of barge, monitor and whisper is
        // true, and at most one button gets background level 1.
        boolean meBarged = activeCall.getBargedByMeOptions() == FDPBargeOption.Barge;
        boolean meMonitored = activeCall.getBargedByMeOptions() == FDPBargeOption.Monitor;
        boolean meWhispered = activeCall.getBargedByMeOptions() == FDPBargeOption.Whisper;
        
        btnBarge.getBackground().setLevel(meBarged ? 1 : 0);
        // The tag stores the Boolean state on the button itself, next to the background level that
        // shows it.
        btnBarge.setTag(meBarged);
        btnBarge.setEnabled(HUDPermissionsUtils.getInstance().isBargeEnabled(activeCall, caller));
        
        btnMonitor.getBackground().setLevel(meMonitored ? 1 : 0);
        btnMonitor.setTag(meMonitored);
        btnMonitor.setEnabled(HUDPermissionsUtils.getInstance().isMonitorEnabled(activeCall, caller));
        
        btnWhisper.getBackground().setLevel(meWhispered ? 1 : 0);
        btnWhisper.setTag(meWhispered);
        btnWhisper.setEnabled(HUDPermissionsUtils.getInstance().isWhisperEnabled(activeCall, caller));
        
        // Index 0 of getCompoundDrawables is the left drawable, and the cast needs it to be a
        // LevelListDrawable; level 1 marks a recorded call, level 0 one that is not recorded.
        LevelListDrawable recordIcon = (LevelListDrawable) btnRecord.getCompoundDrawables()[0];
        recordIcon.setLevel(activeCall.getRecorded() ? 1 : 0);
        btnRecord.setEnabled(HUDPermissionsUtils.getInstance().isRecordEnabled(activeCall));

        // Unlike the other checks, the transfer check also needs a Context, taken from the row
        // view.
        btnTransfer.setEnabled(HUDPermissionsUtils.getInstance().isXferFromEnabled(view.getContext(), activeCall));

        // The five call-control buttons share the widget adapter as click listener, and they are
        // set on every bind so a recycled row gets the current listener.
        btnRecord.setOnClickListener(contactDetailsWidgetAdapter);
        btnTransfer.setOnClickListener(contactDetailsWidgetAdapter);
        btnBarge.setOnClickListener(contactDetailsWidgetAdapter);
        btnWhisper.setOnClickListener(contactDetailsWidgetAdapter);
        btnMonitor.setOnClickListener(contactDetailsWidgetAdapter);
    }

    /**
     * Exactly one of the two background views is visible, the call one when the contact has a call
     * and the empty one otherwise, and dithering is turned on only for the visible one.
     */
    private void bindViewCallInfo(View view, IContact contact){
        if (contact.hasCall()) {
            view.findViewById(R.x_contact_details_call_info.emptyDither).setVisibility(View.GONE);
            view.findViewById(R.x_contact_details_call_info.callDither).setVisibility(View.VISIBLE);

            bindViewCallInfo(view, contact.getActiveCall());

            GUIUtils.enableBackgroundDithering(view, R.x_contact_details_call_info.callDither);
        }
        else {
            view.findViewById(R.x_contact_details_call_info.emptyDither).setVisibility(View.VISIBLE);
            view.findViewById(R.x_contact_details_call_info.callDither).setVisibility(View.GONE);

            GUIUtils.enableBackgroundDithering(view, R.x_contact_details_call_info.emptyDither);
        }
    }

    /**
     * Each general button is tagged with the contact and uses this adapter as listener, so a click
     * can find the contact from the button's tag.
     */
    private void bindViewGeneral(View view, IContact contact){
        GUIUtils.enableBackgroundDithering(view, R.x_contact_details_general.toDither);

        boolean sendEmailEnabled = HUDPermissionsUtils.getInstance().isSendEmailEnabled(contact);
        // The holder field is shared adapter state that getView sets just before it calls
        // bindView, so this cast relies on the holder belonging to the same row view.
        TabletViewHolder tabletHolder = (TabletViewHolder)holder;
        tabletHolder.btnEmail.setEnabled(sendEmailEnabled);
        tabletHolder.btnEmail.setTag(contact);
        tabletHolder.btnEmail.setOnClickListener(this);

        boolean callMobileEnabled = HUDPermissionsUtils.getInstance().isCallMobileEnabled(contact);
        tabletHolder.btnMobile.setEnabled(callMobileEnabled);
        tabletHolder.btnMobile.setTag(contact);
        tabletHolder.btnMobile.setOnClickListener(this);

        tabletHolder.btnCall.setEnabled(HUDPermissionsUtils.getInstance().isCallEnabled(contact));
        tabletHolder.btnCall.setTag(contact);
        tabletHolder.btnCall.setOnClickListener(this);

        // Chat is enabled by the contacts service from the contact id, not by the permissions
        // utility like the other three buttons.
        tabletHolder.btnChat.setEnabled(ContactsServiceSimple.getInstance().isChatEnabled(contact.getId()));
        tabletHolder.btnChat.setTag(contact);
        tabletHolder.btnChat.setOnClickListener(this);
    }

    /**
     * The tablet layout has no widget gallery, so this override binds nothing.
     */
    @Override
    protected void bindWidgetGallery(Context context, IContact contact) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated against the parent but not attached to it (attachToRoot false),
        // because the list view adds the returned view itself.
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.x_contact_details_item_tablet, parent, false);
            holder = new TabletViewHolder();
            ((TabletViewHolder)holder).contactImage = (ImageView)v.findViewById(R.x_contact_details_item_tablet.img);
            ((TabletViewHolder)holder).displayNameText = (TextView)v.findViewById(R.x_contact_details_item_tablet.display_name);
            ((TabletViewHolder)holder).extNumberText = (TextView)v.findViewById(R.x_contact_details_item_tablet.ext_number);
            ((TabletViewHolder)holder).mobileText = (TextView)v.findViewById(R.x_contact_details_item_tablet.mobile);
            ((TabletViewHolder)holder).chatStatusText = (TextView)v.findViewById(R.x_contact_details_item_tablet.chat_custom_status);
            ((TabletViewHolder)holder).id = (TextView)v.findViewById(R.x_contact_details_item_tablet.id);

            ((TabletViewHolder)holder).btnEmail = v.findViewById(R.x_contact_details_general.btn_email);
            ((TabletViewHolder)holder).btnMobile = v.findViewById(R.x_contact_details_general.btn_mobile);
            ((TabletViewHolder)holder).btnCall = v.findViewById(R.x_contact_details_general.btn_call);
            ((TabletViewHolder)holder).btnChat = v.findViewById(R.x_contact_details_general.btn_chat);

            ((TabletViewHolder)holder).btnBarge = v.findViewById(R.x_contact_details_call_info.btn_barge);
            ((TabletViewHolder)holder).btnMonitor = v.findViewById(R.x_contact_details_call_info.btn_monitor);
            ((TabletViewHolder)holder).btnWhisper = v.findViewById(R.x_contact_details_call_info.btn_whisper);
            ((TabletViewHolder)holder).btnRecord = v.findViewById(R.x_contact_details_call_info.btn_record);
            ((TabletViewHolder)holder).btnXfer = v.findViewById(R.x_contact_details_call_info.btn_xfer);

            // Storing the holder as the tag lets a recycled row skip every findViewById lookup on
            // later calls.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // bindView reads the cursor's current row, so the cursor must first be moved to this
        // position.
        getCursor().moveToPosition(position);
        bindView(v, v.getContext(), getCursor());

        return v;
    }

    /**
     * Clicks on the general buttons go straight to the base adapter's handler, with no
     * tablet-specific handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
