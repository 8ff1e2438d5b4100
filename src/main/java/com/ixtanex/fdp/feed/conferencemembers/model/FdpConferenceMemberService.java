/*
 * Exposes conference-member actions and lookups as a service named "conferencemembers". Each join,
 * kick, mute and record action is passed straight to the feed, and lookups go through the model.
 * The service always reports itself as runtime, but it leaves the per-source runtime question to
 * the feed.
 */
package com.ixtanex.fdp.feed.conferencemembers.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberEntry;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberFeed;
import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceMemberService extends EntryServiceBase<FdpConferenceMemberEntry, FdpConferenceMemberModel, FdpConferenceMemberFeed> {

	public FdpConferenceMemberService(FdpConferenceMemberFeed feed, FdpConferenceMemberModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);	
	}
	
	public void doActionJoinCall(MetaPID conferenceId, MetaPID contactId) { feed.doActionJoinCall(conferenceId, contactId); }
	public void doActionJoinContact(MetaPID conferenceId, MetaPID contactId) { feed.doActionJoinContact(conferenceId, contactId); }
	/**
	 * This join variant takes a raw phone string instead of a contact id.
	 */
	public void doActionJoinPhone(MetaPID conferenceD, String phone) { feed.doActionJoinPhone(conferenceD, phone); }
	
	public void doActionKickMember(MetaPID memberId) { feed.doActionKickMember(memberId); }
	
	public void doActionMuteMember(MetaPID memberId) { feed.doActionMuteMember(memberId); }
	public void doActionUnmuteMember(MetaPID memberId) { feed.doActionUnmuteMember(memberId); }
	
	public void doActionStartRecord(MetaPID memberId) { feed.doActionStartRecord(memberId); }
	public void doActionStopRecord(MetaPID memberId) { feed.doActionStopRecord(memberId); }
	
	public IFdpConferenceMember getFdpConferenceMember(MetaPID pid) { 
		return getModel().getEntry(pid); 
	}
	/**
	 * FeedIdFactory.createPID takes the source id first, so the arguments are reversed here;
	 * calling getFdpConferenceMember(5, 2) builds createPID(2, 5).
	 */
	public IFdpConferenceMember getFdpConferenceMember(long id, long srcId) { 
		return getFdpConferenceMember(FeedIdFactory.createPID(srcId, id)); 
	}
	
	@Override public String getName() { return "conferencemembers"; }
	@Override public boolean isDataSourceRuntime(long sourceId) { return feed.isDataSourceRuntime(sourceId); }
	/**
	 * Returns true whatever the source, unlike isDataSourceRuntime, which asks the feed for each
	 * source id.
	 */
	@Override public boolean isRuntime() {	return true; }
}
