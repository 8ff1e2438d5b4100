/*
 * Cursor over the voicemail model that passes EntryCursor a visitor accepting only messages whose
 * read status is false, that is, unread voicemails.
 */
package com.ixtanex.android.activity.main;

import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;

public class MissedVoicemailCursor extends EntryCursor<IVoicemailMessage> {

	
	public MissedVoicemailCursor(VoicemailMessageModel model) {
		super(model, new EntryVisitor<IVoicemailMessage>() {
			@Override
            public boolean visit(IVoicemailMessage entry) {
				return !entry.getReadStatus();
			}					
		});
	}

}
