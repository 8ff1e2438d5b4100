/*
 * Binds call-log rows from an EntryCursor of ICallLog entries to calllog_row views. newView
 * inflates a row and keeps a ViewHolder in its tag, and bindView reads that holder back to fill
 * the name, date, duration, type icon and avatar. A date header is shown when a row's calendar day
 * differs from the row above. Avatar taps and contact action callbacks go to the owning
 * CallLogActivity. search hands the query to the CallLogCursor and notifies the list so the rows
 * rebind from the filtered entries.
 */
package com.ixtanex.android.activity.calllog.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.calllog.CallLogActivity;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.DateUtils;
import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.android.activity.utils.TimeUtils;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.util.Calendar;

public class CallLogCursorAdapter extends CursorAdapter implements View.OnClickListener, EntryImageView.ActionClickListener<IContact> {

    private final CallLogActivity parentActivity;

    private final LayoutInflater inflater;

    private final ContactService contactService;

    private final ImageServiceHelper imgHelper;

    /**
     * Both newView and bindView reassign this, so it only points at the holder of the row
     * currently being built or bound.
     */
    private ViewHolder holder;

    private static class ViewHolder {
        TextView id;
        TextView contact_id;
        TextView displayName;
        TextView date;
        ImageView img;
        TextView duration;
        ImageView typeImg;
        TextView title;
    }

    public CallLogCursorAdapter(CallLogActivity context, Cursor cursor) {
        // The true flag is CursorAdapter's autoRequery, so the adapter requeries when the cursor
        // reports changed content.
        super(context, cursor, true);
        this.parentActivity = context;
        contactService = ContactsServiceSimple.getInstance();
        imgHelper = ImageServiceHelper.getInstance(context);
        inflater = LayoutInflater.from(parentActivity);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // This cast requires the adapter's cursor to be an EntryCursor, and search casts it
        // further to CallLogCursor.
        EntryCursor<ICallLog> entryCursor = (EntryCursor<ICallLog>) cursor;
        holder = (ViewHolder) view.getTag();
        ICallLog recentCall = entryCursor.getEntry();
        MetaPID contactId = recentCall.getContactId();
        String displayName = getDisplayName(recentCall);
        long startedAt = recentCall.getStartedAt();

        // The call id is kept as a tag, not as text, and the contact id is tagged on contact_id
        // below.
        holder.id.setTag(recentCall.getId());
        // Rows are recycled, so a conference row clears the tag and listener. Otherwise a row that
        // last showed a person would still open that person's details when tapped. In the other
        // branch, setOnClickListener makes the avatar clickable again.
        if (recentCall.getType() == FDPCallType.Conference) {
            holder.img.setImageResource(R.drawable.xavatar_conference_free);
            holder.img.setTag(null);
            holder.img.setOnClickListener(null);
            holder.img.setClickable(false);
        } else {
            imgHelper.setImage(holder.img, contactId);
            holder.img.setTag(contactId);
            holder.img.setOnClickListener(this);
        }
        holder.contact_id.setTag(contactId);
        holder.displayName.setText(displayName);
        holder.date.setText(getCallLogDate(startedAt));
        holder.duration.setText(TimeUtils.formatShort(recentCall.getDuration()));
        // The call-log type's id selects the drawable level of the type icon.
        holder.typeImg.setImageLevel(recentCall.getCallLogType().id);

        // Passes the cursor's current position, so the header check compares this entry with the
        // one bound just above it.
        if (isTheFirstOfTheDay(entryCursor, entryCursor.getPosition())) {
            holder.title.setText(getSectionTitle(startedAt));
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setClickable(false);
        } else {
            holder.title.setVisibility(View.GONE);
        }
    }

    private String getCallLogDate(long startedAt) {
        return DateUtils.getDateTimeShort(parentActivity, startedAt);
    }

    /**
     * Name fallback order is the linked contact's display name, then the log's own display name,
     * then the phone. For example, an entry with no contact and a blank name shows its phone
     * string.
     */
    private final String getDisplayName(ICallLog callLog) {
        IContact contact = contactService.getContact(callLog.getContactId());

        String recentDisplayName;
        if (!contact.isNull()) {
            recentDisplayName = contact.getDisplayName();
        } else {
            recentDisplayName = callLog.getDisplayName();
            if (HUDUtils.isBlank(recentDisplayName))
                recentDisplayName = callLog.getPhone();
        }

        return recentDisplayName;
    }

    private String getSectionTitle(final long startedAt) {
        return DateUtils.getDateShort(parentActivity, startedAt);
    }

    /**
     * Position 0 always gets a header. For any other position, the check compares year and
     * day-of-year in the default Calendar. A previous call at 23:50 and a current call at 00:10
     * the next day differ in DAY_OF_YEAR, so a header appears. The year check stops day 45 of two
     * different years from counting as the same day.
     */
    private boolean isTheFirstOfTheDay(EntryCursor<ICallLog> entryCursor, int position) {
        boolean isFirst = true;
        if (position != 0) {
            ICallLog prev = entryCursor.getEntry(position - 1);
            ICallLog current = entryCursor.getEntry(position);

            Calendar currData = Calendar.getInstance();
            currData.setTimeInMillis(current.getStartedAt());
            Calendar prevData = Calendar.getInstance();
            prevData.setTimeInMillis(prev.getStartedAt());
            if (currData.get(Calendar.YEAR) == prevData.get(Calendar.YEAR)
                    && currData.get(Calendar.DAY_OF_YEAR) == prevData.get(Calendar.DAY_OF_YEAR)) {
                isFirst = false;
            }
        }
        return isFirst;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the returned row itself.
        View convertView = inflater.inflate(R.layout.calllog_row, parent, false);
        holder = new ViewHolder();
        holder.id = (TextView) convertView.findViewById(R.calllog_row.id);
        holder.contact_id = (TextView) convertView.findViewById(R.calllog_row.contact_id);
        holder.displayName = (TextView) convertView.findViewById(R.calllog_row.display_name);
        holder.date = (TextView) convertView.findViewById(R.calllog_row.date);
        holder.img = (ImageView) convertView.findViewById(R.calllog_row.img);
        holder.duration = (TextView) convertView.findViewById(R.calllog_row.duration);
        holder.typeImg = (ImageView) convertView.findViewById(R.calllog_row.img_type);
        holder.title = (TextView) convertView.findViewById(R.calllog_row.title);
        // Storing the holder in the tag lets bindView skip the findViewById lookups when a row is
        // reused.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Action ids 0 to 4 map to mobile call, office call, e-mail chooser, contact details and chat.
     * A null entry or any other id does nothing. The chat action starts the chat intent, finishes
     * the call-log activity and then switches the main screen to chats.
     */
    @Override
    public void onAction(final int actionId, IContact entry) {
        if (entry != null) {
            switch (actionId) {
                case 0: // call mobile
                    parentActivity.doCallMobile(entry);
                    break;
                case 1: // call office
                    parentActivity.doCall(entry);
                    break;
                case 2: { // e-mail
                    Intent emailIntent = IntentUtils.createEmailIntent(entry.getEmail());
                    String title = parentActivity.getResources().getString(R.string.send_email);
                    parentActivity.startActivity(Intent.createChooser(emailIntent, title));
                    break;
                }
                case 3: // contact details
                    parentActivity.showContactDetails(entry.getId());
                    break;
                case 4: { // chat
                    Intent weIntent = IntentUtils.createChatIntent(entry.getId(), entry.getJid());
                    parentActivity.startActivity(weIntent);
                    parentActivity.finish();
                    HUDm.swithToChats(parentActivity);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the MetaPID that bindView set on the avatar. Only avatar clicks are handled.
        MetaPID contactId = (MetaPID) view.getTag();
        switch (view.getId()) {
            case R.calllog_row.img:
                parentActivity.showContactDetails(contactId);
                break;
        }
    }

    /**
     * The adapter's cursor must be a CallLogCursor. The query is applied to it first, then the
     * list is told to rebind.
     */
    public void search(String query) {
        CallLogCursor entryCursor = (CallLogCursor) getCursor();
        entryCursor.startQuery(query);
        notifyDataSetChanged();
    }

}
