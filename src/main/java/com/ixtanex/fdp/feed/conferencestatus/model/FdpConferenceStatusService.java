/*
 * Looks up conference statuses in the model, either by MetaPID or by a raw entry id and source id
 * pair. The service always reports itself as runtime and asks the feed whether a given data source
 * is runtime. It also tests the recording bit in an entry's permissions.
 */
package com.ixtanex.fdp.feed.conferencestatus.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusEntry;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusFeed;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceStatusService extends EntryServiceBase<FdpConferenceStatusEntry, FdpConferenceStatusModel, FdpConferenceStatusFeed>
{
	public FdpConferenceStatusService(FdpConferenceStatusFeed feed, FdpConferenceStatusModel model, ServiceManager serviceManager)
	{
        super(feed, model, serviceManager);
	}

	public IFdpConferenceStatus getFdpConferenceStatus(MetaPID entryId)
	{
		return getModel().getEntry(entryId);
	}

	public IFdpConferenceStatus getFdpConferenceStatus(long id, long srcId)
    {
        // createPID takes the source id first and then the entry id, which is the reverse of this
        // method's parameter order.
        MetaPID metaPid = FeedIdFactory.createPID(srcId, id);
        return getFdpConferenceStatus(metaPid);
    }

    @Override
    public String getName()
    {
        // This is the same name the factory uses to fetch the feed from the feed manager.
        return "conferencestatus";
    }

    @Override
    public boolean isDataSourceRuntime(long sourceId)
    {
        return feed.isDataSourceRuntime(sourceId);
    }

    // Recording is enabled when the lowest permission bit is not set
    public boolean isRecord_confEnabled(MetaPID pid)
    {
        // For permissions 6 (binary 110) the mask gives 0, so recording is enabled, while for 5 it
        // gives 1, so it is disabled.
        return (1L & getPermissions(pid)) == 0;
    }

    @Override
    public boolean isRuntime()
    {
        return true;
    }
}
