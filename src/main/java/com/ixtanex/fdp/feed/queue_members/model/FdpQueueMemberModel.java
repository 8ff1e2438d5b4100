/*
 * Holds queue members as IFdpQueueMember wrappers built from feed entries, and hands out the three
 * listeners that attach call, status and statistic data to those members. Each listener is created
 * on first request and then reused, so every caller of a getter gets one instance bound to this
 * model. The model's null entry is the NullFdpQueueMember singleton.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberEntry;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberFeed;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.NullFdpQueueMember;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpQueueMemberModel extends FeedModelBase<FdpQueueMemberEntry, IFdpQueueMember> {

    private FdpQueueMemberCallListener fdpQueueMemberCallListener;
    private FdpQueueMemberStatusListener fdpQueueMemberStatusListener;
    private FdpQueueMemberStatisticListener fdpQueueMemberStatisticListener;

    public FdpQueueMemberModel(Feed<?> feed) {
        // The cast throws ClassCastException for any feed that is not a FdpQueueMemberFeed, so
        // only that feed type may be passed in.
        super((FdpQueueMemberFeed)feed);
    }

    @Override
    public IFdpQueueMember createEntry(FdpQueueMemberEntry entry) {
        // Each call wraps the given entry in a new FdpQueueMember, so two calls with the same
        // entry give two distinct wrappers.
        return new FdpQueueMember(entry);
    }

    public FdpQueueMemberCallListener getFdpQueueMemberCallListener(){
        if(fdpQueueMemberCallListener == null){
            // Built with this model, so updates the listener receives are written into the members
            // held here.
            fdpQueueMemberCallListener = new FdpQueueMemberCallListenerImpl(this);
        }
        return fdpQueueMemberCallListener;
    }

    public FdpQueueMemberStatisticListener getFdpQueueMemberStatisticListener(){

        if(fdpQueueMemberStatisticListener == null){
            fdpQueueMemberStatisticListener = new FdpQueueMemberStatisticListenerImpl(this);
        }

        return fdpQueueMemberStatisticListener;
    }

    public FdpQueueMemberStatusListener getFdpQueueMemberStatusListener() {
        if(fdpQueueMemberStatusListener == null){
            fdpQueueMemberStatusListener = new FdpQueueMemberStatusListenerImpl(this);
        }
        return fdpQueueMemberStatusListener;
    }

    @Override
    public IFdpQueueMember getNullEntry() {
        return NullFdpQueueMember.VALUE;
    }
}
