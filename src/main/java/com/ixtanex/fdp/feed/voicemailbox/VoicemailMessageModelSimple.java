/*
 * Voicemail model that can tell one optional listener the message key of each voicemail about to
 * be deleted, before the base model handles the deletion.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.voicemailbox.model.VoicemailMessageModel;
import com.ixtanex.meta.MetaPID;

public class VoicemailMessageModelSimple extends VoicemailMessageModel {

    public interface OnVoicemailMessageRemoveListener {
        public void onVoicemailRemoving(String voicemailKey);
    }

    private OnVoicemailMessageRemoveListener onRemoveListener = null;

    public VoicemailMessageModelSimple(Feed<?> feed) {
        super(feed);
    }

    @Override
    public void onDelete(MetaPID pid) {
        if (onRemoveListener != null) {
            // The entry is looked up ahead of super.onDelete, while the base model has not yet
            // processed the deletion.
            final IVoicemailMessage entry = getEntry(pid);
            onRemoveListener.onVoicemailRemoving(entry.getVoicemailMessageKey());
        }
        super.onDelete(pid);
    }

    public void setOnRemoveListener(OnVoicemailMessageRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

}
