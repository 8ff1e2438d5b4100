/*
 * Backs the contact details screen with a fixed two-row list. Position 0 is a general panel with
 * email, mobile, call and chat buttons. Position 1 describes the contact's active call, with
 * barge, monitor, whisper, record and transfer controls. getView inflates the layout for the
 * position, bindView fills it from the current contact, and every button routes clicks through
 * onClick to action methods on the owning ContactDetailsActivity. Enabled states come from
 * HUDPermissionsUtils and ContactsServiceSimple at bind time, and setContact swaps the contact and
 * asks the list to rebind.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.graphics.drawable.LevelListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.contacts.ContactDetailsActivity;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.hudm.R;
import com.ixtanex.util.HUDPermissionsUtils;

public class ContactDetailsWidgetAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The item type constants double as list positions, so these values fix the row order.
     */
    public static final int ITEM_TYPE_GENERAL = 0;
    public static final int ITEM_TYPE_CALL_INFO = 1;
    private static final int ITEMS_COUNT = 2;

    private final LayoutInflater inflater;
    private final ImageServiceHelper imgHelper;
    /**
     * Replaced by setContact; every bind reads it, so rows show the latest contact after
     * notifyDataSetChanged.
     */
    private IContact contact;

    /**
     * Receives all button actions from onClick.
     */
    ContactDetailsActivity parent;

    public ContactDetailsWidgetAdapter(ContactDetailsActivity parent, IContact contact) {
        this.inflater = LayoutInflater.from(parent);
        this.imgHelper = ImageServiceHelper.getInstance(parent);
        this.contact = contact;
        this.parent = parent;
    }

    /**
     * Positions other than the two known types bind nothing.
     */
    private void bindView(int positon, View view) {
        switch (positon) {
        case ITEM_TYPE_GENERAL:
            bindViewGeneral(view);
            break;
        case ITEM_TYPE_CALL_INFO:
            bindViewCallInfo(view);
            break;
        default:
            break;
        }
    }

    private void bindViewCallInfo(View view) {
        // Exactly one of the two dither panels is visible: the call panel when there is an active
        // call, otherwise the empty one. Dithering is enabled on whichever is shown.
        if (contact.hasCall()) {
            view.findViewById(R.x_contact_details_call_info.emptyDither).setVisibility(View.GONE);
            view.findViewById(R.x_contact_details_call_info.callDither).setVisibility(View.VISIBLE);

            bindViewCallInfo(view, contact.getActiveCall());

            GUIUtils.enableBackgroundDithering(view, R.x_contact_details_call_info.callDither);
        } else {
            view.findViewById(R.x_contact_details_call_info.emptyDither).setVisibility(View.VISIBLE);
            view.findViewById(R.x_contact_details_call_info.callDither).setVisibility(View.GONE);

            GUIUtils.enableBackgroundDithering(view, R.x_contact_details_call_info.emptyDither);
        }
    }

    private void bindViewCallInfo(View view, ICall activeCall) {
        // The caller may be the null-object contact. Its image and extension are still applied
        // first, and the null case below overwrites what it needs.
        IContact caller = ContactsServiceSimple.getInstance().getContact(activeCall.getContactId());
        imgHelper.setImage(holder.callerImage, caller);
        holder.callerName.setText(activeCall.getDisplayName());
        holder.callerExt.setText(caller.getPrimaryExtension());
        // For an unknown caller the chat icon is hidden, the mobile field is cleared, and the
        // extension field shows the call's raw phone number instead.
        if(caller.isNull()) {
            holder.callerChatIcon.setVisibility(View.GONE);
            holder.callerMobile.setText("");
            holder.callerExt.setText(activeCall.getPhone());
        } else {
            holder.callerChatIcon.setImageLevel(caller.getChatLevel().level);
            holder.callerMobile.setText(caller.getPhoneMobile());
        }
        // Any barge option other than None marks the call as listened in on, and the option id
        // picks the icon level.
        boolean spyCall = (activeCall.getBarge() != FDPBargeOption.None);
        holder.iconSpyImage.setVisibility(spyCall ? View.VISIBLE : View.GONE);
        if (spyCall) {
            holder.iconSpyImage.setImageLevel(activeCall.getBarge().id);
        }
        // The generic spy button is always disabled here; the barge, monitor and whisper buttons
        // are used instead.
        holder.btnSpy.setEnabled(false);

        // At most one of these is true, because each compares the same option to a different
        // value.
        boolean meBarged = activeCall.getBargedByMeOptions() == FDPBargeOption.Barge;
        boolean meMonitored = activeCall.getBargedByMeOptions() == FDPBargeOption.Monitor;
        boolean meWhispered = activeCall.getBargedByMeOptions() == FDPBargeOption.Whisper;

        // Background level 1 shows the mode as active, and the Boolean tag records the same state
        // so onClick can toggle it. For example, while whispering the whisper button has level 1
        // and tag true, so a click requests None.
        holder.btnBarge.getBackground().setLevel(meBarged ? 1 : 0);
        holder.btnBarge.setTag(Boolean.valueOf(meBarged));
        holder.btnBarge.setEnabled(HUDPermissionsUtils.getInstance().isBargeEnabled(activeCall, caller));

        holder.btnMonitor.getBackground().setLevel(meMonitored ? 1 : 0);
        holder.btnMonitor.setTag(Boolean.valueOf(meMonitored));
        holder.btnMonitor.setEnabled(HUDPermissionsUtils.getInstance().isMonitorEnabled(activeCall, caller));

        holder.btnWhisper.getBackground().setLevel(meWhispered ? 1 : 0);
        holder.btnWhisper.setTag(Boolean.valueOf(meWhispered));
        holder.btnWhisper.setEnabled(HUDPermissionsUtils.getInstance().isWhisperEnabled(activeCall, caller));

        // The first (left) compound drawable must be a LevelListDrawable or the cast fails; level
        // 1 marks recording in progress.
        LevelListDrawable drawable = (LevelListDrawable)holder.btnRecord.getCompoundDrawables()[0];
        boolean recorded = activeCall.getRecorded();
        drawable.setLevel(recorded ? 1 : 0);

        holder.btnRecord.setEnabled(HUDPermissionsUtils.getInstance().isRecordEnabled(activeCall));
        holder.btnTransfer.setEnabled(HUDPermissionsUtils.getInstance().isXferFromEnabled(view.getContext(), activeCall));

        // Listeners are set on every bind. onClick dispatches by view id, so this one listener
        // serves all buttons.
        holder.btnRecord.setOnClickListener(this);
        holder.btnTransfer.setOnClickListener(this);
        holder.btnBarge.setOnClickListener(this);
        holder.btnWhisper.setOnClickListener(this);
        holder.btnMonitor.setOnClickListener(this);
    }

    private void bindViewGeneral(View view) {
        // These ids belong to the general layout, so this must only be called with the position 0
        // view.
        Button btnSendEmail = (Button)view.findViewById(R.x_contact_details_general.btn_email);
        Button btnCallMobile = (Button)view.findViewById(R.x_contact_details_general.btn_mobile);
        Button btnCall = (Button)view.findViewById(R.x_contact_details_general.btn_call);
        Button btnChat = (Button)view.findViewById(R.x_contact_details_general.btn_chat);

        GUIUtils.enableBackgroundDithering(view, R.x_contact_details_general.toDither);
        boolean sendEmailEnabled = HUDPermissionsUtils.getInstance().isSendEmailEnabled(contact);
        btnSendEmail.setEnabled(sendEmailEnabled);
        btnSendEmail.setOnClickListener(this);
        boolean callMobileEnabled = HUDPermissionsUtils.getInstance().isCallMobileEnabled(contact);
        btnCallMobile.setEnabled(callMobileEnabled);
        btnCallMobile.setOnClickListener(this);
        btnCall.setEnabled(HUDPermissionsUtils.getInstance().isCallEnabled(contact));
        btnCall.setOnClickListener(this);
        // Chat availability comes from the contacts service by contact id, not from the permission
        // helper.
        btnChat.setEnabled(ContactsServiceSimple.getInstance().isChatEnabled(contact.getId()));
        btnChat.setOnClickListener(this);
    }

    @Override
    public int getCount() {
        return ITEMS_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data item, so a fresh placeholder object is returned.
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when convertView is null. Only the call-info row builds a
        // ViewHolder, and it stores it in the shared holder field that bindViewCallInfo reads. A
        // recycled view is bound as given for the requested position.
        if (convertView == null) {
            switch (position) {
                case ITEM_TYPE_GENERAL: {
                    convertView = inflater.inflate(R.layout.x_contact_details_general, parent, false);
                    break;
                }
                case ITEM_TYPE_CALL_INFO: {
                    convertView = inflater.inflate(R.layout.x_contact_details_call_info, parent, false);

                    holder = new ViewHolder();
                    holder.callerImage = (ImageView)convertView.findViewById(R.x_contact_details_call_info.caller_img);
                    holder.callerName = (TextView)convertView.findViewById(R.x_contact_details_call_info.caller_name);
                    holder.callerExt = (TextView)convertView.findViewById(R.x_contact_details_call_info.caller_ext);
                    holder.callerChatIcon = (ImageView)convertView.findViewById(R.x_contact_details_call_info.caller_chat_status);
                    holder.callerMobile = (TextView)convertView.findViewById(R.x_contact_details_call_info.caller_mobile);
                    holder.iconSpyImage = (ImageView)convertView.findViewById(R.x_contact_details_call_info.icon_spy);
                    holder.btnSpy = (Button)convertView.findViewById(R.x_contact_details_call_info.btn_spy);
                    holder.btnBarge = (Button)convertView.findViewById(R.x_contact_details_call_info.btn_barge);
                    holder.btnWhisper = (Button)convertView.findViewById(R.x_contact_details_call_info.btn_whisper);
                    holder.btnMonitor = (Button)convertView.findViewById(R.x_contact_details_call_info.btn_monitor);
                    holder.btnRecord = (Button)convertView.findViewById(R.x_contact_details_call_info.btn_record);
                    holder.btnTransfer = (Button)convertView.findViewById(R.x_contact_details_call_info.btn_xfer);
                    break;
                }
            default:
                break;
            }
        }
        bindView(position, convertView);
        return convertView;
    }

    /**
     * Reads the Boolean tag set in bindViewCallInfo; a view without that tag fails when it is cast
     * and unboxed.
     */
    private boolean isBarging(View view) {
        return ((Boolean)view.getTag()).booleanValue();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.x_contact_details_general.btn_email: {
                parent.doSendEmail(contact);
                break;
            }
            case R.x_contact_details_general.btn_mobile: {
                parent.doCallMobile(contact);
                break;
            }
            case R.x_contact_details_general.btn_call: {
                parent.doCall(contact);
                break;
            }
            case R.x_contact_details_general.btn_chat: {
                parent.doStartChat(contact);
                break;
            }

            case R.x_contact_details_call_info.btn_whisper: {
                // Each spy button toggles. If this mode is already active the request is None,
                // which stops it; otherwise the request is for that mode.
                parent.doSpy(contact, isBarging(view) ? FDPBargeOption.None : FDPBargeOption.Whisper);
                break;
            }
            case R.x_contact_details_call_info.btn_monitor: {
                parent.doSpy(contact, isBarging(view) ? FDPBargeOption.None : FDPBargeOption.Monitor);
                break;
            }
            case R.x_contact_details_call_info.btn_barge: {
                parent.doSpy(contact, isBarging(view) ? FDPBargeOption.None : FDPBargeOption.Barge);
                break;
            }
            case R.x_contact_details_call_info.btn_xfer: {
                parent.doTransfer(contact);
                break;
            }
            case R.x_contact_details_call_info.btn_record: {
                // Passes the current recorded flag so the activity can decide between starting and
                // stopping. It reads the active call, so the contact must have one when the button
                // is tapped.
                parent.doRecord(contact, contact.getActiveCall().getRecorded());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Triggers a rebind of both rows with the new contact.
     */
    public void setContact(IContact contactEntry) {
        this.contact = contactEntry;
        notifyDataSetChanged();
    }

    /**
     * Single holder for the one call-info row; getView sets it and bindViewCallInfo reads it.
     */
    private ViewHolder holder;

    private final static class ViewHolder {
        private TextView callerName;
        private TextView callerExt;
        private TextView callerMobile;
        private ImageView callerChatIcon;
        private ImageView iconSpyImage;
        private ImageView callerImage;
        private Button btnRecord;
        private Button btnTransfer;
        private Button btnWhisper;
        private Button btnMonitor;
        private Button btnBarge;
        private Button btnSpy;
    }
}
