/*
 * A callback for when a call's detail record is pushed or deleted.
 */
package com.ixtanex.fdp.feed.mycalls.model;

import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.meta.MetaPID;

public interface MycallDetailListener
{
	void onDeleteMycallDetail(MetaPID detailId);

	void onPushMycallDetail(MetaPID detailId, IMycallDetail detail);
}
