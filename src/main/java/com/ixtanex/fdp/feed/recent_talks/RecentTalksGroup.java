/*
 * Presents recent talks as a contact group named "Recent". Talks arrive through addRecent and are
 * kept in one list per talk type, each sorted newest first. getContacts takes the newest N of each
 * type, with N read from a preference, and resolves targets in the contacts feed to contacts,
 * dropping missing ones, duplicates and those marked isMy. Several group-editing methods are empty
 * here.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.feed.contacts.ContactsListener;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecentTalksGroup implements IGroup, ContactsListener {
	public static final String NAME = "Recent";

	/**
	 * Keyed by talk type; each list stays newest first because addRecent re-sorts after every
	 * insert, and talks with a null type never enter.
	 */
	private final HashMap<FDPRecentTalkType, List<IRecentTalks>> typeToEntries = new HashMap<FDPRecentTalkType, List<IRecentTalks>>();
	private final MetaPID id;
	protected boolean isSorted;

	public RecentTalksGroup(MetaPID id) {
		this.id = id;
		isSorted = false;
	}

	@Override	public void addGroupContact(IGroupContact groupContact) { }
	@Override	public List<IGroupContact> getGroupContacts() { assert(false); return null; }
	@Override	public GroupEntry getEntry() { assert(false); return null; }
	@Override	public MetaPID getId() { return id; }
	@Override	public String getName() { return NAME; }
	@Override	public boolean isNull() { return false; }
	@Override	public void removeGroupContact(MetaPID pid) { }
	@Override	public void setEntry(GroupEntry groupEntry) { }
	@Override	public void setGroupContacts(List<IGroupContact> messages) { }

	@Override
	public void addContact(IContact contact) {
		throw new RuntimeException("!!!");
	}

	@Override
	public List<IContact> getContacts() {
		// A per-type limit, so before filtering the result can hold up to this many talks from
		// each type, not this many in total.
		final int val = SinglePreferenceProvider.getInstance().getRecentTalksSize();
		final List<IContact> result = new ArrayList<IContact>();

		final List<IRecentTalks> selectedRecentList = new ArrayList<IRecentTalks>();
		for (final List<IRecentTalks> recentList : typeToEntries.values()) {
			// min keeps the end index in range, e.g. a limit of 5 over 3 entries takes all 3;
			// addAll copies the sublist view into selectedRecentList.
			final List<IRecentTalks> subList = recentList.subList(0, Math.min(val, recentList.size()));
			selectedRecentList.addAll(subList);
		}

		for (final IRecentTalks recent : selectedRecentList) {
			final JKeySimple target = recent.getTarget();
			if (target != null) {
				// Only targets in the feed named "contacts" become contacts; all other targets are
				// skipped.
				if (target.getFeedName().getName().equals("contacts")) {
					final MetaPID pid = target.getPid();
					final IContact contact = ContactsServiceSimple.getInstance().getContact(pid);
					if (!contact.isNull()) {
						// contains uses the contact's equals, so a contact reached through talks
						// of several types appears once.
						if (!result.contains(contact)) {
							if (!contact.isMy()) {
								result.add(contact);
							}
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	public int getContactsCount() {
		return getContacts().size();
	}

	@Override
	public boolean isAllGroup() {
		return false;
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
	public boolean isEmpty() {
		return getContactsCount() == 0;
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

	@Override
	public void prepareRemoveGroup() { }

	@Override
	public void removeContact(IContact contact) {
		isSorted = false;
	}

	@Override
	public void setDepartment(boolean isDepartment) { }

	@Override
	public void setGroup(GroupEntry g) { }

	public void clear() {
		typeToEntries.clear();
		isSorted = false;
	}

	@Override	public void onDeleteContact(IContact contact) { }
	@Override	public void onNewContact(IContact contact) { }

	public void addRecent(IRecentTalks recent) {
		final FDPRecentTalkType type = recent.getType();
		if (type != null) {
			// The cast holds because every list in the map is created as an ArrayList just below.
			ArrayList<IRecentTalks> list = (ArrayList<IRecentTalks>) typeToEntries.get(type);
			if (list == null) {
				list = new ArrayList<IRecentTalks>();
				typeToEntries.put(type, list);
			}
			list.add(recent);

			// Re-sorting after each add keeps the list newest first, e.g. timestamps 100, 300, 200
			// end as 300, 200, 100; Collections.sort is stable, so equal timestamps keep insertion
			// order.
			Collections.sort(list, new Comparator<IRecentTalks>() {
				@Override
				public int compare(IRecentTalks o1, IRecentTalks o2) {
					final long send1 = o1.getTimestamp();
					final long send2 = o2.getTimestamp();
					// sort from end to beginning, since we trim for 'last min', we need latest items
					if (send1 == send2) {
						return 0;
					}
					return (send1 < send2) ? 1 : -1;
				}
			});
		}
	}

	@Override
	public int compareTo(IGroup another) {
		// Returns 0 against any group that also reports isHuddy and -1 otherwise, so in ascending
		// order this group comes before the others.
		return another.isHuddy() ? 0 : -1;
	}

}
