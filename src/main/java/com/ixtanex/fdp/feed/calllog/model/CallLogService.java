/*
 * Exposes the call log to callers: every doAction method forwards straight to the feed, while
 * lookups go through the model. Reads therefore come from the model's entries, and actions reach
 * the feed unchanged.
 */
package com.ixtanex.fdp.feed.calllog.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calllog.CallLogEntry;
import com.ixtanex.fdp.feed.calllog.CallLogFeed;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class CallLogService extends EntryServiceBase<CallLogEntry, CallLogModel, CallLogFeed>
{
    public CallLogService(final CallLogFeed feed, final CallLogModel model, final ServiceManager manager)
    {
        super(feed, model, manager);
    }

    public void doActionCall(final MetaPID callLogId)
    {
        feed.doActionCall(callLogId);
    }

    public void doActionClearAll()
    {
        feed.doActionClearAll();
    }

    public void doActionSetAllVisited()
    {
        feed.doActionSetAllVisited();
    }

    public void doActionSetVisited(final MetaPID callLogId, final boolean value)
    {
        feed.doActionSetVisited(callLogId, value);
    }

    public ICallLog getCallLog(final MetaPID pid)
    {
        return getModel().getEntry(pid);
    }

    /**
     * Arguments arrive as (id, srcId) but createPID takes the source first, so the order is
     * swapped here; for example getCallLog(7, 2) builds createPID(2, 7).
     */
    public ICallLog getCallLog(final long id, final long srcId)
    {
        return getCallLog(FeedIdFactory.createPID(srcId, id));
    }

    @Override
    public String getName()
    {
        return "calllog";
    }

    @Override
    public boolean isDataSourceRuntime(final long sourceId)
    {
        // Runtime status comes from the feed rather than from the model.
        return feed.isDataSourceRuntime(sourceId);
    }
}
