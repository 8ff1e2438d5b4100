/*
 * Exposes the voicemailbox feed to the rest of the program. Lookups read messages from the
 * VoicemailMessageModel, while every action method forwards straight to the VoicemailMessageFeed
 * with its arguments unchanged. The service name returned here is the same key the factory uses to
 * fetch the feed from the FeedManager.
 */
package com.ixtanex.fdp.feed.voicemailbox.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageEntry;
import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class VoicemailMessageService extends EntryServiceBase< VoicemailMessageEntry, VoicemailMessageModel, VoicemailMessageFeed > {

    public VoicemailMessageService( VoicemailMessageFeed feed, VoicemailMessageModel model, ServiceManager serviceManager ) {
        super( feed, model, serviceManager );
    }

    @Override
    public boolean isDataSourceRuntime( long sourceId ) {
        return feed.isDataSourceRuntime( sourceId );
    }

    @Override
    public String getName() {
        return "voicemailbox";
    }

    public IVoicemailMessage getVoicemailMessage( MetaPID pid ) {
        return getModel().getEntry( pid );
    }

    public IVoicemailMessage getVoicemailMessage( long id, long sourceId ) {
        // FeedIdFactory.createPID takes the source id first, so the two arguments swap places
        // here: for id 7 from source 3 the call is createPID(3, 7).
        return getVoicemailMessage( FeedIdFactory.createPID(sourceId, id ));
    }

    public void doActionCallback(MetaPID pid) {
        feed.doActionCallback(pid);
    }

    public void doActionRemoveReadMessages(MetaPID pid) {
        feed.doActionRemoveReadMessages(pid);
    }

    public void doActionDelete(MetaPID pid) {
        feed.doActionDelete(pid);
    }

    public void doActionSetReadStatus(MetaPID pid, boolean readStatus) {
        feed.doActionSetReadStatus(pid, readStatus);
    }

    public void doActionSetReadStatusAll(MetaPID pid, boolean readStatus) {
        feed.doActionSetReadStatusAll(pid, readStatus);
    }

    public void doActionSetFlag(MetaPID entryPid, int flag) {
        feed.doActionSetFlag(entryPid, flag);
    }
}
