/*
 * Cursor over the conference member model that keeps only the members of one conference. The
 * visitor given to EntryCursor accepts an entry when its conference id equals confPid, which is
 * captured as a final parameter.
 */
package com.ixtanex.android.activity.conferences.adapter;

import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.feed.conferencemembers.model.FdpConferenceMemberModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.meta.MetaPID;

public class ConferenceMembersCursor extends EntryCursor<IFdpConferenceMember> {

	public ConferenceMembersCursor(FdpConferenceMemberModel model, final MetaPID confPid) {
		
		// only members of the given conference are visible
		super(model, new EntryVisitor<IFdpConferenceMember>() { 
		
			@Override 
			public boolean visit(final IFdpConferenceMember entry) { 
				return entry.getFdpConferenceId().equals(confPid); 
				} 
			} 
		); 
	}
}
