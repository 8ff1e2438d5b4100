/*
 * Facade for groups: reads go through the model and every doAction call is passed unchanged to the
 * group feed. Data-source runtime checks are also answered by the feed.
 */
package com.ixtanex.fdp.feed.groups.model;

import com.ixtanex.fdp.FDPGroupType;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.fdp.feed.groups.GroupFeed;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class GroupService extends EntryServiceBase<GroupEntry, GroupModel, GroupFeed> {

	public GroupService(GroupFeed feed, GroupModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	public IGroup getGroup(MetaPID pid) {
		return getModel().getEntry(pid);
	}

	public IGroup getGroup(long id, long sourceId) {
		// Parameter order differs from the factory's: getGroup(5, 2) calls createPID(2, 5), which
		// is source 2 and id 5.
		return getGroup(FeedIdFactory.createPID(sourceId, id));
	}

	@Override
	public String getName() {
		// Matches the feed name that both factories pass to getFeed.
		return "groups";
	}

	@Override
	public boolean isDataSourceRuntime(long sourceId) {
		return feed.isDataSourceRuntime(sourceId);
	}

	public void doActionAdd(String addgrp) {
		feed.doActionAdd(addgrp);
	}

	public void doActionRename(MetaPID gid, String name) {
		feed.doActionRename(gid, name);
	}

	public void doActionAddContactToWorkgroup(MetaPID gid, MetaPID cid) {
		feed.doActionAddContactToWorkgroup(gid, cid);
	}

	public void doActionMergeGroups(MetaPID gid, MetaPID merge) {
		feed.doActionMergeGroups(gid, merge);
	}

	public void doActionMoveContact(MetaPID dstgid, MetaPID cid) {
		feed.doActionMoveContact(dstgid, cid);
	}

	public void doActionDelete(MetaPID gid) {
		feed.doActionDelete(gid);
	}

	public void doActionResetDepartmentGroups() {
		feed.doActionResetDepartmentGroups();
	}

	public void doActionDeleteGroups(MetaPID srcgid, MetaPID dstgid) {
		feed.doActionDeleteGroups(srcgid, dstgid);
	}

	public void doActionMoveContacts(MetaPID dstgid, MetaPID srcgid) {
		feed.doActionMoveContacts(dstgid, srcgid);
	}

	public void doActionAddWorkgroup(String name, FDPGroupType type, String description, MetaPID agentId) {
		feed.doActionAddWorkgroup(name, type, description, agentId);
	}

	public void doActionChangeWorkgroupType(MetaPID pid, FDPGroupType newType) {
		feed.doActionChangeWorkgroupType(pid, newType);
	}

	public void doActionRemoveWorkgroup(MetaPID pid, String srcNumber) {
		feed.doActionRemoveWorkgroup(pid, srcNumber);

	}

	public void doActionUpdateWorkgroup(MetaPID pid, String name, FDPGroupType type, String description, MetaPID agentId) {
		feed.doActionUpdateWorkgroup(pid, name, type, description, agentId);

	}

	public void doActionIntercom(MetaPID pid, MetaPID contactId) {
		feed.doActionIntercom(pid, contactId);

	}

	public void doActionPage(MetaPID pid, MetaPID contactId) {
		feed.doActionPage(pid, contactId);

	}

	public void doActionVoicemail(MetaPID pid, MetaPID contactId) {
		feed.doActionVoicemail(pid, contactId);

	}

}
