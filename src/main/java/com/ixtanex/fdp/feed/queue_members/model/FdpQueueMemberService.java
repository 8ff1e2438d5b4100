/*
 * Front end for queue member data. Agent login, logout and broadcast actions are forwarded
 * unchanged to the queue_members feed, and lookups read the model by id. Lookup by raw numbers
 * first builds a MetaPID from the data source and member id, then takes the same path as lookup by
 * id.
 */
package com.ixtanex.fdp.feed.queue_members.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberEntry;
import com.ixtanex.fdp.feed.queue_members.FdpQueueMemberFeed;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberService extends EntryServiceBase<FdpQueueMemberEntry, FdpQueueMemberModel, FdpQueueMemberFeed> {

    public FdpQueueMemberService(FdpQueueMemberFeed feed, FdpQueueMemberModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    public void doActionAgentLogin(MetaPID queueId){
        feed.doActionAgentLogin(queueId);
    }

    public void doActionAgentLogout(MetaPID queueId, MetaPID reasonId) { feed.doActionAgentLogout(queueId, reasonId); }

    public void doActionBroadcastMessage(MetaPID queueId, String message, String htmlMessage, int type, long user) { feed.doActionBroadcastMessage(queueId, message, htmlMessage, type, user); }

    public IFdpQueueMember getFdpQueueMember(MetaPID pid){
        return getModel().getEntry(pid);
    }

    public IFdpQueueMember getFdpQueueMember(long id, long dataSourceId){
        // Argument order is swapped for createPID: the data source id goes first and the member id
        // second.
        return getFdpQueueMember(FeedIdFactory.createPID(dataSourceId, id));
    }

    @Override
    public String getName(){
        // Same string as the feed name that FdpQueueMemberServiceFactory looks up.
        return "queue_members";
    }

    @Override
    public boolean isDataSourceRuntime(long dataSourceId) {
        // Delegated to the feed, so the runtime answer depends on the feed rather than on this
        // service.
        return feed.isDataSourceRuntime(dataSourceId);
    }
}
