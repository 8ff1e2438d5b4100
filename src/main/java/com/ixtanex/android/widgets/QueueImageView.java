/*
 * Builds the quick-action menu for a queue. initActions fetches the queue service and creates the
 * details, clear-statistics and send-broadcast items once. preShow tags all three with the queue
 * and enables them from the queue's edit and view permissions, adding every item whether or not it
 * is allowed. setTag accepts only queue objects, and initActions must run before preShow and
 * updateActionItemsListener, which read what it sets.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.queues.model.FdpQueueService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class QueueImageView extends EntryImageView<IFdpQueue>
{
    /**
     * Ids passed to the action items; QueueCallAgentImageView uses the same values, so they are
     * distinct only within this view.
     */
    public static final int ACTION_DETAILS            = 1;
    public static final int ACTION_CLEAR_STATISTICS   = 2;
    public static final int ACTION_SEND_BROADCAST   = 3;

    private ActionItem<IFdpQueue> actionDetails;
    private ActionItem<IFdpQueue> actionClearStatistics;
    private ActionItem<IFdpQueue> actionSendBroadcast;

    private FdpQueueService queueService;

    public QueueImageView(Context context)
    {
        super(context);
    }

    public QueueImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QueueImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initActions()
    {
        // Looked up by name on the application context; preShow asks it for the per-queue edit and
        // view permissions.
        queueService = (FdpQueueService) getContext().getApplicationContext().getSystemService("queues");
        super.setOnClickListener(this);
        // The null checks make a repeated initActions reuse the existing items instead of creating
        // new ones.
        if (actionDetails == null)
        {
            actionDetails = new ActionItem<IFdpQueue>(ACTION_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_queue_details));
        }
        if (actionClearStatistics == null)
        {
            actionClearStatistics = new ActionItem<IFdpQueue>(ACTION_CLEAR_STATISTICS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_clear_stat));
        }
        if (actionSendBroadcast == null)
        {
        	actionSendBroadcast = new ActionItem<IFdpQueue>(ACTION_SEND_BROADCAST, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_send_broadcast));
        }
    }

    @Override
    protected void preShow(IFdpQueue data)
    {
        boolean isEditEnabled;
        boolean isViewEnabled;

        // Both permission lookups are keyed by this queue id.
        MetaPID queueId = data.getId();

        // check if editing and viewing details are allowed
        isEditEnabled = queueService.isEditQueueDetailsEnabled(queueId);
        isViewEnabled = queueService.isViewQueueDetailsEnabled(queueId);

        // initialize action items

        actionSendBroadcast.setTag(data);
        // Broadcast and clear-statistics both follow edit permission and details follows view
        // permission; a user with view-only rights sees all three, with only details enabled.
        actionSendBroadcast.setEnabled(isEditEnabled);
        addActionItem(actionSendBroadcast);
           
        actionClearStatistics.setTag(data);
        actionClearStatistics.setEnabled(isEditEnabled);
        addActionItem(actionClearStatistics);

        actionDetails.setTag(data);
        actionDetails.setEnabled(isViewEnabled);
        addActionItem(actionDetails);

    }

    @Override
    public void setTag(Object tag)
    {
        // A null tag is not forwarded to super, so the view keeps its existing tag; a non-queue
        // object throws a RuntimeException.
        if (tag != null)
        {
            if (tag instanceof IFdpQueue)
            {
                super.setTag(tag);
            }
            else
            {
                throw new RuntimeException("Tag for ContactImageView can be only instance of IFdpQueue!");
            }
        }
    }

    @Override
    protected void updateActionItemsListener(ActionClickListener<IFdpQueue> actionListener)
    {
        // Each item is given the listener passed in as the parameter.
        actionDetails.setActionListener(actionListener);
        actionClearStatistics.setActionListener(actionListener);
        actionSendBroadcast.setActionListener(actionListener);
    }

}
