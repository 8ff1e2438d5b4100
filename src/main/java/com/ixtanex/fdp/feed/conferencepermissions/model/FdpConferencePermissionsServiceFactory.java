/*
 * Builds the conference-permissions service. It first registers the feed factory so the feed
 * manager can make the "conferencepermissions" feed. Then it wires that feed into a new model and
 * service.
 */
package com.ixtanex.fdp.feed.conferencepermissions.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsFeed;
import com.ixtanex.fdp.feed.conferencepermissions.FdpConferencePermissionsFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpConferencePermissionsServiceFactory extends ServiceFactory<FdpConferencePermissionsService>
{
    @Override
    public FdpConferencePermissionsService createService( final FeedManager feedMgr, final ServiceManager manager )
    {
        // The factory must be registered before getFeed below, which looks the feed up by the same
        // name the factory serves.
        feedMgr.registerFeedFactory( new FdpConferencePermissionsFeedFactory() );
        // The cast assumes the feed registered under "conferencepermissions" is a
        // FdpConferencePermissionsFeed.
        FdpConferencePermissionsFeed feed = (FdpConferencePermissionsFeed) feedMgr.getFeed( "conferencepermissions" );
        return new FdpConferencePermissionsService( feed, new FdpConferencePermissionsModel( feed ), manager );
    }
}
