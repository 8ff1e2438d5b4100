package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.fdp.CallLogType;
import com.ixtanex.fdp.feed.contacts.IContact;

/**
 * Values derived from the stored fields and the contacts service rather than read directly.
 */
public interface ICallLogAPI {
	//#region callLog Helpers
	CallLogType getCallLogType();
	IContact getContact();
	String getPhoneToCall();
	boolean passQuery(String query);
	//#endregion callLog Helpers
}
