/*
 * Holds the mutable fields of one chat message on top of the id-carrying FeedEntryBase. The
 * constructor is protected, so instances come from the feed's newInstance. The binary readers or a
 * database read then fill them through the setters. Fields that are never set stay 0, false or
 * null.
 */
package com.ixtanex.fdp.feed.chatmessages;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class ChatMessageEntry extends FeedEntryBase {

	private long clientId;
	private boolean incoming;
	private long sent;
	private MetaPID sessionId;
	private String textPlain;
	private String textXhtml;

	protected ChatMessageEntry(MetaPID id) {
		super(id);
	}

	public long getClientId() {
		return clientId;
	}

	public boolean getIncoming() {
		return incoming;
	}

	public long getSent() {
		return sent;
	}

	public MetaPID getSessionId() {
		return sessionId;
	}

	public String getTextPlain() {
		return textPlain;
	}

	public String getTextXhtml() {
		return textXhtml;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public void setSent(long sent) {
		this.sent = sent;
	}

	public void setSessionId(MetaPID sessionId) {
		this.sessionId = sessionId;
	}

	public void setTextPlain(String textPlain) {
		this.textPlain = textPlain;
	}

	public void setTextXhtml(String textXhtml) {
		this.textXhtml = textXhtml;
	}
}
