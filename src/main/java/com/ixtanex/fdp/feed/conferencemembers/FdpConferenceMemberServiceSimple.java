/*
 * Lazily created, process-wide conference member service. The first getInstance call registers the
 * feed factory, fetches the conferencemembers feed and builds the model and service from the
 * application's managers. Later calls return that same object. getConferenceMembers narrows the
 * model's members down to a single conference.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencemembers.model.FdpConferenceMemberModel;
import com.ixtanex.fdp.feed.conferencemembers.model.FdpConferenceMemberService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;

import java.util.ArrayList;
import java.util.List;

public class FdpConferenceMemberServiceSimple extends FdpConferenceMemberService {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static FdpConferenceMemberServiceSimple instance;

    public static FdpConferenceMemberServiceSimple getInstance() {
        if (instance == null) {
            FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
            // The factory is registered before getFeed so that the name conferencemembers can be
            // resolved.
            feedManager.registerFeedFactory(new FdpConferenceMemberFeedFactory());
            final FdpConferenceMemberFeed feed = (FdpConferenceMemberFeed) feedManager.getFeed("conferencemembers");
            instance = new FdpConferenceMemberServiceSimple(feed, new FdpConferenceMemberModel(feed), HUDmApplication.getInstance().getServiceManager());
        }
        return instance;
    }

    private FdpConferenceMemberServiceSimple(FdpConferenceMemberFeed feed, FdpConferenceMemberModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    /**
     * Keeps each member for which the visitor returns true, that is, whose conference id equals
     * conferenceId by MetaPID.equals.
     */
    public List<IFdpConferenceMember> getConferenceMembers(final MetaPID conferenceId) {
        ArrayList<IFdpConferenceMember> filter = getModel().filter(new EntryVisitor<IFdpConferenceMember>() {

            @Override
            public boolean visit(IFdpConferenceMember entry) {
                return entry.getFdpConferenceId().equals(conferenceId);
            }
        });

        return filter;
    }

}
