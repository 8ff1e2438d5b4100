/*
 * A getter-only view of one call-log record that adds the raw data accessors to the ICallLogAPI
 * helpers. CallLog and NullCallLog implement it.
 */
package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface ICallLog extends ICallLogAPI, IEntry<CallLogEntry> {
	//#region callLog Data
	MetaPID getConferenceId();
	MetaPID getContactId();
	String getDisplayName();
	long getDuration();
	boolean getIncoming();
	boolean getMissed();
	String getPhone();
	MetaPID getQueueId();
	long getStartedAt();
	FDPCallType getType();
	boolean getVisited();
	//#endregion callLog Data
}
