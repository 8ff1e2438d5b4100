/*
 * Wraps one FdpServerEntry as a non-null IFdpServer whose name and id are read from that entry on
 * each call.
 */
package com.ixtanex.fdp.feed.server;

import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.List;

public class FdpServer implements IFdpServer {

    /**
     * setEntry replaces this field, so getName, getId and getEntry reflect the latest entry set; a
     * null entry makes getName and getId throw NullPointerException.
     */
    private FdpServerEntry entry;

    public FdpServer(FdpServerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void addFdpConference(IFdpConference fdpConference) {

    }

    @Override
    public List<IFdpConference> getFdpConferences() {
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        return entry.getName();
    }

    @Override
    public void removeFdpConference(MetaPID pid) {

    }

    @Override
    public void setFdpConferences(List<IFdpConference> messages) {

    }

    @Override
    public FdpServerEntry getEntry() {
        return entry;
    }

    @Override
    public MetaPID getId() {
        return entry.getId();
    }

    @Override
    public boolean isNull() {
        // This separates real servers from NullFdpServer.VALUE, which returns true.
        return false;
    }

    @Override
    public void setEntry(FdpServerEntry entry) {
        this.entry = entry;
    }

}
