/*
 * Call-detail service that answers a permissions query for a pid by looking up that pid's call
 * detail.
 */
package com.ixtanex.fdp.feed.calldetails;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calldetails.model.CallDetailModel;
import com.ixtanex.fdp.feed.calldetails.model.CallDetailService;
import com.ixtanex.meta.MetaPID;

public class CallDetailsServiceSimple extends CallDetailService {

    public CallDetailsServiceSimple(CallDetailFeed feed, CallDetailModel model,
            ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    @Override
    public long getPermissions(MetaPID pid) {
        // A NullCallDetail result gives 0 permissions; a null result would throw here.
        final ICallDetail entry = getCallDetail(pid);
        return entry.getPermissions();
    }
}
