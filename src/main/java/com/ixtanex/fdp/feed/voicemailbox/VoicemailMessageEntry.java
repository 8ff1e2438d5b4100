/*
 * Plain getter and setter holder for one voicemail message; nothing is checked or derived, so each
 * getter returns what the last setter stored, or the Java default when none ran.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Mutable holder for one voicemail message. Fields start as null, 0 or false until the feed
 * readers or the database helper set them.
 */
public class VoicemailMessageEntry extends FeedEntryBase {
	private String voicemailMessageKey;
	private String displayName;
	private String phone;
	/**
	 * Stays null unless setContactId is called; readers must allow a message with no linked
	 * contact.
	 */
	private MetaPID contactId;
	/**
	 * duration and date are stored exactly as given; no unit is applied or checked here, so
	 * readers must use the unit their writer used.
	 */
	private long duration;
	private long date;
	/**
	 * getReadStatus, not isReadStatus, is the reader for this flag.
	 */
	private boolean readStatus;

	protected VoicemailMessageEntry(MetaPID id) {
		super(id);
	}

	public MetaPID getContactId() {
		return contactId;
	}

	public long getDate() {
		return date;
	}

	public String getDisplayName() {
		return displayName;
	}

	public long getDuration() {
		return duration;
	}

	public String getPhone() {
		return phone;
	}

	public boolean getReadStatus() {
		return readStatus;
	}

	public String getVoicemailMessageKey() {
		return voicemailMessageKey;
	}

	public void setContactId(MetaPID contactId) {
		this.contactId = contactId;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReadStatus(boolean readStatus) {
		this.readStatus = readStatus;
	}

	public void setVoicemailMessageKey(String voicemailMessageKey) {
		this.voicemailMessageKey = voicemailMessageKey;
	}
}
