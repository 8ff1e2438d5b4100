/*
 * Action item that opens a second popup of barge choices for a queue call. On click it dismisses
 * its own bar and builds a new QuickActionBarHorizontal anchored on the same entry view. It then
 * adds Barge, Monitor and Whisper sub-items for the call read from that view's tag. A Stop item is
 * added only when the call already has a barge option other than None.
 */
package com.ixtanex.android.widgets.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.hudm.R;

public class BargeActionItem extends ActionItem<IFdpQueueCall> {
    private final EntryImageView<IFdpQueueCall> rootView;
    
    public BargeActionItem(int id, EntryImageView<IFdpQueueCall> v) {
        super(id);
        rootView = v;
    }
    
    public BargeActionItem(int id, Drawable icon,EntryImageView<IFdpQueueCall> v) {
        super(id, icon);
        rootView = v;
    }
    
    public BargeActionItem(int id, Drawable icon, String title,EntryImageView<IFdpQueueCall> v) {
        super(id, icon, title);
        rootView = v;
    }

    public BargeActionItem(int id, String title,EntryImageView<IFdpQueueCall> v) {
        super(id, title);
        rootView = v;
    }
    
    
    @Override
    public void onClick(View v) {
        // Dismissing first closes the current bar before the new one is shown over the same
        // anchor.
        this.dismiss();
        QuickActionBarHorizontal bar = new QuickActionBarHorizontal(rootView);
        IFdpQueueCall qCall = (IFdpQueueCall) rootView.getTag();
        ActionItem<IFdpQueueCall> item = new BargeActionSubitem(20, rootView.getContext().getString(R.string.barge), qCall.getId(), FDPBargeOption.Barge);
        bar.addActionItem(item);
        item = new BargeActionSubitem(20, rootView.getContext().getString(R.string.monitor), qCall.getId(), FDPBargeOption.Monitor);
        bar.addActionItem(item);
        item = new BargeActionSubitem(20, rootView.getContext().getString(R.string.whisper), qCall.getId(), FDPBargeOption.Whisper);
        bar.addActionItem(item);
        // Stop sends FDPBargeOption.None, so it is offered only when some other option is active.
        if(qCall.getBargedByMeOptions() != FDPBargeOption.None){
            item = new BargeActionSubitem(20, rootView.getContext().getString(R.string.stop), qCall.getId(), FDPBargeOption.None);
            bar.addActionItem(item);
        }
        bar.show();
    }

}
