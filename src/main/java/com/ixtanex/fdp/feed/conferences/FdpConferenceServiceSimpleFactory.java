/*
 * Service factory that returns the shared FdpConferenceServiceSimple singleton and ignores the
 * feed manager and service manager it is given.
 */
package com.ixtanex.fdp.feed.conferences;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceServiceFactory;

public class FdpConferenceServiceSimpleFactory extends FdpConferenceServiceFactory
{

	@Override
	public FdpConferenceServiceSimple createService( final FeedManager feedMgr, final ServiceManager manager )
	{
		// Each call returns the same instance, so the service is built only once.
		return FdpConferenceServiceSimple.getInstance();
	}
}
