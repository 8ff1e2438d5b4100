/*
 * Action item that logs a queue member out for one reason. On click it looks up the queue_members
 * service through the application context. It sends the member id fixed at construction with the
 * id of the reason held in the tag, then dismisses its bar.
 */
package com.ixtanex.android.widgets.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.meta.MetaPID;

public class QueueLogoutReasonActionItem extends ActionItem<IQueueLogoutReason> {
    private final MetaPID memberId;
    
    public QueueLogoutReasonActionItem(int id, MetaPID memberId) {
        super(id);
        this.memberId = memberId;
    }
    
    public QueueLogoutReasonActionItem(int id, Drawable icon, MetaPID memberId) {
        super(id, icon);
        this.memberId = memberId;
    }
    
    public QueueLogoutReasonActionItem(int id, Drawable icon, String title, MetaPID memberId) {
        super(id, icon, title);
        this.memberId = memberId;
    }
    
    public QueueLogoutReasonActionItem(int id, String title, MetaPID memberId) {
        super(id, title);
        this.memberId = memberId;
    }
    
    @Override
    public void onClick(View v) {
       FdpQueueMemberService service = (FdpQueueMemberService)getContext()
                .getApplicationContext().getSystemService("queue_members");
        // The tag must hold the reason; QueueLogoutActionItem sets it right after constructing the
        // item.
        IQueueLogoutReason reason = (IQueueLogoutReason) getTag();
        service.doActionAgentLogout(memberId, reason.getId());
        this.dismiss();
    }

}
