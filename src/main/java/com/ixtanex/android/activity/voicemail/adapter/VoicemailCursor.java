/*
 * Cursor over the voicemail message model that filters entries by the current search query and
 * keeps them sorted newest first. The sort is applied in the constructor and again after each
 * requery.
 */
package com.ixtanex.android.activity.voicemail.adapter;

import com.ixtanex.android.activity.voicemail.SearchableEntryCursor;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageModel;
import com.ixtanex.fdp.model.SearchableEntryVisitorBase;
import com.ixtanex.util.HUDUtils;

import java.util.Comparator;

public class VoicemailCursor extends SearchableEntryCursor<IVoicemailMessage> {

	public VoicemailCursor(VoicemailMessageModel voicemailMsgModel) {
		super(voicemailMsgModel,new SearchableEntryVisitorBase<IVoicemailMessage>(){
			@Override
			public boolean visit(IVoicemailMessage entry) {
				// A blank query lets every entry through; otherwise EntryUtils.passQuery decides.
				if(HUDUtils.isBlank(mQuery))
					return true;
				return EntryUtils.passQuery(entry, mQuery);
			}
		});
		sortEntries();
	}

	public boolean requery() {	
		// The sort is reapplied after the base requery so that a refresh keeps the newest-first
		// order.
		super.requery();	
		sortEntries();
		return true;
	}
	
	@Override
	protected Comparator<IVoicemailMessage> getSortComparator() {
		return new Comparator<IVoicemailMessage>(){
			public int compare(IVoicemailMessage v1, IVoicemailMessage v2) {
				// Sorts by date, newest first: for dates 200 and 100 this returns -1, so the 200
				// message comes first, and equal dates compare as 0.
				return v1.getDate()>v2.getDate() ? -1 : (v1.getDate()<v2.getDate() ? 1 : 0);
			}
		};
	}
}
