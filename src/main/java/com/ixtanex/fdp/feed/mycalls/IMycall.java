/*
 * Describes a live call: read access to the fields of its MycallEntry, plus a slot for an attached
 * call detail. Callers use hasMycallDetail to test that slot before reading it. Location lookup
 * and the barge test come from IMycallAPI.
 */
package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IMycall extends IMycallAPI, IEntry<MycallEntry>
{
	FDPBargeOption getBarge ();

	FDPBargeOption getBarged ();

	MetaPID getContactId ();

	long getCreated ();

	String getDisplayName ();

	boolean getIncoming ();

	MetaPID getLocationId ();

	boolean getMute ();

	IMycallDetail getMycallDetailEntry ();

	String getPhone ();

	boolean getRecord ();

	String getSipId ();

	FDPCallState getState ();

	FDPCallType getType ();

	boolean hasMycallDetail ();

	/**
	 * Attaches the detail that getMycallDetailEntry returns.
	 */
	void setMycallDetailEntry (IMycallDetail details);
}
