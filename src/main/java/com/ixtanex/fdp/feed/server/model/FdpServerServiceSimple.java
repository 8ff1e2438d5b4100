/*
 * Adds a lazily created shared instance and a helper that finds the name of the server linked to
 * an id's source. On the first call only, getInstance registers the feed factory, fetches the
 * "server" feed and builds the service from HUDmApplication's managers. Later calls return the
 * same object.
 */
package com.ixtanex.fdp.feed.server.model;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.server.FdpServerFeed;
import com.ixtanex.fdp.feed.server.FdpServerFeedFactory;
import com.ixtanex.fdp.feed.server.IFdpServer;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpServerServiceSimple extends FdpServerService {

    private static final String LOG_TAG = "FdpServerServiceSimple";
    private static FdpServerServiceSimple instance = null;
    
    public static FdpServerServiceSimple getInstance() {
        if (instance == null) {
            final FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
    		feedManager.registerFeedFactory(new FdpServerFeedFactory());

    		FdpServerFeed feed = (FdpServerFeed) feedManager.getFeed("server");
            instance = new FdpServerServiceSimple(feed, new FdpServerModel(feed), HUDmApplication.getInstance().getServiceManager());
        }
        return instance;
    }

    public FdpServerServiceSimple(FdpServerFeed feed, FdpServerModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    /** 
     * @param pid 
     * @return name if server linked with given pid or emtpy string.
     */
    public String getLinkedServerName(MetaPID pid) {
        String name = "";
        
        // An id whose source equals the source of MeServiceSimple's own pid gets the empty name
        // without any lookup.
        if ( pid.source.equals(MeServiceSimple.getInstance().getMyPid().source) ) {
            return name;
        }
        
        try {
            // The server's id is built from the source itself and its instanceId; for example, a
            // source with instanceId 7 gives server id 7 under that same source.
            MetaPID serverPid = FeedIdFactory.createPID(pid.source, pid.source.instanceId);
            IFdpServer server = getModel().getEntry(serverPid);
            name = server.getName();
        }
        catch (Throwable tr) {
            Log.e(LOG_TAG, "Can't find linked server for " + pid);
        }
        
        return name;
    }
}
