/*
 * Mutable holder for one transcription's id, text and message key. The feed's binary readers and
 * the DB helper fill it through the setters, and both strings are null until set.
 */
package com.ixtanex.fdp.feed.voicemail_transcription;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpVoicemailTranscriptionEntry extends FeedEntryBase {

    private String messageText;
    private String voicemailMessageKey;

    protected FdpVoicemailTranscriptionEntry(MetaPID id) {
        super(id);
    }

    public String getMessageText() {
        return messageText;
    }

    public String getVoicemailMessageKey() {
        return voicemailMessageKey;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setVoicemailMessageKey(String voicemailMessageKey) {
        this.voicemailMessageKey = voicemailMessageKey;
    }
}
