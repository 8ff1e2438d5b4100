/*
 * Null-object server returned by FdpServerModel.getNullEntry. It is one shared instance with an
 * empty name, the default id, no entry and an empty conference list, and its setters do nothing.
 */
package com.ixtanex.fdp.feed.server;

import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.List;

public class NullFdpServer implements IFdpServer {
    
    public static final NullFdpServer VALUE = new NullFdpServer();

    /**
     * The constructor is private so that VALUE stays the only instance, which lets callers compare
     * by reference.
     */
    private NullFdpServer() {
        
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
        return "";
    }

    @Override
    public void removeFdpConference(MetaPID pid) {

    }

    @Override
    public void setFdpConferences(List<IFdpConference> messages) {

    }

    @Override
    public FdpServerEntry getEntry() {
        // Callers must check isNull before using getEntry, because this returns null.
        return null;
    }

    @Override
    public MetaPID getId() {
        return FeedIdFactory.DEFAULT_PID;
    }

    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public void setEntry(FdpServerEntry entry) {
        
    }
}
