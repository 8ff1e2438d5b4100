/*
 * Binds each row of a queue list to a QueuesCursor. newView inflates the queue_row layout and
 * caches its three TextViews in a ViewHolder stored as the view's tag, and bindView reads the
 * current IFdpQueue to fill the name and a quick-status line. The quick status is picked from the
 * queue's waiting-call count and logged-in member count, and each case sets both the text and the
 * style. Image action clicks go to the owning QueueListActivity by action id, and search hands a
 * new query to the cursor and then asks the list to redraw.
 */
package com.ixtanex.android.activity.queues.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ixtanex.android.activity.ActivityObserver;
import com.ixtanex.android.activity.queues.QueueListActivity;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class QueueListAdapter extends CursorAdapter implements EntryImageView.ActionClickListener<IFdpQueue>, ActivityObserver {

    private final LayoutInflater  inflater;
    private final QueueListActivity parent;

    /**
     * Reassigned by every newView and bindView call, so it only points at the row being built or
     * bound at that moment; the lasting per-row state is the tag on each view.
     */
    private ViewHolder holder;

    private static class ViewHolder {
        TextView id;
        TextView queueName;
        TextView queueQuickStatus;
    }

    public QueueListAdapter(QueueListActivity parent, Cursor c) {
        super(parent, c);
        this.parent = parent;
        inflater = LayoutInflater.from(parent);
    }

    @Override
    public void onActivityResume() {

    }


    @Override
    public void onActivityPause() {

    }
    @Override
    public void bindView(View convertView, Context context, Cursor c) {
        // The cast works only because newView sets a ViewHolder tag on every row view this adapter
        // creates.
        holder = (ViewHolder) convertView.getTag();
        // bindView needs the adapter's cursor to be a QueuesCursor; getEntry gives the queue at
        // the cursor's current position.
        QueuesCursor cursor = (QueuesCursor) c;
        IFdpQueue queue = cursor.getEntry();
        // The queue id goes into the view's tag, not its text, so it stays attached to the row
        // without being set as visible text.
        holder.id.setTag(queue.getId());
        holder.queueName.setText(queue.getName());
        setQueueQuickStatus(queue, holder.queueQuickStatus,context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the adapter returns the view and the list adds it itself.
        View view = inflater.inflate(R.layout.queue_row, parent,false);
        holder = new ViewHolder();
        holder.id = (TextView) view.findViewById(R.queue_row._id);
        holder.queueName = (TextView) view.findViewById(R.queue_row.queue_name);
        holder.queueQuickStatus = (TextView) view.findViewById(R.queue_row.queue_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onAction(int actionId, IFdpQueue queue) {
        MetaPID queuePid = queue.getId();
        // 1: details, 2: clear statistics, 3: broadcast message
        switch(actionId){
            case 3:
                parent.onActionSendBroadcastMessage(queuePid);
                break;
            case 1:
                parent.onActionDetails(queuePid);
                break;
            case 2:
                parent.onActionClearStatistics(queuePid);
                break;
        }

    }
    /**
     * Works only while the adapter holds a QueuesCursor; notifyDataSetChanged makes the list bind
     * its rows again after the cursor's query changes.
     */
    public void search(String searchQuery) {
        QueuesCursor cursor = (QueuesCursor) getCursor();
        cursor.startQuery(searchQuery);
        notifyDataSetChanged();

    }

    private void setNoAgentsQuickStatus(TextView quickStatus, Context context, int waitingNumber) {
        quickStatus.setText(context.getString(R.string.no_agents_available_n_waiting_calls, waitingNumber));
        quickStatus.setTextAppearance(context, R.style.HUD_Text_ContactData_Bottom_Activity_Queue_QuickStatus_NoAgents);
    }

    private void setOkQuickStatus(TextView quickStatus, Context context) {
        quickStatus.setText(R.string.no_waiting_calls);
        quickStatus.setTextAppearance(context, R.style.HUD_Text_ContactData_Bottom_Activity_Queue_QuickStatus_Ok);
    }

    /**
     * Zero waiting calls always gives the Ok status, whatever the member count. Otherwise
     * logged-in members choose the case: 3 waiting with 2 members logged in shows the waiting
     * style, and 3 waiting with 0 members shows the no-agents style.
     */
    private void setQueueQuickStatus(IFdpQueue queue, TextView quickStatus, Context context) {
        int waitingNumber = queue.getFdpQueueStatCallsEntry().getWaiting();

        if (waitingNumber == 0){
            setOkQuickStatus(quickStatus, context);
            return;
        }

        // Read only when calls are waiting, because the Ok case does not depend on it.
        int membersLogged = queue.getFdpQueueStatMembersEntry().getMembersLogged();
        if (membersLogged > 0){
            setWaitingQuickStatus(quickStatus, context, waitingNumber);
        } else {
            setNoAgentsQuickStatus(quickStatus, context, waitingNumber);
        }

    }

    private void setWaitingQuickStatus(TextView quickStatus, Context context, int waitingNumber) {
        quickStatus.setText(context.getString(R.string.n_waiting_calls, waitingNumber));
        quickStatus.setTextAppearance(context, R.style.HUD_Text_ContactData_Bottom_Activity_Queue_QuickStatus_Waiting);
    }


}
