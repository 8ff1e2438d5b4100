/*
 * Combines the group contract with the recent talk callbacks into one type and adds no members of
 * its own.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.feed.groups.IGroup;

public interface RecentTalksListenerGroup extends IGroup, RecentTalksListener { }
