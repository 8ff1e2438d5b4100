/*
 * Shared base for groups that keeps a de-duplicated, lazily sorted contact list. The pids set
 * mirrors contacts so membership checks avoid scanning the list. Every mutation clears isSorted,
 * and the next read through getItems sorts once. compareTo orders huddy groups first, then the
 * user's department, then by case-insensitive name, with unnamed groups last.
 */
package com.ixtanex.fdp.feed.groups;

import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class GroupBase extends IEntryBase<GroupEntry> implements IGroup {

    protected ArrayList<IContact> contacts = new ArrayList<IContact>();
    /**
     * Holds the id of every contact in contacts; addContact, removeContact and prepareRemoveGroup
     * keep the two in step.
     */
    protected final Set<MetaPID> pids = new HashSet<MetaPID>();

    boolean isDepartment = false;
    protected int order;

    protected boolean isSorted = false;
    
    @Override
    public synchronized void addContact(final IContact contact) {
        // Rejects the user's own contact, a contact whose id is already present, and null
        // contacts, so each id appears at most once.
        if (contact.isMy() || pids.contains(contact.getId()) || contact.isNull()) {
            return;
        }
        pids.add(contact.getId());
        contacts.add(contact);
        isSorted = false;
    }
	
	public synchronized IContact getChild(final int childPosition) {
		return getItems().get(childPosition);
	}
	
	public synchronized int getChildrensCount() {
		return getItems().size();
	}
	
	@Override
	public synchronized List<IContact> getContacts() {
		return getItems();
	}
	
	@Override
	public synchronized int getContactsCount() {
		return getItems().size();
	}
	
	/**
	 * Not synchronized itself; the public readers above hold the lock when calling it. It returns
	 * the internal list, not a copy, sorted by IContact's natural ordering.
	 */
	protected ArrayList<IContact> getItems() {
		if (!isSorted) {
			sortItems();
			isSorted = true;
		}

		return contacts;
	}
	
    @Override
    public boolean isAllGroup() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getContactsCount() == 0;
    }

    @Override
    public boolean isNull() {
        return false;
    }
	
	@Override
	public synchronized void prepareRemoveGroup() {
	    // Each contact first drops this group and is then added to whatever group getGroup reports
	    // afterwards. Only after the loop are both collections cleared.
	    final int size = contacts.size();
		for (int i = 0; i < size; i++) {
			final IContact c = contacts.get(i);
			c.removeGroup(this);
			// Hand the contact over to the group it belongs to after the removal
			final IGroup targetGroup = c.getGroup();
			targetGroup.addContact(c);
		}
		pids.clear();
		contacts.clear();
	}

	@Override
	public synchronized void removeContact(final IContact contact) {
		contacts.remove(contact);
		pids.remove(contact.getId());
		isSorted = false;
	}

	@Override
    public void setDepartment(final boolean isDepartment) {
		this.isDepartment = isDepartment;
	}
	
	protected void sortItems() {
		Collections.sort(contacts);
	}

	@Override
    public int compareTo(final IGroup another) {
        final int result;
        // A null argument sorts after this group. Two ordinary groups named "beta" and "Alpha"
        // compare ignoring case, so "Alpha" comes first. A group with an empty name sorts after
        // any named one, and two empty names compare equal.
        if (another == null) {
            result = -1;
        } else if (another.equals(this)) {
            result = 0;
        } else if (isHuddy()) {
            result = -1;
        } else if (another.isHuddy()) {
            result = 1;
        } else if (isMyDepartment()) {
            result = -1;
        } else if (another.isMyDepartment()) {
            result = 1;
        }  else if (HUDUtils.isEmpty(getName())) {
            result = HUDUtils.isEmpty(another.getName()) ? 0 : 1;
        } else {
            result = HUDUtils.isEmpty(another.getName()) ? -1 : getName().compareToIgnoreCase(
                    another.getName());
        }
        return result;
    }

}
