/*
 * Operations on a group: department and category flags, membership of IContact objects, counts,
 * removal preparation and ordering against other IGroup values through Comparable.
 */
package com.ixtanex.fdp.feed.groups;

import com.ixtanex.fdp.feed.contacts.IContact;

import java.util.List;

/**
 * Methods to modify Group
 * 
 */
public interface IGroupAPI extends Comparable<IGroup> {

	boolean isDepartment();

	void setDepartment(boolean isDepartment);

	void setGroup(GroupEntry group);

	void prepareRemoveGroup();

	void removeContact(IContact c);

	void addContact(IContact c);

	int getContactsCount();

	List<IContact> getContacts();

	boolean isEmpty();

	public int compareTo(IGroup another);

	boolean isGeneral();

	boolean isAllGroup();

	boolean isHuddy();

	boolean isMyDepartment();

	boolean isFavorite();

	boolean isChangable();

	boolean isHideWhenEmpty();
}
