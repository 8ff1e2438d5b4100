/*
 * Attaches or detaches detail records on the matching call in the model. It looks up the call
 * using the detail's own id, so a detail is keyed by the same id as its call.
 */
package com.ixtanex.fdp.feed.mycalls.model;

import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.fdp.feed.mycalldetails.NullMycallDetail;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.meta.MetaPID;

public class MycallDetailListenerImpl implements MycallDetailListener
{
	private final MycallModel	model;

	public MycallDetailListenerImpl(MycallModel model)
	{
		this.model = model;
	}

	@Override
	public void onDeleteMycallDetail(MetaPID detailId)
	{
		final IMycall mycall = model.getEntry(detailId);
		// Deleting stores the NullMycallDetail.VALUE placeholder rather than null. Readers of the
		// call's detail therefore always get an object.
		mycall.setMycallDetailEntry(NullMycallDetail.VALUE);
	}

	@Override
	public void onPushMycallDetail(MetaPID detailId, IMycallDetail detail)
	{
		final IMycall mycall = model.getEntry(detailId);
		mycall.setMycallDetailEntry(detail);
	}
}
