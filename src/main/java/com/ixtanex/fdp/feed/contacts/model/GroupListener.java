/*
 * Adapts group-feed data callbacks to a GroupListenerService. Pushes, deletes and both
 * sync-complete callbacks are forwarded with their arguments, while destroy, sync start and source
 * notices are ignored.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

/**
 * Listener for groups.
 */
public class GroupListener implements ClientDataListener<MetaPID, GroupEntry>
{
    /**
     * Listener for the service.
     */
    private final GroupListenerService service;
    
    
    
    /**
     * Constructor.
     * 
     * @param service GroupListenerService to use
     */
    public GroupListener(final GroupListenerService service)
    {
        this.service = service;
    }
    
    
    
    @Override
    public void onDelete(final MetaPID key)
    {
        this.service.onDeleteGroup(key);
    }

    
    
    @Override
    public void onDestroy()
    {
    }

    
    
    @Override
    public void onPushItem(final MetaPID key, final GroupEntry item)
    {
        // Every pushed item is reported as onNewGroup, even when the key was pushed before, since
        // this class keeps no record of keys it has seen.
        this.service.onNewGroup(key, item);
    }

    
    
    @Override
    public void onSyncComplete()
    {
        this.service.onGroupSyncComplete();
    }

    
    
    @Override
    public void onSyncComplete(final Set<MetaPID> retainKeys,
            final long sourceId)
    {
        // The retain set and source ID pass through unchanged; this listener does no filtering
        // itself.
        this.service.onGroupSyncComplete(retainKeys, sourceId);
    }

    
    
    @Override
    public void onSyncStart(final SyncType type)
    {
    }

    
    
    @Override
    public void onSource(final long sourceId)
    {
    }
    

}
