/*
 * Entry view for call details that adds a permissions getter to IEntry.
 */
package com.ixtanex.fdp.feed.calldetails;

import com.ixtanex.fdp.model.IEntry;

public interface ICallDetail extends IEntry<CallDetailEntry> {

    public long getPermissions();

}
