package com.ixtanex.fdp.feed.groups;

import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

import java.util.List;

/**
 * Group for internal usage in UI code
 * 
 * 
 */
public interface IGroup extends IEntry<GroupEntry>, IGroupAPI {

	/**
	 * Sets the group contacts
	 * 
	 * @param messages
	 *            Group contacts
	 */
	void setGroupContacts(List<IGroupContact> messages);

	/**
	 * Gets the name of the group
	 * 
	 * @return the name
	 */
	String getName();

	/**
	 * Gets all group contacts
	 * 
	 * @return the group contacts
	 */
	List<IGroupContact> getGroupContacts();

	/**
	 * Removes contact from group
	 * 
	 * @param groupContact
	 *            Contact to remove from group
	 */
	void removeGroupContact(MetaPID groupContact);

	/**
	 * Adds contact to group
	 * 
	 * @param groupContact
	 *            Contact to add
	 */
	void addGroupContact(IGroupContact groupContact);

}
