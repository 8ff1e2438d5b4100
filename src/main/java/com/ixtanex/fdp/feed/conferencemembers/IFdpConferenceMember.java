/*
 * Read-only contract for a conference member, implemented both by the entry-backed view and by the
 * NullFdpConferenceMember placeholder.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

public interface IFdpConferenceMember extends IEntry<FdpConferenceMemberEntry> {

    MetaPID getContactId();

    String getDisplayName();

    MetaPID getFdpConferenceId();

    boolean getMuted();

    String getPhone();

    long getStarted();
}
