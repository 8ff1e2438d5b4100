/*
 * Server entry interface: a name plus a conference list that implementations can add to, replace,
 * or remove from by MetaPID.
 */
package com.ixtanex.fdp.feed.server;

import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.meta.MetaPID;

import java.util.List;

public interface IFdpServer extends IEntry<FdpServerEntry> {

    void addFdpConference(IFdpConference fdpConference);
    
    List<IFdpConference> getFdpConferences();

    String getName();

    void removeFdpConference(MetaPID pid);

    void setFdpConferences(List<IFdpConference> values);
}
