/*
 * Renders each row of a chat conversation from a MessageListCursor without CursorAdapter's
 * newView/bindView pair. getView moves the cursor to the row, inflates one layout for every
 * message and hands it to a private bindView. That bindView aligns the bubble left for incoming
 * messages and right for outgoing ones. It turns XHTML text into spans, sending tel links to the
 * fragment's call action, then applies smiles and marks outgoing messages that failed delivery. A
 * timestamp is shown only when the gap to the previous message is large enough.
 */
package com.ixtanex.android.activity.chats.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.chat.ChatSessionFragment;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.feed.chatmessagedeliveries.IFdpChatMessageDelivery;
import com.ixtanex.fdp.feed.chatmessagedeliveries.model.FdpChatMessageDeliveryService;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

public class ChatMessagesCursorAdapter extends CursorAdapter {
    private static final String TEL_PREFFIX = "tel:";

    private final ChatSessionFragment fragment;
    private final FdpChatMessageDeliveryService deliveryService;
    private final LayoutInflater inflater;
    private final MetaPID mSessionId;
    private final ChatSmilesHandler chatSmilesHandler;

    public ChatMessagesCursorAdapter(Context parent, ChatSessionFragment fragment, MessageListCursor c, FdpChatMessageDeliveryService deliveryService) {
        // Passing true asks CursorAdapter to requery automatically when the cursor's content
        // changes.
        super(parent, c, true);
        this.mSessionId = c.getSessionId();
        this.fragment = fragment;
        this.deliveryService = deliveryService;
        this.inflater = LayoutInflater.from(parent);
        this.chatSmilesHandler = new ChatSmilesHandler(parent);
    }

    /**
     * Left empty because getView never reaches CursorAdapter's binding path; all binding goes
     * through the private overload that also takes the parsed message.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // do nothing as we will use own bindView implementation
    }

    private void bindView(View convertView, Context context, MessageListCursor cursor, IChatMessage msg, int viewType) {
        ViewHolder holder = (ViewHolder) convertView.getTag();

		/* message text*/
        String textXhtml = msg.getTextXhtml();

        ViewGroup.LayoutParams layoutParams = holder.msgText.getLayoutParams();
        // The params are built through the generic ViewGroup.LayoutParams overload, so only width
        // and height carry over and the alignment rules start empty; a recycled row that was
        // left-aligned does not keep that rule when it is reused for an outgoing message.
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
        if(msg.getIncoming()){
            relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            relLayoutParams.addRule(RelativeLayout.BELOW, R.x_chat_message.ts_content);
            holder.msgText.setBackgroundResource(R.drawable.xbackground_chatmessage_received);
        } else{
            relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            relLayoutParams.addRule(RelativeLayout.BELOW, R.x_chat_message.ts_content);
            holder.msgText.setBackgroundResource(R.drawable.xbackground_chatmessage_sent);
        }
        holder.msgText.setLayoutParams(relLayoutParams);

        // some text may contain info in xhtml format. if phone numbers available in it available phone buttons
        // (e.g. call operation) will be shown on text
        if (HUDUtils.isEmpty(textXhtml)) {
            holder.msgText.setText(msg.getTextPlain());
        } else {
            boolean hasPhone = false;
            // fromHtml turns the markup into spans; fixTelUrl needs the mutable builder form, so
            // the tel rewrite is skipped when another Spanned type comes back.
            Spanned htmlText = Html.fromHtml(textXhtml);
            if (htmlText instanceof SpannableStringBuilder) {
                hasPhone = fixTelUrl(holder, htmlText);
            }
            holder.msgText.setText(htmlText);
            // Link handling is installed only when a tel ClickableSpan or a URL span exists;
            // otherwise it is cleared, so a recycled row does not keep the previous message's
            // touch handling.
            holder.msgText.setMovementMethod(hasPhone || holder.msgText.getUrls().length > 0 ?
                    LinkMovementMethodWrapper.getInstance() : null);
        }
        // Runs after setText because it works on whatever text the view currently holds.
        chatSmilesHandler.process(holder.msgText);

		/* fail info */
        int txtStyle;
        if (msg.getIncoming()) {
            txtStyle = R.style.HUD_Text_Chat_Message;
            holder.msgText.setTextAppearance(context, txtStyle);
            holder.txtFailed.setVisibility(View.GONE);
        } else if (holder != null) {
            // An outgoing message counts as failed only when its delivery record says
            // failedToDeliver, as isMessageDelivered shows.
            boolean messageDelivered = isMessageDelivered(msg.getId());
            txtStyle = messageDelivered ? R.style.HUD_Text_Chat_Message : R.style.HUD_Text_Chat_Message_Failed;
            if (holder.txtFailed != null){
                holder.txtFailed.setVisibility(messageDelivered? View.GONE : View.VISIBLE);
            }
            if (holder.msgText != null) {
                holder.msgText.setTextAppearance(context, txtStyle);
            }
        }

		/* TIMESTAMP */
        if (isTimestampNeeded(cursor, cursor.getPosition())) {
            // The stored send time is converted before formatting, while isTimestampNeeded
            // compares the unconverted values of both messages.
            long sent = HUDmApplication.getInstance().calculateServer2ClientTime(msg.getSent());
            String tsText = DateUtils.getDateTimeLong(context, sent);
            holder.tsContent.setVisibility(View.VISIBLE);
            holder.tsText.setText(tsText);
        } else {
            holder.tsContent.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces each URLSpan whose URL contains "tel:" with a ClickableSpan over the same range,
     * and captures that range when the span is made. A click passes the span's visible text, not
     * the URL, to fragment.doCall. Returns true if at least one span was replaced, which bindView
     * uses to enable link handling.
     */
    private boolean fixTelUrl(final ViewHolder holder, Spanned htmlText) {
        boolean hasPhone = false;
        final SpannableStringBuilder spanBuilder = (SpannableStringBuilder) htmlText;
        URLSpan[] spans = spanBuilder.getSpans(0, spanBuilder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            if (span.getURL().contains(TEL_PREFFIX)) {
                final Spannable spannable = spanBuilder;
                final int spanStart = spanBuilder.getSpanStart(span);
                final int spanEnd = spanBuilder.getSpanEnd(span);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // For a link shown as 555 0100, that visible text is what gets dialed,
                        // whatever number the tel: URL itself holds.
                        String phone = spannable.subSequence(spanStart, spanEnd).toString();
                        fragment.doCall(phone);
                    }
                }, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The original URLSpan is dropped so the touch reaches the new ClickableSpan
                // instead of opening the tel: URL.
                spanBuilder.removeSpan(span);
                holder.msgText.setText(spanBuilder);
                hasPhone = true;
            }
        }
        return hasPhone;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cursor must be positioned here before getMessage, and isTimestampNeeded later reads
        // cursor.getPosition() to find the previous row.
        MessageListCursor cursor = (MessageListCursor) getCursor();
        cursor.moveToPosition(position);
        IChatMessage msg = cursor.getMessage();
        int viewType = getItemViewType(position);

        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // One layout serves incoming and outgoing rows alike; side and background are set per
            // message in bindView, so any recycled view fits any message.
            convertView = inflater.inflate(R.layout.x_chat_message_item_outbound, parent, false);
            holder.msgText = (TextView) convertView.findViewById(R.x_chat_message.text);
            holder.txtFailed = (TextView) convertView.findViewById(R.x_chat_message.text_failed);
            holder.tsContent = convertView.findViewById(R.x_chat_message.ts_content);
            holder.tsText = (TextView) convertView.findViewById(R.x_chat_message.ts_text);
            convertView.setTag(holder);
        }
        bindView(convertView, convertView.getContext(), cursor, msg, viewType);
        return convertView;
    }

    /**
     * A message counts as delivered when it has no delivery record at all or its status is
     * anything but failedToDeliver, so a pending message shows no failure.
     */
    protected boolean isMessageDelivered(MetaPID deliveryPid) {
        IFdpChatMessageDelivery delivery = deliveryService.getFdpChatMessageDelivery(deliveryPid);
        return delivery.isNull() || (delivery.getStatus() != FDPMessageDeliveryStatus.failedToDeliver);
    }

    /**
     * Row 0 always shows a timestamp. Otherwise, with the previous message sent at 1,000,000 ms, a
     * current one at 1,250,000 ms is 250,000 ms later and shares the earlier stamp, while one at
     * 1,400,000 ms gets its own.
     */
    private boolean isTimestampNeeded(MessageListCursor cursor, int position) {
        boolean result = true;
        if (position != 0) {
            IChatMessage prev = cursor.getMessage(position - 1);
            IChatMessage current = cursor.getMessage(position);
            // messages sent within five minutes of the previous one share its timestamp
            if ((current.getSent() - prev.getSent()) <= 300000L) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Not reached in normal use, since getView inflates rows itself.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // we will use own implementation to provide view
        assert false;
        return null;
    }

    /**
     * Caches the row's views in the root view's tag so that binding a reused row skips
     * findViewById.
     */
    private static class ViewHolder {
        private TextView msgText;
        private TextView txtFailed;
        private View tsContent;
        private TextView tsText;
    }

}
