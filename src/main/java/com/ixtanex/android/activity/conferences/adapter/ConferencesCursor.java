/*
 * Cursor over the conference model that accepts a conference when the shared conference service
 * allows viewing it or reports the current user as joined. A joined conference therefore stays
 * listed even without view permission.
 */
package com.ixtanex.android.activity.conferences.adapter;

import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimple;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;

public class ConferencesCursor extends EntryCursor<IFdpConference> {

	private static final String LOG_TAG = "ConferecesCursor";
	
	
	public ConferencesCursor(FdpConferenceModel model) {
		
		super(model, new EntryVisitor<IFdpConference>() {
			
			@Override
			public boolean visit(final IFdpConference entry) {
				
				boolean isVisibleByPermissions = FdpConferenceServiceSimple.getInstance().isView_confEnabled(entry.getId());
				boolean isMeJoined = FdpConferenceServiceSimple.getInstance().isMeJoined(entry);
				
				// Either condition alone is enough for the entry to be visible.
				return isVisibleByPermissions || isMeJoined;
			}
		});
	}
}
