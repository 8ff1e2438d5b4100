/*
 * Orders conferences so that those on the server set through setServer come first, then the rest
 * by ascending server id, with case-insensitive names breaking ties. The server service is looked
 * up once in the constructor. The server id is mutable state shared by every sort that uses this
 * instance.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.server.IFdpServer;
import com.ixtanex.fdp.feed.server.model.FdpServerService;
import com.ixtanex.meta.MetaPID;

import java.util.Comparator;

public class FdpConferenceComparator implements Comparator<IFdpConference>{

	private int myServerId;
	
	private final FdpServerService serverService;
	
	public FdpConferenceComparator() {
		serverService = (FdpServerService)HUDmApplication.getInstance().getService("server");
	}
	
	@Override
	public int compare(IFdpConference c1, IFdpConference c2) {
		// The initial -1 is kept when only c1 is on the set server, which places c1 first.
		int result = -1;
		
		final MetaPID c1Svr = c1.getServerNumber();
		final MetaPID c2Svr = c2.getServerNumber();
		
		if (c1Svr.equals(c2Svr)) {
			result = EntryUtils.compareByName(c1.getName(), c2.getName());
		} else {
			final IFdpServer s1 = serverService.getFdpServer(c1Svr);
			final IFdpServer s2 = serverService.getFdpServer(c2Svr);
			final long id1 = s1.getId().pid;
			final long id2 = s2.getId().pid;
			// Long server ids are compared against the int set through setServer; for example ids
			// 7 and 4 with neither set gives 1, so server 4 sorts first.
			if (id1 != myServerId) {
				if (id2 == myServerId) {
					result = 1;
				} else if (id1 > id2) {
					result = 1;
				} else if (id1 < id2) {
					result = -1;
				} else {
					result = EntryUtils.compareByName(c1.getName(), c2.getName());
				}
			} else if (id2 == myServerId) {
				result = EntryUtils.compareByName(c1.getName(), c2.getName());
			}
		}
		return result;
	}
	
	public void setServer(int serverId) {
		myServerId = serverId;
	}

}
