/*
 * Presents huddies as a fixed, read-only contact group. It relies on two pieces of state from
 * GroupBase: pids, the contact ids that belong, and contacts, the resolved contacts. An id can be
 * registered before its contact is known and matched when the contact arrives. The group-contact
 * and entry methods do nothing, and the visible list is cut to the huddy size set in settings.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groups.GroupBase;
import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.fdp.feed.settings.FdpSettingServiceSimple;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HuddyGroup extends GroupBase {
	private static final String GROUP_NAME = "HUDdy List - the people you talk to the most";
	protected ArrayList<IContact> contactsToDisplay = new ArrayList<IContact>();

	HuddyGroup() {}

	@Override
	public synchronized void addContact(IContact item) {
		// Null references, null objects and contacts flagged isMy are never added.
		if(item == null || item.isNull() || item.isMy()) {
			return;
		}
		// A registered pid whose contact is not yet listed is appended and the list is marked
		// unsorted; every other case goes to GroupBase.addContact.
		if(!contacts.contains(item) && pids.contains(item.getId())) {
			contacts.add(item);
			isSorted = false;
		} else {
			super.addContact(item);
		}
	}

	public void addContact(MetaPID pid) {
		pids.add(pid);
	}

	@Override
	public void addGroupContact(IGroupContact gc) {}

	public boolean checkContact(MetaPID pid) {
		return pids.contains(pid);
	}

	@Override
	public GroupEntry getEntry() {
		return null;
	}

	@Override
	public List<IGroupContact> getGroupContacts() {
		return Collections.emptyList();
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	protected ArrayList<IContact> getItems() {
		ArrayList<IContact> items = super.getItems();
		if(!items.isEmpty()) {
			final int val = FdpSettingServiceSimple.getInstance().getHuddySize();
			// With a size of 5 and 8 items, the first 5 are copied into a new list; with fewer
			// items than the size, all of them are kept.
			int listSize = Math.min(val, items.size());
			items = new ArrayList<IContact>(items.subList(0, listSize));
		}

		return items;
	}

	@Override
	public String getName() {
		return GROUP_NAME;
	}

	@Override
	public boolean isChangable() {
		return false;
	}

	@Override
	public boolean isDepartment() {
		return false;
	}

	@Override
	public boolean isFavorite() {
		return false;
	}

	@Override
	public boolean isGeneral() {
		return false;
	}

	@Override
	public boolean isHideWhenEmpty() {
		return false;
	}

	@Override
	public boolean isHuddy() {
		return true;
	}

	@Override
	public boolean isMyDepartment() {
		return false;
	}

	public void onChanged() {
		this.isSorted = false;
	}

	public void removeContact(MetaPID pid) {
		pids.remove(pid);
		IContact contact;
		// Only the first contact with a matching id is removed. The loop breaks right after the
		// removal, so the cached size l is never used on the shrunken list.
		for(int i = 0, l = contacts.size(); i < l; i++) {
			contact = contacts.get(i);
			if(contact.getId().equals(pid)) {
				contacts.remove(contact);
				break;
			}
		}
	}

	@Override
	public void removeGroupContact(MetaPID id) {}

	@Override
	public void setGroup(GroupEntry entry) {}

	@Override
	public void setGroupContacts(List<IGroupContact> gc) {}
}
