/*
 * Implements a synthetic "all contacts" group with no backing entry, no group contacts and no
 * name. Its contact list is rebuilt on every call from the shared contacts model. The list leaves
 * out the user's own contact and is sorted with the shared contacts comparator. All mutators do
 * nothing, and it reports itself as unchangeable and hidden when empty.
 */
package com.ixtanex.fdp.feed.contacts;

import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllContactsGroup implements IGroup
{

	@Override
	public int compareTo(IGroup another)
	{
		// Never returns 0: this group sorts after a null group or one reporting isNull(), and
		// before every other group, including another instance of itself.
		return (another == null || another.isNull() == true) ? -1 : 1;
	}

	@Override
	public void addContact(IContact contact)
	{}

	@Override
	public void addGroupContact(IGroupContact groupContact)
	{}

	@Override
	public List<IContact> getContacts()
	{
		ContactModel model = ContactsServiceSimple.getInstance().getModel();

		// The visitor rejects the user's own contact, so every other contact in the model is kept.
		ArrayList<IContact> allContacts = model.filter(new EntryVisitor<IContact>()
		{
			public boolean visit(IContact entry)
			{
				return !entry.isMy();
			}
		});

		// Sorting happens on each call, so callers always get a fresh, freshly ordered list they
		// may change without affecting the model.
		Collections.sort(allContacts, EntryUtils.getContactsComparator());

		return allContacts;
	}

	@Override
	public int getContactsCount()
	{
		// Counting rebuilds, filters and sorts the whole list, and isEmpty pays the same cost on
		// each call.
		return getContacts().size();
	}

	@Override
	public GroupEntry getEntry()
	{
		// There is no backing GroupEntry, so callers must handle null here.
		return null;
	}

	@Override
	public List<IGroupContact> getGroupContacts()
	{
		return Collections.emptyList();
	}

	@Override
	public MetaPID getId()
	{
		// Every instance shares the default PID as its id.
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getName()
	{
		return "";
	}

	@Override
	public boolean isAllGroup()
	{
		return true;
	}

	@Override
	public boolean isChangable()
	{
		return false;
	}

	@Override
	public boolean isDepartment()
	{
		return false;
	}

	@Override
	public boolean isEmpty()
	{
		return getContactsCount() < 1;
	}

	@Override
	public boolean isFavorite()
	{
		return false;
	}

	@Override
	public boolean isGeneral()
	{
		return false;
	}

	@Override
	public boolean isHideWhenEmpty()
	{
		// Combined with isEmpty, the group is hidden whenever the model holds no contact other
		// than the user's own.
		return true;
	}

	@Override
	public boolean isHuddy()
	{
		return false;
	}

	@Override
	public boolean isMyDepartment()
	{
		return false;
	}

	@Override
	public void prepareRemoveGroup()
	{}

	@Override
	public void removeContact(IContact contact)
	{}

	@Override
	public void removeGroupContact(MetaPID srcId)
	{}

	@Override
	public void setDepartment(boolean isDepartment)
	{}

	@Override
	public void setEntry(GroupEntry entry)
	{}

	@Override
	public void setGroup(GroupEntry groupEntry)
	{}

	@Override
	public void setGroupContacts(List<IGroupContact> groupContacts)
	{}

	@Override
	public boolean isNull()
	{
		return false;
	}
}
