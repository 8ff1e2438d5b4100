/*
 * Simple FdpConferenceStatusService that answers permission queries for a conference id. It
 * fetches the status through the inherited getFdpConferenceStatus and returns its permissions
 * value.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusModel;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceStatusServiceSimple extends FdpConferenceStatusService {

	public FdpConferenceStatusServiceSimple(FdpConferenceStatusFeed feed, FdpConferenceStatusModel model, ServiceManager srvManager) {
		super(feed, model, srvManager);
	}
	
	@Override
	public long getPermissions(MetaPID id){
		return getFdpConferenceStatus(id).getPermissions();
	}
}
