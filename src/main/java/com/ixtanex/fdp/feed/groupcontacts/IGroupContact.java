/*
 * Read view of a group-contact link that exposes its contact id and group id.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IGroupContact extends IEntry<GroupContactEntry> {
	public MetaPID getContactId();
	public MetaPID getGroupId();
}
