/*
 * Feed entry holding one smile code string alongside the pid passed to the base class; the code
 * stays null until it is set.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpChatSmileEntry  extends FeedEntryBase {

	private String smileCode;

    protected FdpChatSmileEntry(MetaPID metaPid) {
            super(metaPid);
    }

	public String getSmileCode() {
		return smileCode;
	}

	public void setSmileCode(String smileCode) {
		this.smileCode = smileCode;
	}

}
