/*
 * A group keyed by a fixed MetaPID, with its raw GroupEntry held in the inherited entry field and
 * replaceable through setGroup. The group-contact mutators here do nothing, and getGroupContacts
 * returns null. Contacts are kept through GroupBase's addContact and removeContact instead. The
 * favorite, general and my-department flags are all derived from the PID alone.
 */
package com.ixtanex.fdp.feed.groups;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.server.model.FdpServerServiceSimple;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.util.List;

public class Group extends GroupBase {

	private final MetaPID pid;

	public Group(final GroupEntry _entry) {
		this.entry = _entry;
		this.pid = entry.getId();
	}

	/**
	 * Builds a group with no entry yet, so getName returns an empty string until setGroup supplies
	 * one.
	 */
	public Group(final MetaPID _pid) {
		this.pid = _pid;
	}

	@Override
	public void addGroupContact(final IGroupContact groupContact) {
		// Not Supported
	}

	@Override
	public GroupEntry getEntry() {
		return entry;
	}

	@Override
	public List<IGroupContact> getGroupContacts() {
		// Not Supported
		return null;
	}

	@Override
	public MetaPID getId() {
		return pid;
	}

	@Override
	public String getName() {
	    final String name;
	    if (entry == null) {
	        name = "";
	    } else {
            // A linked server name is appended after " - ". For example, a group "Sales" linked to
            // server "Main" shows as "Sales - Main"; with no server name, only the entry name is
            // used.
            final String serverName = FdpServerServiceSimple.getInstance().getLinkedServerName(getId());
	        name = HUDUtils.isEmpty(serverName) ? entry.getName()
	                : entry.getName() + " - " + serverName;
        }
		return name;
	}

	@Override
	public boolean isChangable() {
	    return true;
	}

	@Override
	public boolean isDepartment() {
		return isDepartment;
	}

	@Override
	public boolean isFavorite() {
		return getId().source.type == 4;
	}

	@Override
	public boolean isGeneral() {
		// The general group is the one whose PID number is 0.
		return getId().pid == 0L;
	}

	@Override
	public boolean isHideWhenEmpty() {
		return true;
	}

	@Override
	public boolean isHuddy() {
		return false;
	}

	@Override
	public boolean isMyDepartment() {
		return getId().equals(MeServiceSimple.getInstance().getMyDepartment());
	}

	@Override
	public void removeGroupContact(final MetaPID pid) {
		// Not Supported
	}

	@Override
	public void setGroup(final GroupEntry g) {
		// A mismatched id is only logged; the entry is replaced anyway, and getId keeps returning
		// the id given at construction.
		if (!pid.equals(g.getId())) {
			Log.e("Group", "public void setGroup(final GroupEntry g) pid is not equals group entry pid");
		}
		this.entry = g;
	}

	@Override
	public void setGroupContacts(final List<IGroupContact> messages) {
		// Not Supported
	}

}
