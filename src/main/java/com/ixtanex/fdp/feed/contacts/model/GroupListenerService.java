package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

/**
 * Listens to group events.
 */
public interface GroupListenerService
{
    /**
     * Notification that a new group is available.
     * 
     * @param groupId PID of group that changed
     * @param group Group
     */
    void onNewGroup(final MetaPID groupId, final GroupEntry group);
    

    /**
     * Notification that a group has been deleted.
     * 
     * @param groupId PID of group that changed
     */
    void onDeleteGroup(final MetaPID groupId);
    
    
    
    /**
     * Notification that the Group Sync is complete.
     */
    void onGroupSyncComplete();
    
    
    
    /**
     * Notification that the Group Sync is complete.
     * 
     * @param keysToRetain list of keys to retain
     * @param sourceId source that completed sync
     */
    void onGroupSyncComplete(final Set<MetaPID> keysToRetain,
            final long sourceId);
}
