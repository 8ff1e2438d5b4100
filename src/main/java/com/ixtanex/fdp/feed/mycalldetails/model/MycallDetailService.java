package com.ixtanex.fdp.feed.mycalldetails.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetailEntry;
import com.ixtanex.fdp.feed.mycalldetails.MycallDetailFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * Provides access to mycall details feed.
 *
 */
public class MycallDetailService extends EntryServiceBase<MycallDetailEntry, MycallDetailModel, MycallDetailFeed>
{
	public MycallDetailService (MycallDetailFeed f, MycallDetailModel m, ServiceManager manager)
	{
		super(f, m, manager);
	}

	/**
	 * Gets the mycall detail for the given pid.
	 */
	public IMycallDetail getMycallDetail (MetaPID id)
	{
		return getModel().getEntry(id);
	}

	/**
	 * Gets the mycall detail for the given id and source id.
	 */
	public IMycallDetail getMycallDetail (long id, long srcId)
	{
		// createPID takes the source id first and then the id, which is the reverse of this
		// method's parameter order.
		return getMycallDetail(FeedIdFactory.createPID(srcId, id));
	}

	@Override
	public String getName()
	{
		// Must match the feed name that MycallDetailServiceFactory looks up.
		return "mycalldetails";
	}

	/**
	 * Whether a given source is runtime is left to the feed. The service itself always reports
	 * runtime.
	 */
	@Override
	public boolean isDataSourceRuntime(long srcId)
	{
		return feed.isDataSourceRuntime(srcId);
	}

	@Override
	public boolean isRuntime()
	{
		return true;
	}
}
