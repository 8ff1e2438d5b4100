/*
 * Contract used by the transfer confirmation activity for each kind of transfer. It shows the
 * source, target and caller, checks whether the transfer is allowed, runs it, and starts and stops
 * watching for the call's end.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import android.content.Intent;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.meta.MetaPID;

public interface TransferHelper {
	void doXferAction();
	MetaPID getFromContactId();
	String getFromName();
	String getFromPhone();
	MetaPID getToContactId();
	String getToName();
	String getToPhone();
	MetaPID getCallerContactId();
	String getCallerName();
	String getCallerPhone();
	long getStartedAt();
	boolean isXferEnabled();
	boolean isRecorded();
	FDPBargeOption getCallBarge();
	int getLocationTextResource();
	void initServiceListeners();
	void removeServiceListeners();
	FDPCallType getCallType();
	/**
	 * Lets an implementation add its own values to an intent it is given.
	 */
	void addExtras(Intent result);
}
