/*
 * Action item that opens a second popup listing queue logout reasons for a queue member. On click
 * it dismisses its bar and creates a new one on the same member view. It walks the reason model
 * from the queuelogoutreasons service and adds one reason item per entry. Each item is titled with
 * the reason name, tagged with the reason, and bound to the member id taken from the view's tag.
 */
package com.ixtanex.android.widgets.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtanex.android.widgets.QueueMemberImageView;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.fdp.feed.queuelogoutreasons.model.QueueLogoutReasonModel;
import com.ixtanex.fdp.feed.queuelogoutreasons.model.QueueLogoutReasonService;
import com.ixtanex.fdp.model.EntryVisitor;

public class QueueLogoutActionItem extends ActionItem<IFdpQueueMember> {
    private final QueueMemberImageView rootView;
    
    public QueueLogoutActionItem(int id, QueueMemberImageView v) {
        super(id);
        rootView = v;
    }
    
    public QueueLogoutActionItem(int id, Drawable icon, QueueMemberImageView v) {
        super(id, icon);
        rootView = v;
    }
    
    public QueueLogoutActionItem(int id, Drawable icon, String title, QueueMemberImageView v) {
        super(id, icon, title);
        rootView = v;
    }
    
    public QueueLogoutActionItem(int id, String title, QueueMemberImageView v) {
        super(id, title);
        rootView = v;
    }
    
    @Override
    public void onClick(View v) {
        this.dismiss();
        final QuickActionBarHorizontal bar = new QuickActionBarHorizontal(rootView);
        QueueLogoutReasonService service = 
                (QueueLogoutReasonService) getContext().getApplicationContext().getSystemService("queuelogoutreasons");
        QueueLogoutReasonModel model = service.getModel();
        model.visit(new EntryVisitor<IQueueLogoutReason>() {
            @Override
            public boolean visit(IQueueLogoutReason entry) {
                ActionItem<IQueueLogoutReason> item = 
                        new QueueLogoutReasonActionItem(5,null,entry.getName(),((IFdpQueueMember) rootView.getTag()).getId());
                // The tag carries the reason, which the reason item's onClick reads to send its
                // id.
                item.setTag(entry);
                bar.addActionItem(item);
                return false;
            }
            
        });
        bar.show();
    }

}
