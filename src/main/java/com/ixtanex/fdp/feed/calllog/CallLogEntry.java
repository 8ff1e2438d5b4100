package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Mutable holder for one call log record. Fields start as null, 0 or false until the feed readers
 * or the database helper set them.
 */
public class CallLogEntry extends FeedEntryBase {
	//#region Data
	private MetaPID conferenceId = null;
	private MetaPID contactId = null;
	
	private String displayName = null;
	private long duration = 0;
	
	private boolean incoming = false;
	private boolean missed = false;
	private String phone = null;
	private MetaPID queueId = null;
	private long startedAt = 0;
	
	/**
	 * Has no default and stays null until setType is called. NullCallLog reports Office instead.
	 */
	private FDPCallType type;
	private boolean visited = false;
	//#endregion Data
	
	//#region Initialization
	protected CallLogEntry(MetaPID id) {
		super(id);
	}
	//#endregion Initialization
	
	//#region Properties
	/**
	 * @return Conference ID
	 */
	public MetaPID getConferenceId() {
		return conferenceId;
	}

	/**
	 * @return Contact ID
	 */
	public MetaPID getContactId() {
		return contactId;
	}

	/**
	 * @return Display name
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @return Duration
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * @return Incoming
	 */
	public boolean getIncoming() {
		return incoming;
	}

	/**
	 * @return Missed
	 */
	public boolean getMissed() {
		return missed;
	}

	/**
	 * @return Phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return Queue ID
	 */
	public MetaPID getQueueId() {
		return queueId;
	}

	/**
	 * @return Started at
	 */
	public long getStartedAt() {
		return startedAt;
	}

	/**
	 * @return Type
	 */
	public FDPCallType getType() {
		return type;
	}

	/**
	 * @return Visited
	 */
	public boolean getVisited() {
		return visited;
	}

	/**
	 * @param conferenceId New Conference ID
	 */
	public void setConferenceId(MetaPID conferenceId) {
		// Setters do no validation. Null IDs and strings are stored as given, and later readers
		// must handle them.
		this.conferenceId = conferenceId;
	}

	/**
	 * @param contactId New Contact ID
	 */
	public void setContactId(MetaPID contactId) {
		this.contactId = contactId;
	}

	/**
	 * @param displayName New Display name
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @param duration New Duration
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * @param incoming New Incoming
	 */
	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	/**
	 * @param missed New Missed
	 */
	public void setMissed(boolean missed) {
		this.missed = missed;
	}

	/**
	 * @param phone New Phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param queueId New Queue ID
	 */
	public void setQueueId(MetaPID queueId) {
		this.queueId = queueId;
	}

	/**
	 * @param startedAt New Started at
	 */
	public void setStartedAt(long startedAt) {
		this.startedAt = startedAt;
	}

	/**
	 * @param type New Type
	 */
	public void setType(FDPCallType type) {
		this.type = type;
	}

	/**
	 * @param visited New Visited
	 */
	public void setVisited(boolean visited) {
		this.visited = visited;
	}
	//#endregion Properties
}
