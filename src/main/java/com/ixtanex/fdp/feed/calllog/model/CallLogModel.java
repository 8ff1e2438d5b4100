/*
 * Adapts call log feed entries into ICallLog views: createEntry wraps each CallLogEntry in a
 * CallLog, and getNullEntry supplies the shared NullCallLog for lookups that find nothing.
 */
package com.ixtanex.fdp.feed.calllog.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.calllog.CallLog;
import com.ixtanex.fdp.feed.calllog.CallLogEntry;
import com.ixtanex.fdp.feed.calllog.CallLogFeed;
import com.ixtanex.fdp.feed.calllog.ICallLog;
import com.ixtanex.fdp.feed.calllog.NullCallLog;
import com.ixtanex.fdp.model.FeedModelBase;

public class CallLogModel extends FeedModelBase<CallLogEntry, ICallLog>
{
    public CallLogModel(final Feed<?> feed)
    {
        // The cast throws ClassCastException if the feed passed in is not a CallLogFeed.
        super((CallLogFeed) feed);
    }

    @Override
    public ICallLog createEntry(final CallLogEntry entry)
    {
        return new CallLog(entry);
    }

    @Override
    public ICallLog getNullEntry()
    {
        return NullCallLog.VALUE;
    }
}
