/*
 * Action item that sends one barge option for a fixed queue call id to the queue call service,
 * then dismisses its bar. The service comes from the application context's system service lookup
 * under the name queue_call. Both the call id and the option are fixed at construction.
 */
package com.ixtanex.android.widgets.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.feed.queue_call.model.FdpQueueCallService;
import com.ixtanex.meta.MetaPID;

public class BargeActionSubitem extends ActionItem<IFdpQueueCall> {
    private final MetaPID queueCallId;
    private final FDPBargeOption bargeOption;
    
    public BargeActionSubitem(int id, MetaPID queueCallId, FDPBargeOption option) {
        super(id);
        this.queueCallId = queueCallId;
        this.bargeOption = option;
    }
    
    public BargeActionSubitem(int id, Drawable icon, MetaPID queueCallPid, FDPBargeOption option) {
        super(id, icon);
        this.queueCallId = queueCallPid;
        this.bargeOption = option;
    }
    
    public BargeActionSubitem(int id, Drawable icon, String title, MetaPID queueCallId, FDPBargeOption option) {
        super(id, icon, title);
        this.queueCallId = queueCallId;
        this.bargeOption = option;
    }
    
    public BargeActionSubitem(int id, String title, MetaPID queueCallId, FDPBargeOption option) {
        super(id, title);
        this.queueCallId = queueCallId;
        this.bargeOption = option;
    }
    
    @Override
    public void onClick(View v) {
        // getContext needs setParent, which addActionItem performs, so the item must be added to a
        // bar before it is clicked.
        FdpQueueCallService qcallService = 
                (FdpQueueCallService) this.getContext().getApplicationContext().getSystemService("queue_call");
        qcallService.doActionBarge(this.queueCallId, this.bargeOption);
        this.dismiss();
    }

}
