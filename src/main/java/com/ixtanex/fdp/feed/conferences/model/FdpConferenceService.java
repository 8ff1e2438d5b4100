/*
 * Exposes conference operations to the rest of the application. Action methods forward directly to
 * FdpConferenceFeed, and lookups read from FdpConferenceModel. The permission checks test single
 * bits of the value returned by getPermissions. Lookups take either a MetaPID or a raw id plus
 * server id, and the raw pair is combined through FeedIdFactory.createPID.
 */
package com.ixtanex.fdp.feed.conferences.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferences.FdpConferenceEntry;
import com.ixtanex.fdp.feed.conferences.FdpConferenceFeed;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceService extends EntryServiceBase<FdpConferenceEntry, FdpConferenceModel, FdpConferenceFeed> {

	public FdpConferenceService(final FdpConferenceFeed feed, final FdpConferenceModel model, final ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	public void doActionJoinCall(final MetaPID conferenceId, final MetaPID callId) {
		feed.doActionJoinCall(conferenceId, callId);
	}

	public void doActionJoinContact(final MetaPID conferenceId, final MetaPID contactId, final MetaPID locationId) {
		feed.doActionJoinContact(conferenceId, contactId, locationId);
	}

	public void doActionJoinContacts(final MetaPID conferenceId, final MetaPID locationId, final MetaPID from, final String phoneNumber) {
		feed.doActionJoinContacts(conferenceId, locationId, from, phoneNumber);
	}

	public void doActionJoinPhone(final MetaPID conferenceId, final String trunkName) {
		feed.doActionJoinPhone(conferenceId, trunkName);
	}

	/**
	 * The member actions (kick, mute, unmute) take only the member id, with no conference id.
	 */
	public void doActionKickMember(final MetaPID memberId) {
		feed.doActionKickMember(memberId);
	}

	public void doActionLeave(final MetaPID conferenceId) {
		feed.doActionLeave(conferenceId);
	}

	public void doActionMuteMember(final MetaPID memberId) {
		feed.doActionMuteMember(memberId);
	}

	public void doActionStartRecord(final MetaPID conferenceId) {
		feed.doActionStartRecord(conferenceId);
	}

	public void doActionStopRecord(final MetaPID conferenceId) {
		feed.doActionStopRecord(conferenceId);
	}

	public void doActionUnmuteMember(final MetaPID memberId) {
		feed.doActionUnmuteMember(memberId);
	}

	public IFdpConference getFdpConference(final MetaPID pid) {
		return getModel().getEntry(pid);
	}

	public IFdpConference getFdpConference(final long id, final long serverId) {
		// Argument order flips here: createPID receives serverId first, then id.
		return getFdpConference(FeedIdFactory.createPID(serverId, id));
	}

	@Override
	public String getName() {
		// Same name the factory uses to look up the feed.
		return "conferences";
	}

	@Override
	public boolean isDataSourceRuntime(final long sid) {
		return feed.isDataSourceRuntime(sid);
	}

	public boolean isEdit_confEnabled(final MetaPID permId) {
		final long PC = getPermissions(permId);
		// A set bit disables the right: edit is enabled only while bit 0x4 is clear, e.g.
		// permissions 0x6 give false and 0x2 give true.
		return (PC & 0x00000004L) == 0;
	}

	public boolean isView_confEnabled(final MetaPID permId) {
		final long PC = getPermissions(permId);
		// View uses bit 0x2 the same way: permissions 0x4 give true, 0x6 give false.
		return (PC & 0x00000002L) == 0;
	}
}
