/*
 * Null object standing in for a missing group: one shared instance, reachable only through VALUE,
 * that reports itself as null, empty and hidden when empty. Every setter and membership method
 * does nothing, so callers can use it without checking first.
 */
package com.ixtanex.fdp.feed.groups;

import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.NullContact;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.List;

/**
 * Null object for groups, used instead of null references to groups.
 * 
 */
public class NullGroup extends IEntryBase<GroupEntry> implements IGroup {

	/** Value */
	public static final NullGroup VALUE = new NullGroup();

	private NullGroup() {
	}

	@Override
	public boolean isDepartment() {
		return false;
	}

	@Override
	public void setDepartment(boolean isDepartment) {
	}

	@Override
	public void setGroup(GroupEntry group) {
	}

	@Override
	public MetaPID getId() {
		// Returns the factory's default PID, not null, so id-based lookups still receive a key.
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public GroupEntry getEntry() {
		// Unlike getContacts, this returns null, so callers must check it before use.
		return null;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void prepareRemoveGroup() {
	}

	@Override
	public void setGroupContacts(List<IGroupContact> messages) {

	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public List<IGroupContact> getGroupContacts() {
		// Also returns null, while getContacts below returns an empty list.
		return null;
	}

	@Override
	public void removeGroupContact(MetaPID groupContact) {

	}

	@Override
	public void addGroupContact(IGroupContact groupContact) {

	}

	@Override
	public void removeContact(IContact c) {

	}

	@Override
	public void addContact(IContact c) {

	}

	@Override
	public int getContactsCount() {
		return 0;
	}

	@Override
	public List<IContact> getContacts() {
		return Collections.emptyList();
	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public int compareTo(IGroup another) {
		// Always 1, so this object ranks after whatever group it is compared with; a comparison
		// started from a real group depends on that group's compareTo.
		return 1;
	}

	@Override
	public boolean isGeneral() {
		return false;
	}

	@Override
	public boolean isAllGroup() {
		return false;
	}

	@Override
	public boolean isHuddy() {
		return false;
	}

	@Override
	public boolean isMyDepartment() {
		return false;
	}

	@Override
	public boolean isChangable() {
		return false;
	}

	@Override
	public boolean isFavorite() {
		return false;
	}

	public int getChildrensCount() {
		return 0;
	}

	public IContact getChild(int childPosition) {
		// Ignores the position and always returns the null contact, matching a child count of 0.
		return NullContact.VALUE;
	}

	@Override
	public boolean isHideWhenEmpty() {
		return true;
	}

}
